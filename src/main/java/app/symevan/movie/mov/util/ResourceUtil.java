/*
 * Copies bundled files from the assets "res" folder into a "res" directory under the app's
 * internal files directory, and builds paths to those copies. The constructor creates that
 * directory, which the copies need before they open output files. Each copy skips a destination
 * that already exists and still reports success, so repeated calls never overwrite. resourceCopy
 * copies the five named assets, while the no-argument fileCopy copies every file listed under
 * assets "res".
 */
package app.symevan.movie.mov.util;

import android.content.Context;
import android.content.res.AssetManager;

import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceUtil {
    /**
     * These are asset file names under "res"; the same names are used for their copies under
     * internal storage.
     */
    public static final String FONT = "Roboto-Regular.ttf";
    public static final String BOLD = "cafe24.ttf";
    public static final String SOUND1 = "biketm.mp3";
    public static final String SOUND2 = "biketw.mp3";
    public static final String LOGO  = "symevan.png";

    private Context context;
    private File files[];
    private AssetManager assets;

    public ResourceUtil(Context c) {
        context = c;
        assets = c.getResources().getAssets();
        // Creates the destination folder so later copies can open files inside it.
        File f = new File(c.getFilesDir().getAbsolutePath() + "/res");
        if(!f.exists()) f.mkdir();
    }

    /**
     * 기능 : 리소스 파일 복사
     */
    public void resourceCopy() {
        fileCopy(SOUND1);
        fileCopy(SOUND2);
        fileCopy(LOGO);
        fileCopy(FONT);
        fileCopy(BOLD);
    }

    /**
     * 리소스 파일 경로
     * @return
     */
    public String getResourceFile(String filename) {
        // Builds the path only; it does not check whether the file was copied.
        final String fullname = context.getFilesDir().getAbsolutePath() + "/res/" + filename;
        return fullname;
    }
    /**
     * 리소스 파일 경로
     * @return
     */
    public static String getResourceFile(Context c, String filename) {
        final String fullname = c.getFilesDir().getAbsolutePath() + "/res/" + filename;
        return fullname;
    }

    /**
     * 파일 복사
     * @param filename
     */
    public boolean  fileCopy(final String filename) {
        LogUtil.log(this, "COPY NAME[" + filename + "]");
        return copy(filename, context.getFilesDir().getAbsolutePath() + "/res/" + filename);
    }
    /**
     * Copies asset res/filename to dir/filename; dir must already exist.
     */
    public boolean  fileCopy(String dir, String filename) {
        String path = dir + "/" + filename;
        LogUtil.log(this, "COPY NAME[" + path + "]");

        return copy(filename, path);
    }

    public void isFileCopy()  {

        File dir = new File(context.getFilesDir().getAbsolutePath() + "/res");
        LogUtil.log(this, "res file" + dir.getAbsolutePath());
        if (!dir.exists()) {
            dir.mkdir();
        }
        // This no-argument overload always returns 0, whatever the copy results.
        fileCopy();
    }

    public int fileCopy() {
        try {
            // list returns the entry names under "res", and each name is passed to copy(String).
            String list[] = assets.list("res");
            LogUtil.log(this, "FILE COPY " + list.length);
            for (int f = 0; f < list.length; f++) {
                LogUtil.log(this, "FILE[" + list[f] + "]");
                copy(list[f]);
            }
        } catch(IOException ie) {
            LogUtil.err(ie);
        }
        return 0;
    }

    /**
     * 파일 복사
     * @param filename
     * @return
     */
    public boolean copy(String filename) {

        byte[] buf = new byte[1024];
        InputStream is = null;
        FileOutputStream fos = null;
        String dst = context.getFilesDir().getAbsolutePath()+"/res/" + filename;
        try {
            File f = new File(dst);
            // An existing destination is kept and counts as success, so a changed asset is not
            // copied again.
            if( !f.exists()) {
                is = assets.open("res/" + filename);
                fos = new FileOutputStream(dst);
                int len;
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                LogUtil.log(this, "FILE COPY[" + dst + "]");
            }
            return true;

        } catch (Exception e) {
            LogUtil.err(e);
            if (fos != null) {
                try{
                    fos.close();
                }catch(Exception ce){}
                // Deletes a partial copy, so the next call copies again instead of skipping a
                // truncated file.
                new File(dst).delete();
            }
        } finally{
            try{
                // When the destination already existed both streams are null, and the resulting
                // exceptions are swallowed here.
                fos.close();
            }catch(Exception e){}
            try{
                is.close();
            }catch(Exception e){}
        }
        return false;
    }

    /**
     * Same as copy(filename) but with a destination path chosen by the caller; on failure it only
     * logs and leaves any output file in place.
     */
    public boolean copy(String in, String out) {

        byte[] buf = new byte[1024];
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            File f = new File(out);
            if( !f.exists()) {
                is = assets.open("res/" + in);
                fos = new FileOutputStream(out);
                int len;
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                LogUtil.log(this, "FILE COPY[" + out + "]");
            }
            return true;

        } catch (Exception e) {
            LogUtil.exception(this, e);
        } finally{
            try{
                fos.close();
            }catch(Exception e){}
            try{
                is.close();
            }catch(Exception e){}
        }
        return false;
    }
}
