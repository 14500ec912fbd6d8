/*
 * Keeps a working folder for each movie under the app's internal files directory at "/mov" and
 * runs FFmpeg jobs there to cut, merge, rotate, crop, stabilise and caption videos and to pull
 * thumbnails from them. The constructor sets the shared static ROOT_PATH. After that, ready,
 * getMovieId(String) or one of the folder makers must run first. They set movieDir, and some also
 * set movieId, and most path getters and edit methods build on these two. Many edits move the
 * source to a backup, let FFmpeg write the result back to the source path, then drop the backup on
 * success or move it back on failure. List methods select files by fixed character positions in
 * their names, such as the one letter before ".mp4".
 */
package app.symevan.movie.mov;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.format.DateFormat;

import androidx.core.content.FileProvider;

import app.symevan.movie.R;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.mov.util.FFmpegListener;
import app.symevan.movie.mov.util.FFmpegUtil;
import app.symevan.movie.mov.util.ResourceUtil;
import app.symevan.movie.mov.view.MovieInfo;
import app.symevan.movie.mov.view.VideoInfo;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public class MovieManager {

    /**
     * Number of frames movie2short(String) spreads across a video's running time. It is a mutable
     * static, so a change affects every instance.
     */
    public static int PHOTO_COUNT4MOVIE = 12;
    /**
     * Folder names appended to the files directory (ROOT) or to movieDir (THUMB, TEMP, KM), and
     * RES under the files directory for the font used by draw2text and draw2time.
     */
    public final static String ROOT = "/mov";
    public final static String THUMB = "/thumb";
    public final static String TEMP = "/temp";
    public final static String KM = "/km";
    public final static String RES = "/res";

    public static final String EXT_THUMB = "jpg";
    public static final String EXT_MP4 = "mp4";

    public static final String TRANSITION = "transition.mp4";

    /**
     * Codes passed straight to ffmpeg.movie2rotate. In move2rotate, any value other than these two
     * takes the 180-degree branch, so ROTATE_180 is not tested for explicitly.
     */
    public final static int ROTATE_LEFT = 2;//L90 = 2, R90 = 1
    public final static int ROTATE_RIGHT = 1;
    public final static int ROTATE_180 = 3;

    public static int VIDEO_WIDTH = 480;
    public static int VIDEO_HEIGHT = 640;
    /**
     * Length in seconds of the head and tail pieces cut by short2split, and the end second of the
     * trim in createTempFile.
     */
    public static final int SHORT_TIME = 5;
    /**
     * Thumbnail lists give entry i a movie time of i times this value, so the fourth entry (index
     * 3) gets 180.
     */
    public final static int THUMB_FPS = 60;
    public static final int TYPE_DIARY = 200000;
    public static final int TYPE_FILE = 100000;
    public static final int TYPE_MOVIE = 100001;
    public static final int TYPE_QUICK = 200001;
    public static final int TYPE_SHORT = 200002;
    public static final int TYPE_PHOTO = 200003;
    public static final int TYPE_LEFT = 100002;
    public static final int TYPE_RIGHT = 100003;
    public static final int TYPE_VFLIP = 100004;
    public static final int TYPE_FLIP = 100005;
    public static final int TYPE_CROP = 100006;
    public static final int TYPE_STAB = 100007;
    public static final int TYPE_MERGE = 100008;

    public static int ICON_CAMERA = R.drawable.icon_movie;
    public static int ICON_MOVIE = R.drawable.icon_movie;

    public static int JPG_COMPRESS = 100;

    /**
     * Filters match on the name suffix alone, so "a.mp4" and "amp4" both pass mp4Filter.
     * cropFilter only accepts names ending in "C.mp4", and getMovieCropCount counts those.
     */
    public static FileFilter mp4Filter = file -> !file.isDirectory() && file.getName().endsWith(EXT_MP4);
    public static FileFilter thumbFilter = file -> !file.isDirectory() && file.getName().endsWith(EXT_THUMB);
    public static FileFilter cropFilter = file -> !file.isDirectory() && file.getName().endsWith("C." + EXT_MP4);
    /**
     * Null until the first MovieManager is built. Each constructor sets it again, and
     * getRootPath(), getRootDir() and the root-level list and merge methods read it.
     */
    public static String ROOT_PATH = null;

    /**
     * Status codes. Most FFmpeg-backed methods instead return exeute's value directly, which this
     * class treats as success when it is 0.
     */
    public static final int MOVIE_SUCCESS = 0;
    public static final int MOVIE_FAIL = -1;

    /**
     * ERR_EXCEPTION (1) is what move2File, copy2File and cut2File return when the operation throws
     * or does not complete.
     */
    public static final int ERR_EXCEPTION = 1;
    public static final int ERR_FILE_WITHOUT = 2;

    /**
     * Suffix added to ids to form file names. movie2mute and movie2fade hide it with a local ext
     * taken from their input.
     */
    public static String ext = ".mp4";
    /**
     * Exact name length, including ".mp4", that getMovieTypeList accepts, so a 13-character stem
     * plus ".mp4" passes.
     */
    private final int FILE_NAME_LENGTH = 17;
    private Context context;
    private FFmpegUtil ffmpeg;

    /**
     * movieDir and movieId are the current movie's folder and id. getMovieDir-based paths start
     * with "null" until one of the setters has run.
     */
    private String movieDir = null;
    private String movieId = null;

    public static String EXTERNAL_ROOT_DIR = "SYMEVAN";
    /**
     * Authority handed to FileProvider.getUriForFile when the crop methods open a video with
     * MediaPlayer to read its pixel size.
     */
    public static String FILE_PROVIDER = "app.symevan.speedo.fileProvider";

    private String movieOutput = null;

    /**
     * Set by move2rotate, movie2vflip, movie2crop(Rect) and movie2stab just before the source is
     * moved aside. getProcessRate can then compare the file FFmpeg is writing at this same path
     * against the original size.
     */
    private String movieInput = null;
    private long movieInputSize = 0;


    /**
     * Creates "/mov" with mkdir, which makes one level only; this works because getFilesDir
     * already exists. Building more instances rewrites ROOT_PATH with the same path for the same
     * context.
     */
    public MovieManager(Context context) {
        super();
        this.context = context;
        ffmpeg = new FFmpegUtil(context);
        File dir = new File(context.getFilesDir().getAbsolutePath() + ROOT);
        if (!dir.exists()) dir.mkdir();

        ROOT_PATH = dir.getAbsolutePath();
        LogUtil.log(this, "MOVIE MANAGER INIT[" + ROOT_PATH + "]");
    }

    public Context getContext() {
        return context;
    }

    /**
     * Draws the given text onto a fixed test.mp4 in the files directory and writes output.mp4
     * there. The font comes from the RES folder directly under the files directory, not under
     * "/mov".
     */
    public void draw2text(String text) {

        final String input = context.getFilesDir().getAbsolutePath() + "/test.mp4";
        final String output = context.getFilesDir().getAbsolutePath() + "/output.mp4";

        String path = context.getFilesDir().getAbsolutePath();
        final String font = path + RES + "/Roboto-Regular.ttf";

        ffmpeg.movie2text(input, output, font, text);
    }

    /**
     * Works like draw2text on the same fixed files, but asks FFmpeg to burn in a time stamp
     * instead of text.
     */
    public void draw2time() {
        final String input = context.getFilesDir().getAbsolutePath() + "/test.mp4";
        final String output = context.getFilesDir().getAbsolutePath() + "/output.mp4";

        String path = context.getFilesDir().getAbsolutePath();
        final String font = path + RES + "/Roboto-Regular.ttf";

        ffmpeg.movie2time(input, output, font);
    }

    public boolean ready(String mid) {
        return ready(mid, "");
    }

    /**
     * Sets movieId to prefix plus postfix, then creates the movie folder and its thumb, temp and
     * km subfolders. The folder must come first because mkdir does not create parents. The result
     * is false only when an exception is thrown; mkdir return values are not consulted.
     */
    public boolean ready(String prefix, String postfix) {
        try {

            LogUtil.log(this, " ***************** READY" + prefix);
            movieId = prefix + postfix;
            File dir = new File(context.getFilesDir().getAbsolutePath() + ROOT + "/" + movieId);
            if (!dir.exists()) dir.mkdir();
            movieDir = dir.getAbsolutePath();

            dir = new File(movieDir + THUMB);
            if (!dir.exists()) dir.mkdir();

            dir = new File(movieDir + TEMP);
            if (!dir.exists()) dir.mkdir();

            dir = new File(movieDir + KM);
            if (!dir.exists()) dir.mkdir();

            return true;

        } catch (Exception e) {
            LogUtil.err(this, e);
            return false;
        }
    }

    /**
     * Builds the same root path as ROOT_PATH without needing a constructed instance.
     */
    public static String getRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + ROOT;
    }

    public static String getRootPath() {
        return ROOT_PATH;
    }

    public String getRootDir() {
        return ROOT_PATH;
    }

    public String getMovieDir() {
        return movieDir;
    }

    /**
     * Removes the current movie folder together with everything inside it.
     */
    public void deleteMovieDir() {
        deleteFolder(getMovieDir(), true);
    }

    /**
     * Path such as ".../mov/abc/abc.mp4" for movieId "abc". The move-aside edits use this same
     * path as their backup location.
     */
    public String getMovieIdPath() {
        return movieDir + "/" + movieId + ext;
    }

    public String getMovieThumbDir() {
        return movieDir + THUMB;
    }

    public String getTempDir() {
        return movieDir + TEMP;
    }

    public String getKmDir() {
        return movieDir + KM;
    }

    /**
     * Picks a free name in the root for movieId through getFileName, which steps to the next
     * number when the name is taken. Caches the result in movieOutput.
     */
    public String getMovieOutput() {
        movieOutput = getFileName(getRootDir(), getMovieId());
        LogUtil.log(this, "MOVIE READY[" + getMovieId() + "][" + movieOutput + "]");
        return movieOutput;
    }

    /**
     * Uses a 12-digit "yyMMddkkmmss" stamp plus the postfix, so two calls in the same second with
     * the same postfix return the same path.
     */
    public String getMovieOuput(String postfix) {
        String stamp = DateFormat.format("yyMMddkkmmss", System.currentTimeMillis()).toString();
        return getRootDir() + "/" + stamp + postfix + ext;
    }

    /**
     * Percent of the original size already written at movieInput. For example, 500,000 bytes
     * written against a 2,000,000-byte original gives floor(0.25 * 100) = 25. Returns -1 before
     * any size is recorded or when reading fails, and can exceed 100 when the output grows larger
     * than the source.
     */
    public int getProcessRate() {
        if (movieInputSize == 0) return -1;
        try {
            File file = new File(movieInput);
            double size = file.length() * 1.0d;
            return (int) Math.floor(size / movieInputSize * 100);
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * Writes the caller's concat list text to movieDir/postfix.txt and starts an asynchronous
     * concat into ROOT_PATH/postfix.mp4. The list is deleted first so that the append-mode stream
     * starts empty.
     */
    public boolean mergeFile(String postfix, String merge) throws IOException {
        LogUtil.log(this, "MERGE FILE NAME [" + postfix + "]");
        final String input = postfix + ".txt";
        File file = new File(movieDir + "/" + input);
        if (file.exists()) file.delete();

        if (!file.createNewFile()) return false;

        FileOutputStream fos = new FileOutputStream(file, true);
        fos.write(merge.getBytes());
        fos.close();

        final String output = ROOT_PATH + "/" + postfix + ".mp4";
        LogUtil.log(this, "MERGE START [" + output + "]");
        ffmpeg.movie2concat(file.getAbsolutePath(), output);
        // True is returned once the job is queued, not when it finishes. Only the callback learns
        // the outcome, and only on success does it remove the list file and the names held in
        // fileList.
        ffmpeg.executeAsync(new FFmpegListener() {
            @Override
            public void result(int result) {
                if (result != 0) {
                    LogUtil.log(this, "FFMPEG MERGE FAIL[" + output + "]");
                } else {
                    LogUtil.log(this, "FFMPEG MERGE SUCCESS[" + output + "]");
                    try {
                        mergeDeleteFile(file.getAbsolutePath());
                    } catch (Exception e) {
                        LogUtil.err(e);
                    }
                }
            }
        });

        return true;
    }

    /**
     * Takes the character just before the last four, for example "clip0001R.mp4" gives "R". Names
     * shorter than five characters make substring throw, and "N" is returned. getMovieList(String)
     * uses "N" to skip a file.
     */
    public static String getModeType(String movieId) {
        String mode = "N";
        try {
            mode = movieId.substring(movieId.length() - 5, movieId.length() - 4);
        } catch (Exception e) {

        }
        return mode;
    }

    /**
     * Unlike the static version, this reads the last character of movieId itself, for example
     * "abcR" gives "R". It returns "N" when movieId is null or empty, because the exception is
     * swallowed.
     */
    public String getModeType() {
        String mode = "N";
        try {
            mode = movieId.substring(movieId.length() - 1);
            LogUtil.log(this, "VIDEO MODE[" + mode + "]");
        } catch (Exception e) {

        }
        return mode;
    }

    /**
     * Same position rule as getModeType(String), but a name under five characters throws instead
     * of giving "N".
     */
    public String getVideoMode(String filename) {
        return filename.substring(filename.length() - 5, filename.length() - 4);
    }

    /**
     * Names relative to movieDir that mergeDeleteFile removes after a successful asynchronous
     * merge.
     */
    private ArrayList<String> fileList = new ArrayList<>();

    public void mergeDeleteFile(String input) {
        new File(input).delete();

        for (int index = 0; index < fileList.size(); index++) {
            new File(movieDir, fileList.get(index)).delete();
        }
    }

    /**
     * The target is deleted first because Files.move without REPLACE_EXISTING fails when the
     * target exists. Returns false on IOException, and the input then stays where it was.
     */
    public boolean renameFile(String input, String output) {

        try {
            deleteFile(output);
            Files.move(Paths.get(input), Paths.get(output));
            return true;
        } catch (IOException e) {
            LogUtil.exception(this, e);
            return false;
        }
    }

    /**
     * Returns 0 on success and ERR_EXCEPTION otherwise. Most edit methods call it without checking
     * the result, so a failed move is only visible in the log.
     */
    public static int move2File(String srcFileName, String destFileName) {
        Path result = null;
        deleteFile(destFileName);
        try {
            LogUtil.log("MOVE[" + srcFileName + "][" + destFileName + "]");
            result = Files.move(Paths.get(srcFileName), Paths.get(destFileName));
        } catch (Exception e) {
            LogUtil.err(e);
        }
        return result == null ? ERR_EXCEPTION : MOVIE_SUCCESS;
    }

    /**
     * Both deletes the target and passes REPLACE_EXISTING, so an existing destination never blocks
     * the copy. The source is kept.
     */
    public static int copy2File(String srcFileName, String destFileName) {
        Path result = null;
        try {
            LogUtil.log("MOVE[" + srcFileName + "][" + destFileName + "]");
            deleteFile(destFileName);
            result = Files.copy(Paths.get(srcFileName), Paths.get(destFileName), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            LogUtil.err(e);
        }
        return result == null ? ERR_EXCEPTION : MOVIE_SUCCESS;
    }

    /**
     * Runs a synchronous FFmpeg cut between the start and end strings and maps exeute's 0 to
     * MOVIE_SUCCESS and anything else to ERR_EXCEPTION.
     */
    public int cut2File(String srcFileName, String start, String end, String destFileName) {

        try {
            LogUtil.log("MOVE[" + srcFileName + "][" + destFileName + "]");
            ffmpeg.movie2cut(srcFileName, start, end, destFileName);
            int success = ffmpeg.exeute();

            return success == 0 ? MOVIE_SUCCESS : ERR_EXCEPTION;

        } catch (Exception e) {
            LogUtil.err(e);
        }
        return ERR_EXCEPTION;
    }

    /**
     * Null for a null name or one shorter than 6 characters; otherwise the letter before ".mp4",
     * so "xR.mp4" gives "R".
     */
    public String getMovieType(String filename) {
        return filename == null || filename.length() < 6 ? null : filename.substring(filename.length() - 5, filename.length() - 4);
    }

    /**
     * Lists subfolder names of the root in descending name order and skips plain files. Returns
     * null when the root is empty or unreadable, but an empty list when it holds only files.
     */
    public ArrayList<String> getMovieList() {
        String dir = ROOT_PATH;
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles();

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg1).getName().compareTo(((File) arg0).getName());
            }
        });

        ArrayList<String> newlist = new ArrayList<String>();

        for (int index = 0; index < files.length; index++) {
            if (files[index].isDirectory()) {
                newlist.add(files[index].getName());
                LogUtil.log(this, "FILE[" + files[index].getAbsolutePath() + "]");
            }
        }
        LogUtil.log(this, "FILE LIST SIZE" + newlist.size());

        return newlist;
    }

    /**
     * Gives the same result as getMovieList(): subfolder names of the root, newest name first
     * under descending string order.
     */
    public ArrayList<String> getDiaryList() {
        String dir = ROOT_PATH;

        File rootdir = new File(dir);

        File[] files = rootdir.listFiles();

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg1).getName().compareTo(((File) arg0).getName());
            }
        });

        ArrayList<String> newlist = new ArrayList<String>();

        for (int index = 0; index < files.length; index++) {
            if (files[index].isDirectory()) {
                newlist.add(files[index].getName());
                LogUtil.log(this, "FILE[" + files[index].getAbsolutePath() + "]");

            }
        }
        LogUtil.log(this, "FILE LIST SIZE" + newlist.size());
        return newlist;
    }

    /**
     * Sorts ascending and returns the absolute path of the first folder, which is the smallest
     * name. Returns null when there are no entries or no folders.
     */
    public String getMovieOlder() {
        String dir = ROOT_PATH;
        File rootdir = new File(dir);
        File[] files = rootdir.listFiles();

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg0).getName().compareTo(((File) arg1).getName());
            }
        });

        for (int index = 0; index < files.length; index++) {
            if (files[index].isDirectory()) {
                return files[index].getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Sorted mp4 files of the given folder, kept only when the mode letter is not "N" and
     * movie2length reports at least one whole second. Zero covers both failures to open and clips
     * under a second.
     */
    public ArrayList<VideoInfo> getMovieList(String dir) {
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg0).getName().compareTo(((File) arg1).getName());
            }
        });

        ArrayList<VideoInfo> newlist = new ArrayList<>();

        for (int index = 0; index < files.length; index++) {
            String filename = files[index].getName();
            String videoMode = getModeType(filename);
            if (!"N".equals(videoMode)) {
                int length = movie2length(files[index].getAbsolutePath());
                if (length == 0) continue;
                VideoInfo video = new VideoInfo(filename, length, -1, -1);
                newlist.add(video);
                LogUtil.log(this, " VIDEO FILE[" + files[index].getName() + "]LENGTH[" + length + "]");
            }
        }
        LogUtil.log(this, " VIDEL FILE LIST SIZE" + newlist.size());

        return newlist;
    }

    /**
     * Unlike the other lists, no sort is applied, so the order is whatever listFiles gives.
     * Zero-length entries are kept here.
     */
    public ArrayList<VideoInfo> getMovieIdList() {
        String dir = this.getMovieDir();
        LogUtil.log(this, "MOVIE DIR" + dir);
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        }

        ArrayList<VideoInfo> newlist = new ArrayList<VideoInfo>();

        for (int index = 0; index < files.length; index++) {
            String filename = files[index].getName();
            int length = movie2length(files[index].getAbsolutePath());
            VideoInfo video = new VideoInfo(filename, length, -1, -1);
            newlist.add(video);
            LogUtil.log(this, " VIDEO FILE[" + files[index].getName() + "]LENGTH[" + length + "]");
        }
        LogUtil.log(this, " VIDEL FILE LIST SIZE" + newlist.size());
        return newlist;
    }

    /**
     * Keeps 17-character names where indexOf("S") <= 0, which means names with no "S" or with "S"
     * only as the first character. For example, a name ending "S.mp4" is left out.
     */
    public ArrayList<String> getMovieTypeList() {
        String dir = this.getMovieDir();
        LogUtil.log(this, "MOVIE DIR" + dir);
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg0).getName().compareTo(((File) arg1).getName());
            }
        });

        ArrayList<String> newlist = new ArrayList<>();

        for (int index = 0; index < files.length; index++) {
            String filename = files[index].getName();
            if (filename.length() == FILE_NAME_LENGTH && filename.indexOf("S") <= 0) {
                newlist.add(filename);
                LogUtil.log(this, " VIDEO FILE[" + files[index].getName() + "]");
            }
        }
        LogUtil.log(this, " VIDEO TYPE  LIST SIZE" + newlist.size());

        return newlist;
    }

    /**
     * Counts names ending "C.mp4" in movieDir. Returns 0 when movieDir is null or unreadable,
     * because the resulting exception is caught.
     */
    public int getMovieCropCount() {
        try {
            String dir = this.getMovieDir();
            File rootdir = new File(dir);
            return rootdir.listFiles(cropFilter).length;

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * With a null type, every 17-character mp4 is accepted. Otherwise the type must appear after
     * the first character, since indexOf must be greater than 0.
     */
    public ArrayList<String> getMovieTypeList(String type) {
        String dir = this.getMovieDir();
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        } else {
            LogUtil.log(this, "MOVIE DIR[" + files.length + "]" + dir);
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg0).getName().compareTo(((File) arg1).getName());
            }
        });

        ArrayList<String> newlist = new ArrayList<>();

        for (int index = 0; index < files.length; index++) {
            String filename = files[index].getName();
            if (filename.length() != FILE_NAME_LENGTH) continue;

            if (type == null || filename.indexOf(type) > 0) {
                newlist.add(filename);
                LogUtil.log(this, " VIDEO FILE[" + files[index].getName() + "]");
            }
        }
        LogUtil.log(this, " VIDEL FILE LIST SIZE" + newlist.size());
        return newlist;
    }

    /**
     * Returns absolute paths of jpg files lying directly in movieDir, not in its thumb folder, in
     * ascending name order.
     */
    public ArrayList<String> getPhotoList() {
        String dir = this.getMovieDir();
        LogUtil.log(this, "MOVIE DIR" + dir);
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(thumbFilter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return null;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg0).getName().compareTo(((File) arg1).getName());
            }
        });

        ArrayList<String> newlist = new ArrayList<>();

        for (int index = 0; index < files.length; index++) {
            newlist.add(files[index].getAbsolutePath());
            LogUtil.log(this, " VIDEO FILE[" + files[index].getName() + "]");
        }

        LogUtil.log(this, " VIDEL FILE LIST SIZE" + newlist.size());
        return newlist;
    }

    /**
     * Deletes every mp4 in movieDir whose name contains "output" anywhere.
     */
    public void deleteOutput() {
        String dir = this.getMovieDir();
        LogUtil.log(this, "MOVIE DIR" + dir);

        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return;
        }

        ArrayList<String> newlist = new ArrayList<>();

        for (int index = 0; index < files.length; index++) {
            String name = files[index].getName();
            if (name.indexOf("output") >= 0)
                files[index].delete();
        }
    }

    /**
     * Writes a concat list into dir/short.txt with bare file names. FFmpeg's concat demuxer
     * resolves these relative to the list file, which sits in the same folder.
     */
    public int movie2Merge(String dir, String output) {
        LogUtil.log(this, "MERGE DIR" + dir);
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return -1;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg0).getName().compareTo(((File) arg1).getName());
            }
        });

        StringBuffer mergebuff = new StringBuffer();

        for (int index = 0; index < files.length; index++) {
            String name = files[index].getName();
            // Names with "S" past the first character are left out of the list, as the Korean
            // comment says. Returns exeute's value, or -1 when there is no mp4 or writing fails.
            if (name.indexOf("S") <= 0)
                mergebuff.append("file '" + files[index].getName() + "'\n");
        }
        //FileList 생성
        //파일명에 s가 들어가는 것은 제외.
        File outfile = new File(dir + "/short.txt");

        try {
            if (outfile.exists()) outfile.delete();

            if (!outfile.createNewFile()) return -1;

            FileOutputStream fos = new FileOutputStream(outfile, true);
            fos.write(mergebuff.toString().getBytes());
            fos.close();

            String merge = outfile.getAbsolutePath();
            LogUtil.log(this, "SHORT START [" + output + "]");
            ffmpeg.movie2concat(merge, output);
            int exe = ffmpeg.exeute();
            LogUtil.log(this, "CUT MERGE [" + exe + "]");
            return exe;

        } catch (IOException e) {
        }
        return -1;

    }

    /**
     * Concatenates every mp4 in the temp folder in name order into target. Returns 0 on success
     * and MOVIE_FAIL or -1 otherwise.
     */
    public int short2Merge(String target) {
        String dir = this.getTempDir();
        LogUtil.log(this, "SHORT DIR" + dir);
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return -1;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return ((File) arg0).getName().compareTo(((File) arg1).getName());
            }
        });


        StringBuffer mergebuff = new StringBuffer();

        for (int index = 0; index < files.length; index++) {
            mergebuff.append("file '" + files[index].getName() + "'\n");
        }

        LogUtil.log(this, "MERGE FILE" + mergebuff.toString());
        //FileList 생성
        File outfile = new File(dir + "/short.txt");

        try {
            if (outfile.exists()) outfile.delete();

            if (!outfile.createNewFile()) return -1;

            FileOutputStream fos = new FileOutputStream(outfile, true);
            fos.write(mergebuff.toString().getBytes());
            fos.close();

            String merge = outfile.getAbsolutePath();
            LogUtil.log(this, "* SHORT FILE LIST [" + target + "]");
            Thread.sleep(500);
            ffmpeg.movie2concat(merge, target);
            int exe = ffmpeg.exeute();
            LogUtil.log(this, "*******  SHORT MERGE [" + exe + "]");
            return exe == 0 ? 0 : MOVIE_FAIL;

        } catch (Exception e) {
            LogUtil.exception(this, e);
        }
        return -1;

    }


    /**
     * Merges temp mp4s two at a time, in listFiles order, into files named key plus a 3-digit
     * index. For example, key "K" and i = 2 give "K002.mp4". A single file is simply moved to
     * key.mp4 and 1 is returned.
     */
    public int shortMerge(String key) {
        String dir = this.getTempDir();
        LogUtil.log(this, "SHORT DIR" + dir);
        File rootdir = new File(dir);

        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null) {
            LogUtil.log(this, " MOV DIRECTORY SUB NULL ");
            return 0;
        }

        int success = 0;
        String output = String.format("%s/%s%s", dir, key, ext);
        LogUtil.log(this, "OUTPUT[" + output + "]");

        if (files.length == 1) {
            move2File(dir + "/" + files[0].getName(), output);
            return 1;
        }

        // With an odd count, files[i + 1] on the last step throws and is caught, so the last file
        // is left as it is. The new outputs are not in the array already listed, so they are not
        // merged again in this call. Returns the number of pairs merged.
        for (int i = 0; i < files.length; i += 2) {


            try {
                File file = new File(dir + "/short.txt");

                String input1 = files[i].getName();
                String input2 = files[i + 1].getName();

                StringBuffer fileList = new StringBuffer();

                fileList.append("file '" + input1 + "'\n")
                        .append("file '" + input2 + "'\n");

                if (file.exists()) file.delete();

                if (!file.createNewFile()) return -1;

                FileOutputStream fos = new FileOutputStream(file, true);
                fos.write(fileList.toString().getBytes());
                fos.close();

                String fileout = String.format("%s%03d%s", key, i, ext);
                String merge = file.getAbsolutePath();

                LogUtil.log(this, "SHORT START [" + fileout + "]");
                ffmpeg.movie2concat(merge, dir + "/" + fileout);

                int exe = ffmpeg.exeute();

                if (exe == 0) {
                    ++success;
                    files[i].delete();
                    files[i + 1].delete();
                }
                LogUtil.log(this, " MERGE[" + i + "] [" + (exe == 0 ? "SUCCESS" : "FAIL") + "]");

            } catch (Exception e) {
                LogUtil.err(e);
            }

        }

        return success;
    }

    /**
     * Trims each mp4 in movieDir, in name order, from second 1 to SHORT_TIME into
     * movieDir/temp/short<name>. Returns the number of trims that succeeded. Needs movieDir set,
     * and temp present for FFmpeg to write.
     */
    public int createTempFile() {
        File rootdir = new File(movieDir);
        if (!rootdir.exists()) return 0;
        File[] files = rootdir.listFiles(mp4Filter);

        if (files == null || files.length < 1) {
            return 0;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((File) o1).getName().compareTo(((File) o2).getName());
            }
        });
        int success = 0;

        for (File file : files) {

            String input = file.getAbsolutePath();
            String output = movieDir + "/temp/short" + file.getName();

            try {
                success += move2short(input, 1, SHORT_TIME, output);
            } catch (Exception e) {
                LogUtil.log(this, e.toString());
            }
        }
        return success;
    }

    //THUMB 디렉토리 만들고 PATH 반환함
    public String makeThumbDir(String momentid) {
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath() + ROOT + "/" + momentid);
            if (!dir.exists()) dir.mkdir();
            movieDir = dir.getAbsolutePath();

            dir = new File(movieDir + THUMB);
            if (dir.exists()) return null;//이미 있으면 null
            dir.mkdir();

            return dir.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.err(this, e);
        }
        return null;
    }

    //THUMB 디렉토리 만들고 PATH 반환함
    public String checkThumbDir(String mid) {
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath() + ROOT + "/" + mid);
            if (!dir.exists()) dir.mkdir();
            movieDir = dir.getAbsolutePath();
            LogUtil.log(this, "MOVIE THUMB[" + mid + "]" + movieDir);

            dir = new File(movieDir + THUMB);

            //이미 있다면 null 처리
            if (dir.exists()) {
                return null;
            }


            dir.mkdir();
            return dir.getAbsolutePath();

        } catch (Exception e) {
            LogUtil.err(this, e);
        }
        return null;
    }

    //TEMP 디렉토리를 비우거나 만들고 PATH 반환함
    public String remakeShortDir() {
        if (movieId == null) return null;
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath() + ROOT + "/" + movieId);
            if (!dir.exists()) dir.mkdir();
            movieDir = dir.getAbsolutePath();
            LogUtil.log(this, "MOVIE THUMB[" + movieId + "]" + movieDir);

            dir = new File(movieDir + TEMP);

            if (dir.exists()) {
                deleteFolder(dir.getAbsolutePath(), false);

            } else {
                dir.mkdir();
            }
            return dir.getAbsolutePath();

        } catch (Exception e) {
            LogUtil.err(this, e);
        }
        return null;
    }

    //TEMP 디렉토리 만들고 PATH 반환함
    public String checkShortDir() {
        if (movieId == null) return null;
        return makeShortDir(movieId);
    }

    //TEMP 디렉토리 만들고 PATH 반환함
    public String makeShortDir(String mid) {
        try {
            File dir = new File(context.getFilesDir().getAbsolutePath() + ROOT + "/" + mid);
            if (!dir.exists()) dir.mkdir();
            movieDir = dir.getAbsolutePath();
            LogUtil.log(this, "MOVIE THUMB[" + mid + "]" + movieDir);

            dir = new File(movieDir + TEMP);
            if (!dir.exists()) {
                dir.mkdir();
            }

            return dir.getAbsolutePath();

        } catch (Exception e) {
            LogUtil.err(this, e);
        }
        return null;
    }

    //파일 하나 삭제
    public static void deleteFile(String filename) {
        try {
            File file = new File(filename);
            if (file.exists()) file.delete();
        } catch (Exception e) {

        }
    }

    //폴더 안에 있는 내용 모두 삭제
    public static void deleteFolder(String folderName, boolean remove) {
        LogUtil.log("MovieManager", "FOLDER DELETE[" + remove + "]" + folderName);

        File file = new File(folderName);
        try {
            if (file.exists()) {
                File[] folder_list = file.listFiles(); //파일리스트 얻어오기

                for (int j = 0; j < folder_list.length; j++) {
                    if (folder_list[j].isFile()) {
                        folder_list[j].delete();
                    } else {
                        // Subfolders are cleared recursively with remove set to true, so the later
                        // delete call on the same entry finds it already gone.
                        deleteFolder(folder_list[j].getPath(), true); //재귀적 함수호출
                    }
                    folder_list[j].delete();//삭제
                }

                if (remove) file.delete();//폴더 삭제
            }
        } catch (Exception e) {
            LogUtil.log(e.toString());
        }

    }

    public String getMovieId() {
        return movieId;
    }

    /**
     * Returns dir/filename.mp4 if that file is free. Otherwise it drops the last character, taken
     * from movieId rather than filename, parses the rest as a number, adds 1 and tries again. For
     * example, "12345A" becomes "12346". A non-numeric stem gives null.
     */
    public String getFileName(String dir, String filename) {
        String filepath = String.format("%s/%s%s", dir, filename, ext);

        LogUtil.log(this, "FILE NAME FULL" + filepath);

        File file = new File(filepath);

        if (!file.exists()) return file.getAbsolutePath();

        String newName = null;
        try {
            String filter = movieId.substring(0, filename.length() - 1);
            long nameNum = Long.parseLong(filter) + 1;
            newName = String.valueOf(nameNum);
            LogUtil.log(this, "PRE[" + filter + "]" + newName);
        } catch (Exception e) {

        }
        return newName == null ? null : getFileName(dir, newName);
    }

    /**
     * Takes the name after the last "/", strips its last four characters and makes that movieId,
     * so ".../abc.mp4" gives "abc". It also creates and selects that movie folder. Returns null
     * when there is no slash or the only slash is at index 0.
     */
    public String getMovieId(String input) {

        int start = input.lastIndexOf("/");
        if (start < 1) return null;

        String filename = input.substring(start + 1);
        movieId = filename.substring(0, filename.length() - 4);
        LogUtil.log(this, "MOVIE ID[" + movieId + "]");

        File dir = new File(context.getFilesDir().getAbsolutePath() + ROOT + "/" + movieId);
        if (!dir.exists()) dir.mkdir();
        movieDir = dir.getAbsolutePath();
        LogUtil.log(this, "MOVIE DIR[" + movieId + "]" + movieDir);

        return movieId;
    }

    /**
     * Names the thumbnails with the 3-digit seq plus the mode letter. For example, seq 7 and
     * "clipR.mp4" give "007R00.jpg" for the first frame and "007R30.jpg" for 00:00:30, the layout
     * getThumbList(String) parses. It returns 0 without work if the first one exists, and -1 on an
     * exception.
     */
    public int thumb2FirstHalf(int seq, String filename) {

        int success = -1;
        try {
            String sourceDir = this.getMovieDir();
            String outputDir = this.getMovieThumbDir();
            String type = filename.substring(filename.length() - 5, filename.length() - 4);

            LogUtil.log(this, "THUMB [" + filename + "][" + seq + "][" + type + "]");
            LogUtil.log(this, "THUMB [" + sourceDir + "][" + outputDir + "]");
            String name = String.format("%03d%s", seq, type);

            String movie = String.format("%s/%s", sourceDir, filename);
            String out = String.format("%s/%s", outputDir, name) + "00.jpg";

            LogUtil.log(this, "THUMB [" + movie + "][" + out + "]");

            File outputFile = new File(out);
            if (outputFile.exists()) return 0;

            ffmpeg.movie2thumb(movie, out);
            success = ffmpeg.exeute();
            LogUtil.log(this, "THUMB FIRST " + (success == 0 ? "SUCCESS" : "FAIL"));

            if (success != 0) return success;

            out = String.format("%s/%s", outputDir, name) + "30.jpg";
            LogUtil.log(this, "THUMB OUT[" + out + "]");

            ffmpeg.movie2thumb(movie, "00:00:30", out);
            success = ffmpeg.exeute();
            LogUtil.log(this, "THUMB" + (success != 0 ? "FAIL" : "SUCCESS"));

        } catch (Exception e) {
            LogUtil.err(e);
        }

        return success;

    }

    /**
     * Builds a short slideshow from frames taken at even intervals, then stamps the symevan.png logo
     * on it. Returns true once the slideshow exists, whatever the logo step returns.
     */
    public boolean movie2short(String input) {

        int time = movie2length(input);
        // The video must give at least 60 seconds per frame. With 12 frames, 900 seconds gives a
        // term of 75 and passes, while 600 seconds gives 50 and is rejected with the "video too
        // short" log.
        int term = time / PHOTO_COUNT4MOVIE;

        if (term < 60) {
            LogUtil.log(this, "영상이 너무 잛습니다.");
            return false;
        }

        LogUtil.log(this, "MOVIE 2 IMAGE[" + time + "][" + term + "] [" + input + "]");
        // getMovieId moves movieDir to this video's folder, so getMovieThumbDir below points at
        // the same thumb folder even when makeThumbDir returns null because the folder already
        // exists.
        String thumbid = getMovieId(input);

        String dir = makeThumbDir(thumbid);
        if (dir == null) dir = getMovieThumbDir();

        String filter = dir + "/image%04d.jpg";

        ffmpeg.movie2image(input, term, filter);

        int success = ffmpeg.exeute();

        LogUtil.log(this, "MOVIE IMAGE " + (success == 0 ? "SUCCESS" : "FAIL"));
        if (success != 0) {
            LogUtil.log(this, "IMAGE  FAIL");
            return false;
        }

        // The last letter of the id is swapped for "S", for example "abcM" becomes "abcS.mp4" in
        // the root. image2mp4 then empties the thumb folder once the slideshow is built.
        String shortid = thumbid.substring(0, thumbid.length() - 1) + "S";
        String shortvideo = String.format("%s/%s" + ext, getRootDir(), shortid);

        LogUtil.log(this, "SHORT IMAGE [" + shortvideo + "]");

        success = image2mp4(getMovieThumbDir(), shortvideo);
        if (success != 0) {

            LogUtil.log(this, "THUMB MOVIE MAKE  FAIL");
            return false;
        }
        String res = ResourceUtil.getResourceFile(context, "symevan.png");
        // movie2logo parks the slideshow as movieDir/movieId.mp4 while FFmpeg writes the logo
        // version back to shortvideo.
        movie2logo(shortvideo, res);

        LogUtil.log(this, "SHORT IMAGE  [" + shortvideo + "] ");

        return true;

    }

    /**
     * Resolves the movie folder from the input path. Returns 0 without extracting when the thumb
     * folder already exists. Writes thumb0000.jpg from the first frame, then a numbered series at
     * fps; only the second run's result is returned.
     */
    public int movie2thumb(String input, int fps) {

        LogUtil.log(this, "THUMB [" + input + "][" + fps + "]");

        String outdir = makeThumbDir(getMovieId(input));

        if (outdir == null) {
            LogUtil.log(this, "THUMB DIRECTORY IS ALREADY EXIST");
            return 0;
        }

        String out = outdir + "/thumb%04d.jpg";

        LogUtil.log(this, "THUMB OUT[" + out + "]");

        ffmpeg.movie2thumb(input, outdir + "/thumb0000.jpg");
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE THUMB FIRST " + (success == 0 ? "SUCCESS" : "FAIL"));


        ffmpeg.movie2thumb(input, fps, out);
        success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE THUMB " + (success == 0 ? "SUCCESS" : "FAIL"));

        return success;
    }

    /**
     * checkThumbDir creates the folder if missing, and a fresh folder is empty, so null is
     * returned then. Names that don't fit the "007R00.jpg" layout are skipped, but they still use
     * up an index i. Movie times can therefore jump, for example 0, 120 when the second file is
     * skipped.
     */
    public ArrayList<MovieInfo> getThumbList(String mid) {
        String dir = this.checkThumbDir(mid);
        if (dir == null) dir = getMovieThumbDir();

        File rootdir = new File(dir);
        File[] files = rootdir.listFiles(thumbFilter);

        if (files == null || files.length < 1) return null;

        ArrayList<MovieInfo> newlist = new ArrayList<>();

        for (int i = 0; i < files.length; i++) {
            try {
                String filename = files[i].getName();
                int seq = Integer.parseInt(filename.substring(0, 3));
                String type = filename.substring(3, 4);
                String shot = filename.substring(4, 6);

                MovieInfo info = new MovieInfo();
                info.setType(type);

                info.setMovieTime(i * THUMB_FPS);
                newlist.add(info);

            } catch (Exception e) {

            }
        }

        return newlist;
    }

    /**
     * Sorts names so that times follow the file order. seq is read from characters 5 to 9, which
     * fits "thumb0001.jpg". Shorter or non-numeric names are skipped while their index still
     * counts towards the time.
     */
    public ArrayList<MovieInfo> getThumbList() {
        String dir = this.getMovieThumbDir();
        LogUtil.log(this, "THUMB PATH [" + dir + "]");
        if (dir == null) return null;

        File rootdir = new File(dir);
        File[] files = rootdir.listFiles(thumbFilter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " THUMB LIST NULL ");
            return null;
        }

        Arrays.sort(files, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((File) o1).getName().compareTo(((File) o2).getName());
            }
        });

        LogUtil.log(this, " THUMB[" + files.length + "]");

        ArrayList<MovieInfo> newlist = new ArrayList<>();

        for (int i = 0; i < files.length; i++) {
            try {
                String filename = files[i].getName();
                int seq = Integer.parseInt(filename.substring(5, 9));

                MovieInfo info = new MovieInfo();
                info.setMovieTime(i * THUMB_FPS);
                newlist.add(info);

                LogUtil.log(this, "THUMB[" + seq + "]" + info.getMovieTime() + "]");

            } catch (Exception e) {

            }
        }
        LogUtil.log(this, "THUMB LIST SIZE" + newlist.size());

        return newlist;

    }

    /**
     * Counts jpgs in the thumb folder of the movie named by input and builds one entry per file,
     * 60 seconds apart. getMovieId has already created the movie folder, so the exists check
     * normally passes.
     */
    public ArrayList<MovieInfo> thumbList(String input) {
        LogUtil.log(this, "THUMB [" + input + "]");

        String mid = getMovieId(input);

        File rootdir = new File(context.getFilesDir().getAbsolutePath() + ROOT + "/" + mid);
        if (!rootdir.exists()) return null;

        movieDir = rootdir.getAbsolutePath();

        rootdir = new File(movieDir + THUMB);

        File[] files = rootdir.listFiles(thumbFilter);

        if (files == null || files.length < 1) {
            LogUtil.log(this, " THUMB LIST NULL ");
            return null;
        }

        ArrayList<MovieInfo> newlist = new ArrayList<>();

        for (int i = 0; i < files.length; i++) {
            MovieInfo info = new MovieInfo();
            info.setMovieTime(i * THUMB_FPS);
            newlist.add(info);
            LogUtil.log(this, "THUMB[" + info.getMovieTime() + "]");

        }
        LogUtil.log(this, "THUMB LIST SIZE" + newlist.size());

        return newlist;

    }


    // 동영상 길이에 따라 앞 5초, 중간, 마지막 5초로 나눔
    public int short2split(String input, String outputDir, int seq) {
        int time = movie2length(input);

        if (time < 6) {
            String output = String.format("%s/%03d%d%s", outputDir, seq, 0, ext);
            copy2File(input, output);
            return 1;
        }

        if (time < 12) {
            String output = String.format("%s/%03d%d%s", outputDir, seq, 0, ext);
            String startTime = AppUtil.getMovie6Time(SHORT_TIME);

            ffmpeg.movie2short(input, "00:00:00", startTime, output);
            ffmpeg.exeute();

            output = String.format("%s/%03d%d%s", outputDir, seq, 1, ext);
            startTime = AppUtil.getMovie6Time(SHORT_TIME);
            String endTime = AppUtil.getMovie6Time(time);

            ffmpeg.movie2short(input, startTime, endTime, output);
            ffmpeg.exeute();

            return 2;
        }

        String output = String.format("%s/%03d%d%s", outputDir, seq, 0, ext);
        String startTime = AppUtil.getMovie6Time(SHORT_TIME);

        ffmpeg.movie2short(input, "00:00:00", startTime, output);
        ffmpeg.exeute();

        output = String.format("%s/%03d%d%s", outputDir, seq, 1, ext);
        startTime = AppUtil.getMovie6Time(SHORT_TIME);
        String endTime = AppUtil.getMovie6Time(time - SHORT_TIME);

        ffmpeg.movie2short(input, startTime, endTime, output);
        ffmpeg.exeute();

        startTime = AppUtil.getMovie6Time(time - SHORT_TIME);
        output = String.format("%s/%03d%d%s", outputDir, seq, 2, ext);
        endTime = AppUtil.getMovie6Time(time);

        ffmpeg.movie2short(input, startTime, endTime, output);
        ffmpeg.exeute();

        // Returns the number of pieces requested, not the number FFmpeg produced, since the exeute
        // results are not checked.
        return 3;
    }

    /**
     * Joins the tail piece of seq with the head piece of seq + 1 into piece 3 of seq. For example,
     * seq 2 joins "0022.mp4" and "0030.mp4" into "0023.mp4", and both inputs are removed on
     * success. Returns MOVIE_FAIL when either input is missing.
     */
    public int short2slide(String dir, int seq) {

        String input1 = String.format("%s/%03d%d%s", dir, seq, 2, ext);
        String input2 = String.format("%s/%03d%d%s", dir, seq + 1, 0, ext);
        String output = String.format("%s/%03d%d%s", dir, seq, 3, ext);

        if (!new File(input1).exists()) return MOVIE_FAIL;
        if (!new File(input2).exists()) return MOVIE_FAIL;

        ffmpeg.movie2slide(5, input1, input2, output);
        int success = ffmpeg.exeute();

        if (success == 0) {
            deleteFile(input1);
            deleteFile(input2);
        }

        LogUtil.log(this, "MOVIE SLIDE " + (success == 0 ? "SUCCESS" : "FAIL"));

        return success;

    }

    public int movie2short(String source, String output, String start, String end) {
        return movie2short(source, output, start, end, false);
    }

    /**
     * The output is deleted first so that FFmpeg starts from a clean file. The mute flag is passed
     * on to the helper.
     */
    public int movie2short(String source, String output, String start, String end, boolean mute) {
        deleteFile(output);
        LogUtil.log(this, "INPUT[" + source + "] -> SHORT[" + output + "]");
        ffmpeg.movie2short(source, start, end, output, mute);
        return ffmpeg.exeute();
    }

    /**
     * Writes the caller's list to dir/short.txt and concatenates into ROOT_PATH/SHORT<stamp>.mp4.
     * The whole dir is then removed and the output path returned whatever exeute reported. Returns
     * null when the list is empty or the file cannot be created.
     */
    public String mp42merge(String dir, String list) throws IOException {

        LogUtil.log(this, "CUT FILE MERGE [" + dir + "]");
        if (list == null || list.length() < 1) return null;
        File file = new File(dir + "/short.txt");

        if (file.exists()) file.delete();

        if (!file.createNewFile()) return null;

        FileOutputStream fos = new FileOutputStream(file, true);
        fos.write(list.getBytes());
        fos.close();

        String stamp = AppUtil.getDateTimeString();
        String output = ROOT_PATH + "/SHORT" + stamp + ext;
        String merge = file.getAbsolutePath();
        LogUtil.log(this, "SHORT START [" + output + "]");
        ffmpeg.movie2concat(merge, output);
        int exe = ffmpeg.exeute();
        LogUtil.log(this, "CUT MERGE [" + exe + "]");
        deleteFolder(dir, true);
        return output;
    }

    /**
     * Maps success to 1 and failure to 0, so that createTempFile can add up the results.
     */
    public int move2short(String input, int start, int end, String output) {

        ffmpeg.move2short(input, start, end, output);
        return ffmpeg.exeute() == 0 ? 1 : 0;

    }


    /**
     * Parks the source as movieDir/movieId.mp4 and has FFmpeg write the rotated video back to
     * input. On success the whole movie folder is deleted, taking the backup with it; on failure
     * the backup is moved back over input.
     */
    public int move2rotate(String input, int rotate) {
        movieInputSize = new File(input).length();
        movieInput = input;
        String output = getMovieDir() + "/" + movieId + ext;
        move2File(input, output);

        if (rotate == ROTATE_LEFT || rotate == ROTATE_RIGHT)
            ffmpeg.movie2rotate(output, input, rotate);
        else
            ffmpeg.movie180rotate(output, input);

        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE ROTATE " + (success == 0 ? "SUCCESS" : "FAIL"));
        if (success == 0) {
            deleteFolder(getMovieDir(), true);
        } else {
            move2File(output, input);
        }
        return success;
    }


    /**
     * Works on an id inside movieDir: it writes to the temp folder, then moves the result over the
     * original only on success. The temp folder must already exist.
     */
    public int movie2rotate(String source, int rotate) {

        String input = getMovieDir() + "/" + source + ext;
        String output = getTempDir() + "/" + source + ext;

        ffmpeg.movie2rotate(input, output, rotate);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE ROTATE " + (success == 0 ? "SUCCESS" : "FAIL"));
        if (success == 0) {
            move2File(output, input);
        } else {
            deleteFile(output);
        }
        return success;
    }

    /**
     * Same temp-then-replace steps as movie2rotate(String, int), but with a vertical flip.
     */
    public int movie2mirror(String source) {

        String input = getMovieDir() + "/" + source + ext;
        String output = getTempDir() + "/" + source + ext;

        LogUtil.log(this, "MOVIE MIRROR[" + input + "][" + output + "]");

        ffmpeg.movie2vflip(input, output);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE FILP " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0) {
            move2File(output, input);

        } else {
            deleteFile(output);
        }
        return success;
    }

    /**
     * source is a full name. The letter before ".mp4" is replaced with postfix, so "abcR.mp4" with
     * "L" becomes "abcL.mp4", written beside the input. The input is deleted on success and the
     * new name returned; null on failure.
     */
    public String movie2mirror(String source, String postfix) {

        String input = getMovieDir() + "/" + source;
        source = source.substring(0, source.length() - 5) + postfix + ext;
        String output = getMovieDir() + "/" + source;

        LogUtil.log(this, "MOVIE MIRROR[" + input + "][" + output + "]");

        ffmpeg.movie2vflip(input, output);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE FILP " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0) {
            deleteFile(input);
            return source;

        }

        return null;
    }

    /**
     * Reads the real video size, then scales the view rectangle into video pixels. For example, a
     * 1080x1920 video shown at 540x960 gives factors of 2, so (10,20,110,220) becomes x 20, y 40,
     * w 200, h 400. The result is named with "A" in place of the mode letter.
     */
    public String movie2mirrorCrop(String source, int left, int top, int right, int bottom, int width, int height) {

        String input = getMovieDir() + "/" + source;
        source = source.substring(0, source.length() - 5) + "A" + ext;
        String output = getMovieDir() + "/" + source;

        int srcwidth = 0, srcheight = 0;
        try {
            LogUtil.log(this, " MIRROR CROP[" + input + "]");
            File file = new File(input);
            Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(context), FILE_PROVIDER, file);

            MediaPlayer mp = MediaPlayer.create(context, uri);
            srcwidth = mp.getVideoWidth();
            srcheight = mp.getVideoHeight();
            mp.release();
        } catch (Exception e) {
            LogUtil.log(this, "ERROR " + e.toString());
        }

        if (srcwidth == 0 || srcheight == 0) return null;


        float zoom = srcwidth * 1.0f / width;
        float nh = srcheight * 1.0f / height;

        float x = left * zoom;
        float y = top * nh;

        LogUtil.log(this, "MOVIE MIRROR CROP[" + input + "][" + output + "]");
        ffmpeg.movie2vflipCrop(input, output, (int) x, (int) y, (int) (right * zoom - x), (int) (bottom * nh - y));
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE MIRROR CROP " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0) {
            deleteFile(input);
            return source;
        }

        return null;
    }

    /**
     * Two passes: the first writes motion data to a .trf file in temp, and the second reads it to
     * write the stabilised video. Returns -1 when the first pass fails. The .trf is removed at the
     * end in either outcome.
     */
    public int movie2handshake(String source) {
        String input = getMovieDir() + "/" + source + ext;
        String trnsout1 = getTempDir() + "/" + source + ".trf";
        String output = getTempDir() + "/" + source + ext;

        LogUtil.log(this, "Movie HANDSHAKE[" + source + "][" + output + "]");

        ffmpeg.movie2transform(input, trnsout1);
        int success = ffmpeg.exeute();
        if (success != 0) {
            deleteFile(trnsout1);
            return -1;
        }

        LogUtil.log(this, "TRANSFORM FILE SUCCESS");

        ffmpeg.movie2stable(input, trnsout1, output);
        success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE STABLE " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0) {
            move2File(output, input);
        } else {
            deleteFile(output);
        }

        deleteFile(trnsout1);
        return success;
    }

    /**
     * Uses only the height of the rectangle and forces 3:4. For example, a 1920-high video shown
     * 960 high gives a factor of 2, and top 100, bottom 500 map to y 200 and a span of 800. That
     * gives rate 200, w 600 and h 800, and right is not used.
     */
    public int movie2crop(String source, int left, int top, int right, int bottom, int width, int height) {
        LogUtil.log(this, "MOVIE 2 CROP [" + source + "][" + left + "][" + top + "][" + right + "][" + bottom + "][" + width + "][" + height + "]");
        String input = getMovieDir() + "/" + source + ext;
        String output = getTempDir() + "/" + source + ext;

        int srcwidth = 0, srcheight = 0;
        try {

            File file = new File(input);
            Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(context), FILE_PROVIDER, file);
            LogUtil.log(this, " ***** MOVE 2 CROP[" + uri + "]");

            MediaPlayer mp = MediaPlayer.create(context, uri);
            srcwidth = mp.getVideoWidth();
            srcheight = mp.getVideoHeight();
            mp.release();
        } catch (Exception e) {
            LogUtil.exception(this, e);
        }

        if (srcwidth == 0 || srcheight == 0) return -1;

        float nh = srcheight * 1.0f / height;
        float y = top * nh;

        // 높이 기준 3:4 비율
        int rate = (int) (bottom * nh - y) / 4;

        int h = rate * 4;
        int w = rate * 3;

        LogUtil.log(this, "** CROP RATE[" + rate + "]" + w + "x" + h);
        ffmpeg.movie2crop(input, output, (int) (left * (srcwidth * 1.0f / width)), (int) y, w, h);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE CROP " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0) {
            move2File(output, input);
        } else {
            deleteFile(output);
        }

        return success;
    }

    /**
     * Postfix "R" gives a 3:4 portrait crop based on the height. Any other postfix gives 4:3 based
     * on the width, so a width of 1000 becomes rate 250 and a crop of 1000x750. FFmpeg then scales
     * the crop to 480x640 in temp, and the result replaces the input under the new name.
     */
    public String movie2crop(String name, String postfix, int left, int top, int right, int bottom, int width, int height) {
        String source = name.substring(0, name.length() - 5) + postfix + ext;
        String output = getMovieDir() + "/" + source;
        String input = getMovieDir() + "/" + name;

        String temp = getTempDir() + "/" + name;
        int srcwidth = 0, srcheight = 0;
        try {

            File file = new File(input);
            Uri uri = FileProvider.getUriForFile(Objects.requireNonNull(context), FILE_PROVIDER, file);
            MediaPlayer mp = MediaPlayer.create(context, uri);
            srcwidth = mp.getVideoWidth();
            srcheight = mp.getVideoHeight();
            mp.release();

            if (srcwidth == 0 || srcheight == 0) return null;
            LogUtil.log(this, "MOVIE 2 CROP[" + srcwidth + "X" + srcheight + "]" + input);

            float zr = srcwidth * 1.0f / width;
            float nh = srcheight * 1.0f / height;

            float x = left * zr;
            float y = top * nh;

            int w = (int) (right * zr - x);
            int h = (int) (bottom * nh - y);
            if (postfix.equals("R")) {
                int rate = h / 4;
                w = rate * 3;
                h = rate * 4;
            } else {
                int rate = w / 4;
                w = rate * 4;
                h = rate * 3;
            }

            ffmpeg.movie2cropScale(input, temp, (int) x, (int) y, w, h, 480, 640);
            int success = ffmpeg.exeute();
            LogUtil.log(this, "MOVIE CROP " + (success == 0 ? "SUCCESS" : "FAIL"));

            if (success == 0) {
                deleteFile(input);
                move2File(temp, output);
                return source;
            } else {
                deleteFile(temp);
            }

        } catch (Exception e) {
            LogUtil.exception(this, e);
        }
        return null;
    }

    /**
     * Same backup steps as move2rotate: the source is parked under movieDir and the flipped result
     * is written back to input. The whole movie folder is deleted on success.
     */
    public int movie2vflip(String input) {
        movieInputSize = new File(input).length();
        movieInput = input;
        String output = getMovieDir() + "/" + movieId + ext;
        LogUtil.log(this, "FILE SIZE INPUT[" + movieInputSize + "][" + output + "]");
        move2File(input, output);

        ffmpeg.movie2vflip(output, input);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE FILP " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFolder(getMovieDir(), true);
        else {
            move2File(output, input);
        }
        return success;
    }

    public int movie2vflip(String input, String output) {

        ffmpeg.movie2vflip(input, output);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE FILP " + (success == 0 ? "SUCCESS" : "FAIL"));

        return success;
    }

    /**
     * The rectangle is used as given, in video pixels. A wider or square crop targets 640x480, and
     * a taller one 480x640; for example, (0,0,300,400) is 300x400 and goes to 480x640.
     */
    public int movie2crop(String input, Rect rect) {

        movieInputSize = new File(input).length();
        movieInput = input;
        String output = getMovieDir() + "/" + movieId + ext;
        LogUtil.log(this, "FILE SIZE INPUT[" + movieInputSize + "][" + output + "]");
        move2File(input, output);

        int left = rect.left;
        int top = rect.top;
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int videoWidth = 480, videoHeight = 640;

        if (width >= height) {
            videoWidth = 640;
            videoHeight = 480;
        }

        LogUtil.log("CROP[" + left + "][" + top + "][" + width + "][" + height + "]" + videoWidth + "X" + videoHeight);
        ffmpeg.movie2crop(output, input, left, top, width, height, videoWidth, videoHeight);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE CROP " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFolder(getMovieDir(), true);
        else {
            move2File(output, input);
        }
        return success;
    }

    /**
     * Same size choice as movie2crop(String, Rect), writing directly from input to output with no
     * backup or cleanup.
     */
    public int movie2crop(String input, String output, int left, int top, int width, int height) {
        int videoWidth = 480, videoHeight = 640;

        if (width >= height) {
            videoWidth = 640;
            videoHeight = 480;
        }

        LogUtil.log("CROP[" + left + "][" + top + "][" + width + "][" + height + "]" + videoWidth + "X" + videoHeight);
        ffmpeg.movie2crop(input, output, left, top, width, height, videoWidth, videoHeight);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE CROP " + (success == 0 ? "SUCCESS" : "FAIL"));

        return success;
    }

    /**
     * Like movie2handshake, but on the parked backup in movieDir. A failed first pass restores the
     * backup and returns -1. On success the folder is deleted, which also removes the .trf file.
     */
    public int movie2stab(String input) {
        movieInputSize = new File(input).length();
        movieInput = input;
        String output = getMovieDir() + "/" + movieId + ext;
        String trnsout1 = getMovieDir() + "/" + movieId + ".trf";
        LogUtil.log(this, "FILE SIZE INPUT[" + movieInputSize + "][" + output + "]");
        move2File(input, output);

        ffmpeg.movie2transform(output, trnsout1);
        int success = ffmpeg.exeute();
        if (success != 0) {
            move2File(output, input);
            return -1;
        }
        LogUtil.log(this, "TRANSFORM FILE SUCCESS");

        ffmpeg.movie2stable(output, trnsout1, input);
        success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE STABLE " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFolder(getMovieDir(), true);
        else {
            move2File(output, input);
        }
        return success;
    }

    public int movie2slide(String source, String input1, String input2) {

        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE SLIDE " + (success == 0 ? "SUCCESS" : "FAIL"));

        return success;
    }

    /**
     * The original is parked at movieDir/movieId.mp4 while FFmpeg writes the video plus sound back
     * to input. Unlike move2rotate, only the backup file is deleted on success.
     */
    public int movie2sound(String input, String sound) {
        String output = getMovieDir() + "/" + movieId + ext;
        move2File(input, output);

        ffmpeg.movie2sound(output, sound, input);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE SOUND " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFile(output);
        else {
            move2File(output, input);
        }
        return success;
    }

    /**
     * Used by movie2short(String). It follows the same park, write back and restore steps as
     * movie2sound, with the logo image as the extra input.
     */
    public int movie2logo(String input, String logo) {
        String output = getMovieDir() + "/" + movieId + ext;
        move2File(input, output);

        ffmpeg.movie2logo(output, logo, input);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE LOGO " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFile(output);
        else {
            move2File(output, input);
        }
        return success;
    }

    /**
     * The caller chooses the temporary path. output only holds the original while FFmpeg runs and
     * is deleted on success.
     */
    public int movie2logo(String input, String output, String logo) {
        move2File(input, output);

        ffmpeg.movie2logo(output, logo, input);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE LOGO " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFile(output);
        else
            move2File(output, input);

        return success;
    }

    /**
     * The local ext is the last four characters of input, usually ".mp4". The original is parked
     * beside it as name_MUTE.mp4.
     */
    public int movie2mute(String input) {
        String ext = input.substring(input.length() - 4);
        String output = input.substring(0, input.length() - 4) + "_MUTE" + ext;
        move2File(input, output);

        ffmpeg.movie2mute(output, input);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE MUTE " + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFile(output);
        else
            move2File(output, input);

        return success;
    }

    public int movie2fade(String input) {
        String ext = input.substring(input.length() - 4);
        String output = input.substring(0, input.length() - 4) + "_FADE" + ext;
        // The length is read before the move, because afterwards nothing is left at the input path
        // for MediaPlayer to open.
        int length = movie2length(input);
        move2File(input, output);

        ffmpeg.movie2fade(output, input, length);
        int success = ffmpeg.exeute();

        LogUtil.log(this, "MOVIE FADE IN OUT" + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFile(output);
        else
            move2File(output, input);

        return success;
    }

    /**
     * Parks the original beside input as name_OVER.mp4 and has FFmpeg write the overlay result
     * back to input.
     */
    public int movie2overlap(String input, String filter) {
        String output = input.substring(0, input.length() - 4) + "_OVER" + ext;
        move2File(input, output);

        ffmpeg.movie2overlap(output, filter, input);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE OVERLAP" + (success == 0 ? "SUCCESS" : "FAIL"));

        if (success == 0)
            deleteFile(output);
        else
            move2File(output, input);

        return success;
    }

    public int image2transition(String source1, String source2, String input2, String output) {

        ffmpeg.image2transition(source1, source2, input2, output);
        int success = ffmpeg.exeute();

        LogUtil.log(this, "MOVIE TRANSITION" + (success == 0 ? "SUCCESS" : "FAIL"));

        return success;

    }

    public int movie2test(String source1, String input2) {

        ffmpeg.transition2test(source1, input2);
        int success = ffmpeg.exeute();

        LogUtil.log(this, "MOVIE TRANSITION" + (success == 0 ? "SUCCESS" : "FAIL"));

        return success;

    }


    /**
     * text2 goes into files/text.txt, and the path of that file is passed to FFmpeg along with
     * text1. If writing fails with IOException the edit still runs. The text file is deleted
     * afterwards in either case.
     */
    public int movie2text(String input, String text1, String text2) {
        String filename = "text.txt";

        String outdir = context.getFilesDir().getAbsolutePath();
        try {
            File file = new File(outdir, filename);
            filename = file.getAbsolutePath();

            LogUtil.log(this, "TXT[" + filename + "]");
            if (file.exists()) file.delete();

            if (!file.createNewFile()) return MOVIE_FAIL;

            FileOutputStream fos = new FileOutputStream(file, true);
            fos.write(text2.getBytes());
            fos.close();

        } catch (IOException e) {
            LogUtil.err(e);
        }

        String output = input.substring(0, input.length() - 4) + "_TEXT" + ext;
        move2File(input, output);

        ffmpeg.movie2text(output, input, text1, filename);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "MOVIE TEXT" + (success == 0 ? "SUCCESS" : "FAIL"));

        deleteFile(filename);

        if (success == 0)
            deleteFile(output);
        else
            move2File(output, input);

        return success;
    }

    /**
     * Returns whole seconds, truncated, so 12,900 ms gives 12. It is 0 when MediaPlayer cannot
     * open the path, because a null player throws inside the try.
     */
    public int movie2length(String source) {
        MediaPlayer mp = null;
        int duration = 0;
        try {
            mp = MediaPlayer.create(context, Uri.parse(source));
            duration = mp.getDuration() / 1000;
            LogUtil.log(this, "MOVIE TIME[" + source + "][" + duration + "]");
        } catch (Exception e) {

        } finally {
            if (mp != null) mp.release();
        }
        return duration;
    }

    /**
     * Builds the video from the folder's jpgs in name order and empties the folder, keeping it,
     * only on success.
     */
    public int image2mp4(String dir, String output) {
        int success = MOVIE_FAIL;
        try {
            File rootdir = new File(dir);
            File[] list = getFileSort(dir, thumbFilter);
            if (list == null || list.length < 1) return MOVIE_FAIL;
            ffmpeg.image4movie(list, output);
            success = ffmpeg.exeute();
            LogUtil.log(this, "IMAGE 2 MP4 " + (success == 0 ? "SUCCESS" : "FAIL"));

            if (success == 0) deleteFolder(dir, false);

        } catch (Exception e) {
            LogUtil.err(e);
        }

        return success;
    }

    /**
     * Uses the caller's list order and leaves the images in place.
     */
    public int image4mp4(ArrayList<String> list, String output) {
        int success = MOVIE_FAIL;
        try {
            ffmpeg.image4movie(list, output);
            success = ffmpeg.exeute();
            LogUtil.log(this, "IMAGE 2 MP4 " + (success == 0 ? "SUCCESS" : "FAIL"));

        } catch (Exception e) {
            LogUtil.err(e);
        }

        return success;
    }

    /**
     * Takes the jpgs in listFiles order without sorting. On success it deletes the folder itself,
     * not just its contents.
     */
    public int image4gif(String dir, String output) {
        int success = MOVIE_FAIL;
        try {
            File rootdir = new File(dir);
            File[] list = rootdir.listFiles(thumbFilter);
            if (list == null || list.length < 1) return MOVIE_FAIL;
            ffmpeg.image4gif(list, output);
            success = ffmpeg.exeute();
            if (success == 0) deleteFolder(dir, true);

        } catch (Exception e) {
            LogUtil.err(e);
        }

        return success;
    }

    /**
     * Deletes output first, then grabs a frame at the video's full length in whole seconds.
     */
    public int movie2last(String source, String output) {
        int success = MOVIE_FAIL;
        try {
            deleteFile(output);
            int time = movie2length(source);
            String start = AppUtil.getMovie6Time(time);
            LogUtil.log(this, "LAST[" + output + "]" + start);
            ffmpeg.movie2thumb(source, start, output);
            success = ffmpeg.exeute();
            LogUtil.log(this, "movie2last" + (success == 0 ? "SUCCESS" : "FAIL"));

        } catch (Exception e) {
            LogUtil.err(e);
        }
        return success;

    }


    /**
     * The jpg is named after the movie with its 4-character extension swapped, for example "a.mp4"
     * becomes "a.jpg", and taken at length - 1 seconds. An existing jpg is returned without
     * running FFmpeg. Null on failure.
     */
    public String movie2last(String base, String movie, int length) {
        String output = null;
        try {
            String thumb = movie.substring(0, movie.length() - 4) + ".jpg";
            String start = AppUtil.getMovie6Time(length - 1);
            File file = new File(base, thumb);

            if (file.exists()) return file.getAbsolutePath();

            ffmpeg.movie2thumb(base + "/" + movie, start, base + "/" + thumb);
            int success = ffmpeg.exeute();
            LogUtil.log(this, "movie2last" + (success == 0 ? "SUCCESS" : "FAIL"));

            if (success == 0) output = base + "/" + thumb;


        } catch (Exception e) {
            LogUtil.err(e);
        }

        return output;

    }

    /**
     * The thumbnail name is short2moment without its extension plus "00000.jpg". An existing file
     * is reused. Null is returned when FFmpeg fails.
     */
    public String movie2first(String dir, String short2, String short2moment) {

        String output = null;
        try {

            String thumb = short2moment.substring(0, short2moment.length() - 4) + "00000.jpg";

            File file = new File(dir, thumb);
            if (file.exists()) return file.getAbsolutePath();

            ffmpeg.movie2thumb(dir + "/" + short2moment, dir + "/" + thumb);
            int success = ffmpeg.exeute();

            LogUtil.log(this, "movie2first" + (success == 0 ? "SUCCESS" : "FAIL"));

            if (success == 0) output = dir + "/" + thumb;


        } catch (Exception e) {
            LogUtil.err(e);
        }

        return output;

    }

    public int movie2first(String source, String output) {
        int success = MOVIE_FAIL;
        try {
            ffmpeg.movie2thumb(source, output);
            success = ffmpeg.exeute();
            LogUtil.log(this, "movie2first" + (success == 0 ? "SUCCESS" : "FAIL"));

        } catch (Exception e) {
            LogUtil.err(e);
        }
        return success;

    }


    /**
     * Same transition as image2transition, but deletes output first so that a stale file never
     * remains when FFmpeg fails.
     */
    public int image2mp4(String source1, String source2, String input2, String output) {
        int success = MOVIE_FAIL;
        try {
            deleteFile(output);
            ffmpeg.image2transition(source1, source2, input2, output);
            success = ffmpeg.exeute();
            LogUtil.log(this, "image2mp4" + (success == 0 ? "SUCCESS" : "FAIL"));

        } catch (Exception e) {
            LogUtil.err(e);


        }

        return success;
    }

    public int folder2merge(String dir, String output) throws IOException {
        return folder2merge(dir, output, false);
    }

    /**
     * No files gives MOVIE_FAIL. A single file is moved to output and 0 is returned. Otherwise
     * every mp4 in name order is listed in dir/file.txt for concat, and delete is passed on to the
     * helper.
     */
    public int folder2merge(String dir, String output, boolean delete) throws IOException {

        LogUtil.log(this, "FOLDER MERGE [" + dir + "]");

        File[] flist = getFileSort(dir, mp4Filter);

        if (flist == null) {
            LogUtil.log(this, "FOLDER MERGE WITHOUT");
            return MOVIE_FAIL;
        } else if (flist.length == 1) {
            move2File(flist[0].getAbsolutePath(), output);
            return 0;
        }

        File file = new File(dir + "/file.txt");
        if (file.exists()) file.delete();

        if (!file.createNewFile()) return MOVIE_FAIL;

        StringBuffer buffer = new StringBuffer();

        for (int index = 0; index < flist.length; index++) {
            buffer.append("file '" + flist[index].getName() + "'\n");
        }

        FileOutputStream fos = new FileOutputStream(file, true);
        fos.write(buffer.toString().getBytes());
        fos.close();

        LogUtil.log(this, "FOLDER MERGE [" + flist.length + "][" + output + "]");
        ffmpeg.movie2concat(file.getAbsolutePath(), output, delete);
        int success = ffmpeg.exeute();
        LogUtil.log(this, "FOLDER MERGE [" + (success == 0 ? "SUCCESS" : "FAIL") + "]");

        return success;
    }

    /**
     * Null when nothing matches. Names are compared as strings, so "clip10" sorts before "clip2".
     */
    public File[] getFileSort(String dirName, FileFilter filter) {
        LogUtil.log(this, "DIRECTORY MERGE [" + dirName + "]");

        File dir = new File(dirName);
        File[] files = dir.listFiles(filter);
        if (files == null || files.length < 1) return null;
        if (files.length == 1) return files;

        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });
        return files;
    }

    /**
     * Math.random is below 1, so the index always falls between 0 and length - 1.
     */
    public File getThumbFile(String dirName, FileFilter filter) {

        LogUtil.log(this, "DIRECTORY MERGE [" + dirName + "]");

        File dir = new File(dirName);
        File[] files = dir.listFiles(filter);

        if (files == null || files.length < 1) return null;
        LogUtil.log(this, "FILE LENGTH [" + files.length + "]");

        if (files.length == 1) return files[0];

        int index = (int) (Math.random() * files.length);
        LogUtil.log(this, "THUMB [" + index + "]");

        return files[index];
    }

    /**
     * A single file is moved to output. Otherwise only the first two files in name order are
     * passed to concat, and any further files are not included.
     */
    public int directory2merge(String dirName, String output) throws IOException {

        LogUtil.log(this, "DIRECTORY MERGE [" + dirName + "]");

        File[] files = getFileSort(dirName, mp4Filter);

        if (files == null) {
            return MOVIE_FAIL;

        } else if (files.length == 1) {
            move2File(files[0].getAbsolutePath(), output);
            return 0;
        }

        LogUtil.log(this, "DIRECTORY MERGE [" + files.length + "][" + output + "]");

        File file1 = files[0];
        File file2 = files[1];

        ffmpeg.movie2concat(file1.getAbsolutePath(), file2.getAbsolutePath(), output);

        return ffmpeg.exeute();
    }


    /**
     * count rounds up, so a 25-second video with unit 10 gives 3 segments, named filename plus a
     * 1-based 3-digit index. The folder is emptied first. Returns the number of segments that
     * succeeded.
     */
    public int movie2split(String input, int unit, String dir, String filename) {

        int time = this.movie2length(input);
        int count = time / unit;
        int left = time % unit;
        if (left > 0) count++;

        deleteFolder(dir, false);

        int index = 0;
        int success = 0;
        String endTime = DateUtil.getTimeStr(unit);
        LogUtil.log(this, "MOVIE[" + time + "] unit[" + count + "] endtime[" + endTime + "]" + dir);

        for (int i = 0; i < count; i++) {

            try {
                String startTime = DateUtil.getTimeStr(index);

                String output = String.format("%s/%s%03d%s", dir, filename, i + 1, ext);

                ffmpeg.movie2short(input, startTime, endTime, output);
                int exe = ffmpeg.exeute();
                if (exe == 0) ++success;

            } catch (Exception e) {
                LogUtil.err(e);
            }

            // Start times step by unit + 1, giving 0, 11, 22 for unit 10. Every segment receives
            // the same end string built from unit.
            index += unit + 1;

        }

        return success;

    }


}
