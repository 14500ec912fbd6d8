/*
 * Resolves and caches the app's folders on shared external storage, writes GPX route text, makes
 * board thumbnails and maps gallery URIs to file paths. The directory getters keep their result in
 * public static fields, so the first call creates the folder and later calls return the cached
 * path. checkImageDir builds on checkRouteDir. writeRoute falls back to a route folder under the
 * app's private files directory when it cannot create a new file in the shared folder.
 */
package app.symevan.movie.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.symevan.speedo.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * Cached absolute paths, null until the matching check method runs.
     */
    public static String rootDir = null;
    public static String imgDir  = null;
    public static String appDir  = null;
    public static String downDir = null;
    public final static int FILE_FAIL = 0;
    public final static int FILE_SUCCESS = 1;
    public final static int THUMB_WIDTH = 320;     // 게시판 썸네일 폭

    public static String checkRouteDir() {
        // A cached value counts only if it is longer than five characters; otherwise the path is
        // resolved again.
        if(rootDir != null && rootDir.length() > 5) return rootDir;

        String bikemapDir = null;

        // On API 30 and above the folder sits under the public Documents directory; below that it
        // sits at the external storage root.
        if (Build.VERSION.SDK_INT  >= 30) {
            bikemapDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        } else {
            bikemapDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        File dir = new File(bikemapDir+"/symevan");
        if(!dir.exists()) {
            // The mkdir result is not checked, so the path is cached even if creation failed.
            dir.mkdir();
        }
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }
    public static String checkImageDir() {
        if(imgDir != null) return imgDir;

        String rootDir = checkRouteDir();
        File dir = new File(rootDir+"/img");
        if(!dir.exists()) {
            dir.mkdir();
        }
        imgDir = dir.getAbsolutePath();
        return imgDir;
    }
    public static String checkDownloadDir() {
        if(downDir != null) return downDir;

        if (Build.VERSION.SDK_INT  >= 30) {
            downDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        } else {
            downDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            downDir = downDir+"/Download";
        }

        // Unlike the other getters, a missing folder is not created: the cache is cleared and null
        // returned, so the next call checks again.
        File downloadDir = new File(downDir);
        if(!downloadDir.exists()) {
            downDir = null;
            return null;
        }
        return downDir;
    }

    public static boolean existFile(String fileName) {
        // Resolved against the route folder; true only for a regular file, not a directory.
        File file = new File(checkRouteDir()+"/"+fileName);
        if(file.isFile()) return true;
        return false;
    }

    public static boolean existFile(String dir, String fileName) {
        File file = new File(dir+"/"+fileName);
        if(file.isFile()) return true;
        return false;
    }

    public static boolean writeRoute(Context context, String fileName, String gpxData) {
        File file = null;
        FileOutputStream fos = null;
        boolean writeEnable = false;
        try {
            String dir = checkRouteDir();
            file = new File(dir, fileName + ".gpx");
            try {
                // createNewFile returns false when the name already exists, so an existing shared
                // file sends the write to the app-private copy instead.
                if ( file.createNewFile() && file.canWrite() ) {
                    writeEnable = true;
                } else {
                    file = getAppRouteFile(context, fileName);
                    writeEnable = false;
                }
            } catch (IOException e) {
                file = getAppRouteFile(context, fileName);
                writeEnable = false;
            }
            LogUtil.log("GPX FILE WRITE["+writeEnable+"]["+file.getAbsolutePath()+"]");

            // Opened in append mode, so a second write to the same fallback file adds to it; text
            // is encoded with the platform default charset.
            fos = new FileOutputStream(file, true);
            fos.write(gpxData.getBytes());
        } catch (IOException e) {
            MainActivity.err(e);
            return false;
        } finally {
            // Close errors are swallowed, including when fos is still null because opening failed.
            try{ fos.close(); }catch(Exception e){}
        }
        return true;
    }

    /**
     * Creates the private files/route folder if needed and returns <name>.gpx inside it without
     * creating the file.
     */
    public static File getAppRouteFile(Context context, String fileName) {
        File dir     = new File(context.getFilesDir() + "/route");
        if(!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir.getAbsolutePath(), fileName + ".gpx");
        return file;
    }

    /**
     * Same folder as getAppRouteFile, returned as a path.
     */
    public static String getAppRouteDir(Context context) throws IOException {
        File dir     = new File(context.getFilesDir() + "/route");
        if(!dir.exists()) {
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }


    /**
     * 게시판 썸네일: 이미지를 폭 THUMB_WIDTH 이하로 줄여 이미지 폴더에 thumb_<이름> jpg로 저장하고
     * 그 경로를 돌려준다. 실패하면 null.
     */
    public static String createThumbnail(String imagePath) {
        try {
            // decodeFile yields null for an unreadable image; the NullPointerException that
            // follows is caught and null returned.
            Bitmap src = BitmapFactory.decodeFile(imagePath);
            int width = Math.min(THUMB_WIDTH, src.getWidth());
            // Keeps the aspect ratio: a 1280x960 source gives width 320 and height 960*320/1280 =
            // 240, while an image narrower than 320 keeps its size.
            Bitmap thumb = Bitmap.createScaledBitmap(src, width, src.getHeight() * width / src.getWidth(), true);
            // The original file name is kept, extension included, even though the data is JPEG.
            File file = new File(checkImageDir(), "thumb_" + new File(imagePath).getName());
            FileOutputStream fos = new FileOutputStream(file);
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            MainActivity.err(e);
            return null;
        }
    }

    /**
     * 갤러리에서 이미지 선택 후 이미지
     * @param context
     * @param uri
     * @return
     */
    public static String getUri2ImageFileName(Context context, Uri uri) {
        // MEDIA GALLERY
        String imagePath = "";
        // Asks the content resolver for all columns of the URI.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // With no cursor the URI's own path is used; an empty cursor leaves the empty string.
        if(cursor == null) {
            imagePath = uri.getPath().toString();
        } else {
            if(cursor.moveToFirst())
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            cursor.close();
        }
        return imagePath;
    }
}
