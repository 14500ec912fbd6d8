/*
 * Copies finished files from app storage into shared storage. saveMovie inserts a MediaStore video
 * row and streams the source file into it; on Android 10 and later it keeps the row pending until
 * the copy finishes. saveFile places a file in the public Documents folder, through MediaStore
 * from Android 10 and as a plain file on older releases. pathToBitmap decodes an image file into a
 * bitmap and returns null on failure.
 */
package app.symevan.movie.mov.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GalleryUtil {

    /**
     * 동영상 갤러리에 저장
     * @param c
     * @param displayName
     * @param fullname
     * @return
     */
    public static boolean saveMovie(Context c, String displayName, String fullname) {
        try {
            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // IS_PENDING set to 1 hides the new item from other apps until it is reset to 0
                // after the copy.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            }
            ContentResolver contentresolver = c.getContentResolver();
            Uri uri = contentresolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // Mode "w" opens the new media item for writing.
            ParcelFileDescriptor parcelfiledescriptor = contentresolver.openFileDescriptor(uri, "w", null);

            if (parcelfiledescriptor == null) {
                LogUtil.log("GALLERY UTIL", "갤러리 접근 실패");
                return false;
            }
            File file = new File(fullname);
            if(!file.exists()) {
                LogUtil.log("GALLERY UTIL", "파일 없음");
                parcelfiledescriptor.close();
                // Removes the row just inserted, so a missing source leaves no empty gallery
                // entry.
                contentresolver.delete(uri, null, null);
                return false;
            }
            // Copies in 10 KB chunks and flushes after each one.
            byte buf[] = new byte[10240];
            int len;
            FileInputStream fin = new FileInputStream(file);
            FileOutputStream fout = new FileOutputStream(parcelfiledescriptor.getFileDescriptor());
            try {
                while((len=fin.read(buf)) != -1){
                    fout.write(buf,0,len);
                    fout.flush();
                }
                fout.flush();
            } finally {
                // The finally block closes both streams and the descriptor even when a read or
                // write throws.
                fout.close();
                fin.close();
                parcelfiledescriptor.close();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING,0);
                // Resetting IS_PENDING to 0 publishes the finished video.
                contentresolver.update(uri, values, null, null);
            }
            return true;
        }catch (Exception e){
            LogUtil.exception(  "GALLERY UTIL",e);
        }catch (OutOfMemoryError o){
            LogUtil.show(c, "파일 사이즈가 커서 복사 실패");
        }
        return false;
    }



    /**
     * 기능 : 파일을 문서 폴더에 복사
     *
     * @param displayName
     * @param sourcePath
     * @return
     */
    public static boolean saveFile(Context context, String displayName, String sourcePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "application/xml");
            // RELATIVE_PATH places the new file in the Documents collection.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS);

            Uri fileUri = MediaStore.Files.getContentUri("external");
            Uri newFileUri = context.getContentResolver().insert(fileUri, values);

            if (newFileUri != null) {
                try (FileInputStream inputStream = new FileInputStream(sourcePath);
                     OutputStream outputStream = context.getContentResolver().openOutputStream(newFileUri)) {

                    // A null output stream falls through to the final return false.
                    if (outputStream != null) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }

                        return true;
                    }

                } catch (Exception e) {
                    LogUtil.err("Error copying file", e);
                }
            }
        } else {
            // For versions below Android 10
            File destFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), displayName);
            // mkdirs creates the Documents folder if it does not exist yet.
            destFile.getParentFile().mkdirs();
            try (FileInputStream inputStream = new FileInputStream(sourcePath);
                 FileOutputStream outputStream = new FileOutputStream(destFile)) {

                byte[] buffer = new byte[1024];
                int bytesRead;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                return true;

            } catch (Exception e) {
                LogUtil.err("Error copying file", e);
            }
        }

        return false;
    }

    /**
     * 비트맵 이미지로 변환
     * @param fullname
     * @return
     */
    public static Bitmap pathToBitmap(String fullname) {
        Bitmap bitmap = null;
        try {
            File file = new File(fullname);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 uses 4 bytes per pixel, so a 1920×1080 image takes 8,294,400 bytes.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream fin = new FileInputStream(file)) {
                // decodeStream returns null for data it cannot decode, and an exception also
                // leaves bitmap null.
                bitmap = BitmapFactory.decodeStream(fin,null,options);
            }
        } catch (Exception e) {
            LogUtil.err(e);
        }
        return bitmap;
    }

}
