/*
 * Describes one recorded item stored in its own folder under the app's files directory at
 * mov/<id>. The last character of the id is taken as its type. Scan methods list that folder and
 * fill in the fields: a thumbnail path, a short clip path, the names of the content files, the
 * total byte size and a file count. The per-frame thumbnail list is built by thumbCheck, loadThumb
 * or photoCheck, and the remaining methods format size, duration and date for display. Scans add
 * to fileSize, fileCount and the lists without resetting them, so running one twice doubles the
 * totals. Every scan needs a non-null context.
 */
package app.symevan.movie.mov.view;

import android.content.Context;

import app.symevan.movie.R;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MovieInfo {

    public static final int SELECT_NO =  -1;
    public static final int SELECT_PLAY = 0;
    public static final int SELECT_SHORT = 5;
    public static final int SELECT_HALF = 30;
    public static final int SELECT_ALL = 60;

    private Context context;

    private String movieId;
    private String movieDir;

    private String type;

    private String thumbPath = null;

    private String shortPath = null;
    private ArrayList<String> movieList = new ArrayList<String>();
    private ArrayList<ThumbInfo> thumbList = new ArrayList<ThumbInfo>();
    private int movieTime = 0;

    private long fileSize = 0;
    private int fileCount = 0;
    private boolean checkedState = false;

    /**
     * Starts at SELECT_PLAY. In this class the value is only stored and returned.
     */
    private int selected = SELECT_PLAY;

    public MovieInfo() {
    }

    public MovieInfo(Context ctx) {
        context = ctx;
    }

    /**
     * The dir must be non-empty, or the substring call throws. For example, with dir "abc123B" the
     * type is "B" and movieDir is <filesDir>/mov/abc123B, and because the type is not "R" or "Q"
     * the movieCheck scan runs.
     */
    public MovieInfo(Context ctx, String dir) {
        context = ctx;
        movieId = dir;
        type = movieId.substring(movieId.length() - 1);

        movieDir = ctx.getFilesDir().getAbsolutePath() + "/mov/" + movieId;

        LogUtil.log(this, " ** MOVIE INFO[" + movieId + "][" + type + "]");

        if ( type.equals("R") || type.equals("Q") ) {
            fileCheck();
        }
        else  {
            movieCheck();
        }
    }

    /**
     * Reuses this object for a new id, so it needs the context constructor, and it accumulates
     * onto any totals already held. It returns shortCheck's verdict.
     */
    public boolean getShortFile(String dir) {
        movieId = dir;
        type = movieId.substring(movieId.length() - 1);

        movieDir = context.getFilesDir().getAbsolutePath() + "/mov/" + movieId;

        LogUtil.log(this, " ** MOVIE INFO[" + movieId + "][" + type + "]");

        return shortCheck();
    }


    public ArrayList<String> getMovieList() { return movieList; }

    public ArrayList<ThumbInfo> getThumbList() { return thumbList; }

    public String getMovieId() { return movieId; }
    public void setMovieId(String id) { movieId = id; }

    public String getMovieDir() { return movieDir; }

    public String getType() { return type; }
    public void setType(String t) { type = t; }

    /**
     * Maps "A", "B" and "C" to icon resources. Any other type, including null, yields 0.
     */
    public int getResourceType() {
        try {
            if ("A".equals(type)) {
                return R.drawable.ic_port;
            } else if ("B".equals(type)) {
                return R.drawable.ic_land;
            } else if ("C".equals(type)) {
                return R.drawable.ic_crop;
            }
        } catch (Exception e) {}

        return 0;
    }

    public String getThumbPath() { return thumbPath; }

    public int getMovieTime() { return movieTime; }
    public void setMovieTime(int t) { movieTime = t; }

    public int getFileCount() { return fileCount; }

    public boolean getCheckedState() { return checkedState; }
    public void setCheckedState(boolean s) { checkedState = s; }

    public int getSelected() { return selected; }
    public void setSelected(int s) { selected = s; }

    /**
     * Flips the current value, unlike the overload that takes a value.
     */
    public void setCheckedState() {
        checkedState = checkedState ? false : true;
    }

    public void setFileSize(long size) { fileSize = size; }

    /**
     * Divides bytes by 1024*1024 and shows two decimals, so 5,242,880 bytes gives "5.00 MB". The
     * decimal separator follows the default locale.
     */
    public String getFileSize () {

        float len = ((float)fileSize) / (1024 * 1024);
        return String.format("%.2f MB" , len);
    }

    /**
     * The first non-null result is cached. A null result is not cached, so the folder is scanned
     * again on the next call.
     */
    public String getShortPath() {

        if (shortPath != null ) {
            return shortPath;
        }

        String basePath = context.getFilesDir().getAbsolutePath() + "/mov";
        File[] movieFiles = new File(basePath + "/" + movieId).listFiles();

        if (movieFiles == null || movieFiles.length < 1) {
            return null;
        }

        // The reversed comparator sorts names in descending order, so among several matches the
        // name that sorts last is picked.
        Arrays.sort(movieFiles, new Comparator() {
            public int compare(Object o1, Object o2)
            {
                return ((File) o2).getName().compareTo(((File) o1).getName()) ;
            }
        });

        for (int i = 0; i < movieFiles.length; i++) {
            if (movieFiles[i].isFile()) {
                String f = movieFiles[i].getName();

                if (f.endsWith("jpg")) {
                    continue;
                }

                // A match needs "S" after the first character, and files whose names end in "jpg"
                // were already skipped above.
                if ( f.indexOf("S") > 0 ) {
                    shortPath = movieFiles[i].getAbsolutePath();
                    break;
                }
            }
        }

        return shortPath;
    }

    public float getFileLength() {

        float retData = ((float)fileSize) / (1024 * 1024);
        return retData;
    }

    /**
     * Treats movieTime as milliseconds, so 3,723,000 gives "  ●  01:02:03". Zero gives an empty
     * string.
     */
    public String getTimeString() {

        if (movieTime == 0) {
            return "";
        }

        int hour = (movieTime / 1000) / 3600;
        int min = ((movieTime / 1000) % 3600) / 60;
        int sec = ((movieTime / 1000) % 3600) % 60;
        String retData = String.format("  ●  %02d:%02d:%02d" , hour, min , sec);

        return retData;
    }

    /**
     * Treats movieTime as whole seconds, so 3723 gives " ● 01:02:03". Zero gives a zeroed string
     * rather than an empty one.
     */
    public String getFileTimeString() {

        if (movieTime == 0) {
            return " ● 00:00:00";
        }

        int hour = movieTime / 3600;
        int min = (movieTime % 3600) / 60;
        int sec = (movieTime % 3600) % 60;
        String retData = String.format(" ● %02d:%02d:%02d" , hour, min , sec);

        return retData;
    }

    /**
     * Needs at least eight characters but reads only the first six as three two-character groups,
     * so "abcdefgh" becomes "ab/cd/ef".
     */
    public String getDateFormat() {
        if (movieId == null || movieId.length() < 8) {
            return "";
        }

        String format = String.format("%s/%s/%s" , movieId.substring(0, 2), movieId.substring(2,4) , movieId.substring(4, 6));

        return format;
    }

    /**
     * Scan used for "R" and "Q" items, where the jpg files are the content.
     */
    public void fileCheck() {

        String basePath = context.getFilesDir().getAbsolutePath() + "/mov";
        File[] movieFiles = new File(basePath + "/" + movieId).listFiles();

        if (movieFiles == null || movieFiles.length < 1) {
            return;
        }

        // With names sorted ascending, thumbPath ends up as the jpg whose name sorts last.
        Arrays.sort(movieFiles, new Comparator() {
            public int compare(Object o1, Object o2)
            {
                return ((File) o1).getName().compareTo(((File) o2).getName()) ;
            }
        });

        for (int i = 0; i < movieFiles.length; i++) {
            if (movieFiles[i].isFile()) {
                // Every regular file's length is added to the total, whichever branch it falls
                // into below.
                fileSize += movieFiles[i].length();

                String f = movieFiles[i].getName();

                // The "S" test runs before the jpg test, so a jpg with "S" after its first
                // character becomes the short path and is not counted as content.
                if ( f.indexOf("S") > 0 ) {
                    shortPath = movieFiles[i].getAbsolutePath();
                } else if (f.endsWith("jpg")) {
                    thumbPath = movieFiles[i].getAbsolutePath();
                    movieList.add(f);
                    fileCount++;
                }
            }
        }

        // Falls back to thumb/<id>.jpg inside the item folder when no jpg was found at the top
        // level.
        if (thumbPath == null) {

            String thumb = String.format("%s/%s/thumb/%s.%s", basePath, movieId, movieId, "jpg");
            File tFile = new File(thumb);

            if (tFile.exists()) {
                thumbPath = tFile.getAbsolutePath();
            }
        }
    }

    /**
     * Scan used for every type other than "R" and "Q". Here jpg files are only thumbnails, and
     * everything that is neither a jpg nor a short clip counts as content.
     */
    public void movieCheck() {

        String basePath = context.getFilesDir().getAbsolutePath() + "/mov";
        File[] movieFiles = new File(basePath + "/" + movieId).listFiles();

        if (movieFiles == null || movieFiles.length < 1) {
            return;
        }

        Arrays.sort(movieFiles, new Comparator() {
            public int compare(Object o1, Object o2)
            {
                return ((File) o1).getName().compareTo(((File) o2).getName()) ;
            }
        });

        for (int i = 0; i < movieFiles.length; i++) {
            if (movieFiles[i].isFile()) {
                fileSize += movieFiles[i].length();

                String f = movieFiles[i].getName();

                // Unlike fileCheck, the jpg test runs first, so any jpg, even one containing "S",
                // is taken as the thumbnail.
                if (f.endsWith("jpg")) {
                    thumbPath = movieFiles[i].getAbsolutePath();
                }
                else if ( f.indexOf("S") > 0 ) {
                    shortPath = movieFiles[i].getAbsolutePath();
                }
                else {
                    movieList.add(f);
                    fileCount++;
                }
            }
        }

        if (thumbPath == null) {
            String thumb = String.format("%s/%s/thumb/%s.%s", basePath, movieId, movieId, "jpg");

            File tFile = new File(thumb);

            if (tFile.exists()) {
                thumbPath = tFile.getAbsolutePath();
            }
        }
    }

    /**
     * Returns true when some file with "S" anywhere in its name, including the first character, is
     * under 5 MB. The listing is not sorted, so which match ends up in shortPath depends on the
     * order the file system returns.
     */
    public boolean shortCheck() {

        String basePath = context.getFilesDir().getAbsolutePath() + "/mov";
        File[] movieFiles = new File(basePath + "/" + movieId).listFiles();

        if (movieFiles == null || movieFiles.length < 1) {
            return false;
        }

        boolean isShort = false;
        for (int i = 0; i < movieFiles.length; i++) {
            if (movieFiles[i].isFile()) {
                String f = movieFiles[i].getName();

                fileSize += movieFiles[i].length();

                if (f.endsWith("jpg")) {
                    thumbPath = movieFiles[i].getAbsolutePath();
                }
                else if ( f.indexOf("S") >= 0 ) {
                    shortPath = movieFiles[i].getAbsolutePath();

                    float size = ((float)movieFiles[i].length()) / (1024 * 1024);

                    LogUtil.log(this, "SHORT FILE[" + size + "]");
                    // short clip under 5 MB
                    if (size < 5.0f) {
                        isShort = true;
                    }
                }
                else if ( f.endsWith("jpg") ) {
                    movieList.add(f);
                    fileCount++;
                }
            }
        }

        return isShort;
    }

    /**
     * Builds one ThumbInfo per regular file in the thumb subfolder, in ascending name order. Each
     * index is the file's position in the sorted array, so subfolders leave gaps in the indices.
     */
    public void thumbCheck() {

        String path = String.format("%s%s/%s/%s" , context.getFilesDir().getAbsolutePath(), "/mov", movieId, "/thumb" );
        File[] files = new File(path).listFiles();

        if (files == null || files.length < 1) {
            return;
        }

        Arrays.sort(files, new Comparator() {
            public int compare(Object o1, Object o2)
            {
                return ((File) o1).getName().compareTo(((File) o2).getName()) ;
            }
        });

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String f = files[i].getName();

                ThumbInfo info = new ThumbInfo(f, files[i].getAbsolutePath(), i);
                thumbList.add(info);
                // Adds to the count left by any earlier scan rather than replacing it.
                fileCount++;
            }
        }
    }

    /**
     * Needs movieList to be filled by a prior scan. It rebuilds thumbList from scratch with one
     * entry per content file, in the same order as the list.
     */
    public void loadThumb() {

        LogUtil.log( this, "******************** LOAD THUMB LOAD[" + movieList.size() + "]");

        if (movieList == null || movieList.size() < 1) {
            return;
        }

        String type = movieId.substring(movieId.length() - 1);
        String movieDir = String.format("%s%s/%s" , context.getFilesDir().getAbsolutePath(), "/mov", movieId );
        String path = String.format("%s%s" , movieDir, "/thumb" );

        LogUtil.log(this, "THUMB MOVIE[" + path + "][" + type + "]");

        thumbList = new ArrayList<ThumbInfo>();

        String mFile;
        for (int i = 0; i < movieList.size(); i++) {
            mFile = movieList.get(i);

            try {
                ThumbInfo fInfo = new ThumbInfo(i);
                // Characters 6 to 11 of the file name are used as the time. A name shorter than 12
                // characters throws, is logged, and leaves that file out of thumbList.
                fInfo.setTime(mFile.substring(6, 12));

                // Drops the last five characters and appends the type and ".jpg". For example,
                // "aaaaaa111111.mp4x" with type "B" becomes "aaaaaa111111B.jpg", and its time is
                // "111111".
                String f = String.format("%s%s.%s", mFile.substring(0, mFile.length() - 5), type, "jpg");
                File tFile = new File(path, f);

                if (tFile.exists()) {
                    LogUtil.log(this, "** THUMB EXIST [" + i + "][" + f + "]");
                    fInfo.setName(f);
                    fInfo.setPath(tFile.getAbsolutePath());
                } else {
                    LogUtil.log(this, "** THUMB WITHOUT[" + i + "]");
                }

                // The entry is added even without a matching thumbnail, in which case it carries
                // only its index and time.
                thumbList.add(fInfo);
            } catch (Exception e) {
                LogUtil.exception(this, e);
            }
        }

        LogUtil.log( this, "******************** LOAD THUMB END[" + movieList.size() + "][" + thumbList.size() + "]");
    }

    /**
     * Lists the item folder through MovieManager.thumbFilter and appends a ThumbInfo for each file
     * in ascending name order. It does not clear thumbList first.
     */
    public void photoCheck() {
        String path = String.format("%s%s/%s" , context.getFilesDir().getAbsolutePath(), "/mov", movieId );

        LogUtil.log(this, "PHTO DIR[" + path + "]");
        File[] files = new File(path).listFiles(MovieManager.thumbFilter);

        if (files == null || files.length < 1) {
            return;
        }

        Arrays.sort(files, new Comparator() {
            public int compare(Object o1, Object o2)
            {
                return ((File) o1).getName().compareTo(((File) o2).getName()) ;
            }
        });

        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                String f = files[i].getName();

                ThumbInfo info = new ThumbInfo(f, files[i].getAbsolutePath(), i);
                // This substring is outside any try, so a matching name shorter than 12 characters
                // throws out of photoCheck.
                info.setTime(f.substring(6, 12));
                thumbList.add(info);
            }
        }

    }
}
