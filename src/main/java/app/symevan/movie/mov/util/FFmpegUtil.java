/*
 * Builds ffmpeg argument strings for video, image and GIF jobs and runs them through
 * mobile-ffmpeg, either blocking or with a callback. Almost every builder method (movie2*, image*,
 * transition*, move2short) writes one full command into the shared command field, and many first
 * delete the destination file. exeute or executeAsync then runs whatever string was stored last. A
 * job must therefore be built and then run on the same instance, and a second build before the run
 * replaces the first. The path helpers resolve file names under the app files directory or under
 * public external storage.
 */
package app.symevan.movie.mov.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.util.LogUtil;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;

/**
 * Keeps one pending command in instance state, so a job built on an instance is replaced by the
 * next builder call on that same instance.
 */
public class FFmpegUtil {

    /**
     * Used for the app files directory, and in movie2slide(int, ...) to build a FileProvider URI
     * and open a MediaPlayer.
     */
    private Context context;

    /**
     * Selector values for getRootDir. Any other int makes getRootDir return an empty string.
     */
    private final int DIRECTORY_APP = 0;
    private final int STORAGE_MOVIE = 1;
    private final int STORAGE_DOCUMENT = 2;

    public FFmpegUtil(Context context) {
        this.context = context;
    }

    /**
     * dir value : movie ,document, app
     */
    public String getRootDir(int storage) {
        // On Android R and newer, movie and document map to the public Movies and Documents
        // directories. Below R both map to the external storage root, so on older devices they
        // resolve to the same folder.
        if (storage == DIRECTORY_APP) {
            return context.getFilesDir().getAbsolutePath();
        } else if (storage == STORAGE_MOVIE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
            } else {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        } else if (storage == STORAGE_DOCUMENT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
            } else {
                return Environment.getExternalStorageDirectory().getAbsolutePath();
            }
        }
        return "";
    }

    /**
     * Resolves an input name under the app files directory.
     */
    public String getInputFileName(String filename) {
        // Joins the two strings with no separator, so filename must start with one. "/a.mp4" gives
        // ".../files/a.mp4", while "a.mp4" gives ".../filesa.mp4".
        File file = new File(getRootDir(DIRECTORY_APP) + filename);
        if (file.exists() == false) {
            // Returns null for a missing file. A caller that passes it on to a builder gets the
            // text "null" in the command, because %s formats null that way.
            return null;
        }
        return file.getAbsolutePath();
    }

    public String getInputStorageName(String filename) {
        // The two-argument File constructor adds the separator itself, so here filename is a bare
        // name.
        File file = new File(getRootDir(STORAGE_DOCUMENT), filename);
        if (file.exists() == false) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public String getOutputFileName(String filename) {
        File file = new File(getRootDir(DIRECTORY_APP) + filename);
        // Removes an earlier output so the returned path is free. The boolean result of delete is
        // ignored.
        if (file.exists() == true) {
            file.delete();
        }
        return file.getAbsolutePath();
    }

    public String getOutputStorageName(String filename) {
        return getOutputStorageName(filename, true);
    }

    /**
     * With bDelete false, the path is returned whether or not a file is already there. The
     * one-argument overload passes true.
     */
    public String getOutputStorageName(String filename, boolean bDelete) {
        File file = new File(getRootDir(STORAGE_DOCUMENT), filename);
        if (bDelete == true && file.exists() == true) {
            file.delete();
        }
        return file.getAbsolutePath();
    }

    /**
     * Builders call this before storing their command. Any exception and a false result from
     * delete are both swallowed, so a file that could not be removed goes unreported.
     */
    public void deleteFile(String filename) {
        try {
            File file = new File(filename);
            if (file.exists() == true) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * commands is filled only by movie2mp4 and joined by setCommands. command is the single string
     * that both execute methods run.
     */
    private String[] commands = null;
    private String command = null;

    public void setCommands() {
        // Joins the parts with a trailing space each. For example, {"-i","a","b"} becomes "-i a b
        // ". When commands is null the result is "", which both execute methods then reject.
        command = "";

        for (int i = 0; commands != null && i < commands.length; i++) {
            command += commands[i] + " ";
        }
    }

    /**
     * Runs the stored command synchronously and returns ffmpeg's return code.
     */
    public int exeute() {
        // -1 is returned both when nothing has been built and when FFmpeg.execute throws, so
        // callers cannot tell these cases apart by the code.
        int rc = -1;
        if (command == null || command.length() < 1) {
            return rc;
        }
        LogUtil.log(this, "FFMPEG EXE[" + command + "]");
        try {
            rc = FFmpeg.execute(command);
        } catch (Exception e) {
            LogUtil.err(e);
        }
        return rc;
    }

    /**
     * When no command is stored, the listener is told -1 at once, on the calling thread, and 0 is
     * returned as the id. Otherwise the id comes from mobile-ffmpeg and the result arrives later
     * through the callback. The listener must not be null.
     */
    public long executeAsync(FFmpegListener listener) {
        if (command == null || command.length() < 1) {
            listener.result(-1);
            return 0;
        }
        LogUtil.log(this, "executeAsync[" + command + "]");
        long rc = FFmpeg.executeAsync(command, new ExecuteCallback() {
            // All three branches pass RC to the listener unchanged; they differ only in the log
            // line.
            @Override
            public void apply(long executionId, int RC) {
                // 0 = success, 255 = cancelled
                if (RC == 0) {
                    LogUtil.log(this, "APPLY SUCCESS ");
                    listener.result(0);
                } else if (RC == 255) {
                    LogUtil.log(this, "APPLY CANCEL");
                    listener.result(255);
                } else {
                    LogUtil.log(this, "APPLY[" + RC + "]");
                    listener.result(RC);
                }
            }
        });
        LogUtil.log(this, "EXECUTE ID[" + rc + "]");
        return rc;
    }

    /**
     * The only builder that goes through the commands array and setCommands. It re-encodes the
     * video with the mpeg4 codec and does not delete dstFile first.
     */
    public void movie2mp4(String srcFile, String dstFile) {
        commands = new String[5];
        int i = 0;
        commands[i++] = "-i";
        commands[i++] = srcFile;
        commands[i++] = "-c:v";
        commands[i++] = "mpeg4";
        commands[i++] = dstFile;
        setCommands();
    }

    public void movie2rotate(String srcFile, String dstFile, int direction) {
        deleteFile(dstFile);
        // direction is written as the transpose option value as given. Audio is stream-copied.
        command = String.format("-i %s -vf transpose=%d -c:a copy %s", srcFile, direction, dstFile);
    }

    public void movie180rotate(String srcFile, String dstFile) {
        deleteFile(dstFile);
        // Two 90-degree counterclockwise transposes in sequence turn the picture 180 degrees.
        command = String.format("-i %s -vf \"transpose=2,transpose=2\" -c:a copy %s", srcFile, dstFile);
    }

    public void movie2concat(String list, String output) {
        movie2concat(list, output, false);
    }

    public void movie2concat(String list, String output, boolean bMute) {
        deleteFile(output);
        if (bMute == true) {
            // Uses the concat demuxer, so list names a text file of inputs. -safe 0 lets that file
            // hold absolute paths. Video is stream-copied, and bMute adds -an to drop audio.
            command = String.format("-f concat  -safe 0 -i %s -c:v copy -an %s", list, output);
        } else {
            command = String.format("-f concat  -safe 0 -i %s -c:v copy %s", list, output);
        }
    }

    public void movie2concat(String srcFile1, String srcFile2, String dstFile) {
        deleteFile(dstFile);
        // Uses the concat protocol, which joins the two files at the byte level, and copies all
        // streams.
        command = String.format("-i \"concat:%s|%s\" -c copy %s", srcFile1, srcFile2, dstFile);
    }

    public void movie2time(String srcFile, String dstFile, String fontPath) {
        deleteFile(dstFile);
        // The drawtext expression is passed as an argument and not in the format string, so its
        // literal % signs survive String.format. The \\: in Java source becomes \: so the colons
        // stay inside the text option. The box sits at 120,120 and fontPath must name a font file.
        command = String.format("-i %s -filter_complex \"drawtext=text=%s:x=120:y=120:fontsize=20:fontcolor=white@0.9:box=1: boxcolor=black@0.6:fontfile=%s\" -codec:a copy  %s",
                srcFile,
                "'%{localtime}.%{eif\\:1M*t-1K*trunc(t*1K)\\:d}'",
                fontPath,
                dstFile);
    }

    public void movie2text(String srcFile, String dstFile, String fontPath, String textFile) {
        deleteFile(dstFile);
        // drawtext reads the caption from textFile, shaping it with text_shaping=1, and draws it
        // in a box at 10,10. Audio is copied.
        command = String.format("-i %s -vf \"drawtext=text_shaping=1: textfile='%s': x=10: y=10: fontsize=20: fontcolor=white@0.9: box=1: boxcolor=black@0.6: fontfile=%s\" -c:a copy  %s",
                srcFile, textFile,
                fontPath, dstFile);
    }

    public void movie2scale(String srcFile, String dstFile, int width, int height) {
        deleteFile(dstFile);
        // width and height go straight into the scale filter.
        command = String.format("-i %s -vf scale=%d:%d %s", srcFile, width, height, dstFile);
    }

    public void movie2overlap(String comp, String logo, String dstFile) {
        LogUtil.log(this, "MOVIE 2 OVERLAP ");
        deleteFile(dstFile);
        // Centres the logo. With a 1920-wide main input and a 200-wide logo, x = (1920-200)/2 =
        // 860. shortest=1 ends the output when the shorter input ends.
        command = String.format("-i %s -i %s -filter_complex [0][1]overlay=x=(main_w-overlay_w)/2:y=(main_h-overlay_h)/2:shortest=1[out] %s",
                comp, logo, dstFile);

    }

    public void movie2gif(String srcFile, String dstFile) {
        LogUtil.log(this, "MOVIE 2 GIF ");
        deleteFile(dstFile);
        // No codec options are given, so ffmpeg picks the output format from the dstFile
        // extension.
        command = String.format("-i %s %s", srcFile, dstFile);
    }


    public void image4movie(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // Each still is looped for 5 s and xfade slides from the first to the second over 1 s
        // starting at 4 s, so the output runs 5 + 5 - 1 = 9 s.
        command = String.format("-loop 1 -t 5 -i %s -loop 1 -t 5 -i %s -filter_complex \"[0][1]xfade=transition=slideleft:duration=1:offset=4,format=yuv420p\" %s",
                srcFile1, srcFile2, dstFile);
    }

    public void image2transition(String srcFile1, String srcFile2, String FILTER, String dstFile) {
        // Same idea with 2 s stills, giving 2 + 2 - 1 = 3 s of output. FILTER is used as the xfade
        // transition name. dstFile is not deleted and -y is not given.
        command = String.format("-loop 1 -t 2 -i %s -loop 1 -t 2 -i %s -filter_complex \"[0][1]xfade=transition=%s:duration=1:offset=1,format=yuv420p\" -vcodec mpeg4  %s",
                srcFile1, srcFile2, FILTER, dstFile);
    }

    public void image4movie(File imgs[], String dstFile) {
        // Needs at least one image: with an empty array the filter still refers to input 0, which
        // does not exist.
        LogUtil.log(this, "IMAGE 2 MP4 [" + imgs.length + "][" + dstFile + "]");
        deleteFile(dstFile);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < imgs.length; i++) {
            // Each image becomes its own looped input lasting DURATION seconds.
            buf.append(String.format("-loop 1 -t %d -i %s ", DURATION, imgs[i].getAbsolutePath()));
        }
        LogUtil.log(this, "INPUT[" + buf.toString() + "]");

        int DUR = 1;
        StringBuffer trans = new StringBuffer();
        // The fade-out starts at DUR + (DURATION - 2) = 4 s and lasts 1 s, so each 5 s clip ends
        // on black. Later clips also fade in over their first second.
        trans.append(String.format("[0:v]fade=t=out:st=%d:d=1[v0];", DUR + (DURATION-2)));
        for (int i = 1; i < imgs.length; i++) {
            trans.append(String.format("[%d:v]fade=t=in:st=0:d=1,fade=t=out:st=%d:d=1[v%d];", i, DUR + (DURATION-2), i));
        }
        LogUtil.log(this, "TRANSITION[" + trans.toString() + "]");

        StringBuffer concat = new StringBuffer();
        for (int i = 0; i < imgs.length; i++) {
            concat.append(String.format("[v%d]", i));
        }
        // Joins every faded clip in input order, so three images give 15 s of video, converted to
        // yuv420p.
        concat.append(String.format("concat=n=%d:v=1:a=0,format=yuv420p[v]", imgs.length));
        LogUtil.log(this, "CONCAT[" + concat.toString() + "]");

        // The final command is the inputs, then one filter graph (fades followed by concat), with
        // only its [v] output mapped.
        command = String.format("%s -filter_complex \"%s%s\" -map \"[v]\" %s", buf.toString(), trans.toString(), concat.toString(), dstFile);
    }
    /**
     * Seconds each image is shown. Used by all three image-sequence builders, including the array
     * overload written above it.
     */
    private static final int DURATION = 5;
    /**
     * Same as the File[] overload but takes paths directly.
     */
    public void image4movie(ArrayList<String> imgs, String dstFile) {
        LogUtil.log(this, "IMAGE 2 MP4 [" + imgs.size() + "][" + dstFile + "]");
        deleteFile(dstFile);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < imgs.size(); i++) {
            buf.append(String.format("-loop 1 -t %d -i %s ", DURATION, imgs.get(i)));
        }
        LogUtil.log(this, "INPUT[" + buf.toString() + "]");

        int DUR = 1;
        StringBuffer trans = new StringBuffer();
        // DURATION - 1 is 4, the same start time the other overloads get from DUR + (DURATION -
        // 2).
        trans.append(String.format("[0:v]fade=t=out:st=%d:d=1[v0];", DURATION-1));
        for (int i = 1; i < imgs.size(); i++) {
            trans.append(String.format("[%d:v]fade=t=in:st=0:d=1,fade=t=out:st=%d:d=1[v%d];", i, DUR + (DURATION-2), i));
        }
        LogUtil.log(this, "TRANSITION[" + trans.toString() + "]");

        StringBuffer concat = new StringBuffer();
        for (int i = 0; i < imgs.size(); i++) {
            concat.append(String.format("[v%d]", i));
        }
        concat.append(String.format("concat=n=%d:v=1:a=0,format=yuv420p[v]", imgs.size()));
        LogUtil.log(this, "CONCAT[" + concat.toString() + "]");

        command = String.format("%s -filter_complex \"%s%s\" -map \"[v]\" %s", buf.toString(), trans.toString(), concat.toString(), dstFile);
    }

    public void image4gif(File imgs[], String dstFile) {
        LogUtil.log(this, "IMAGE 2 GIF [" + imgs.length + "]");
        deleteFile(dstFile);
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < imgs.length; i++) {
            // Each input is read at 10 frames per second, which keeps the GIF frame count down.
            buf.append(String.format("-framerate %d -loop 1 -t %d -i %s ", 10 , DURATION, imgs[i].getAbsolutePath()));
        }
        LogUtil.log(this, "INPUT[" + buf.toString() + "]");

        int DUR = 1;
        StringBuffer trans = new StringBuffer();
        trans.append(String.format("[0:v]fade=t=out:st=%d:d=1[v0];", DURATION-1));
        for (int i = 1; i < imgs.length; i++) {
            trans.append(String.format("[%d:v]fade=t=in:st=0:d=1,fade=t=out:st=%d:d=1[v%d];", i, DUR + (DURATION-2), i));
        }
        LogUtil.log(this, "TRANSITION[" + trans.toString() + "]");

        StringBuffer concat = new StringBuffer();
        for (int i = 0; i < imgs.length; i++) {
            concat.append(String.format("[v%d]", i));
        }
        // After concat the stream is split in two: palettegen builds a colour palette from one
        // branch and paletteuse applies it to the other. The result is the mapped [v] output.
        concat.append(String.format("concat=n=%d:v=1:a=0,split[v0][v1];[v0]palettegen[p];[v1][p]paletteuse[v]", imgs.length));
        LogUtil.log(this, "CONCAT[" + concat.toString() + "]");

        command = String.format("%s -filter_complex \"%s%s\" -map \"[v]\" %s", buf.toString(), trans.toString(), concat.toString(), dstFile);
    }

    public void movie2slideLeft(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // The second clip is delayed to start at 3.75 s on a 640x480 black canvas. The first stays
        // at x=0 until 3.75 s, then moves left at 4 widths per second. At t=3.875 the first clip
        // is at -0.5W and the second at W - 0.5W = 0.5W. The swap is complete at 4.0 s.
        String filterInput = "color=c=black:size=640X480[b];[0:v]setpts=PTS-STARTPTS[0v];[1:v]setpts=PTS-STARTPTS+3.75/TB[1v];[b][0v]overlay=x='min((3.75-t)*4*W,0)':shortest=1[0vv];[0vv][1v]overlay=x='W-min((t-3.75)*4*W,W)'[v]";
        command = String.format("-i %s -i %s -filter_complex \"%s\" -map [v] %s", srcFile1, srcFile2, filterInput, dstFile);
    }

    public void movie2slide(String srcFile1, String srcFile2, String dstFile, int width, int height) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // Same slide as movie2slideLeft, but the switch happens at 29 s and the canvas size comes
        // from the arguments.
        String filterInput = "color=c=black:size=" + width + "X" + height + "[b];[0:v]setpts=PTS-STARTPTS[0v];[1:v]setpts=PTS-STARTPTS+29/TB[1v];[b][0v]overlay=x='min((29-t)*4*W,0)':shortest=1[0vv];[0vv][1v]overlay=x='W-min((t-29)*4*W,W)'[out]";
        command = String.format("-i %s -i %s -filter_complex \"%s\" -map [out] %s", srcFile1, srcFile2, filterInput, dstFile);
    }

    /**
     * Reads the video size from srcFile1 so the canvas matches it.
     */
    public void movie2slide(int duration, String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION SILDE");
        try {

            deleteFile(dstFile);
            File file = new File(srcFile1);
            // getUriForFile throws when srcFile1 is outside the paths the provider exposes, and a
            // null MediaPlayer also throws; either way the exception is logged and command is
            // cleared, so nothing runs.
            Uri fileuri = FileProvider.getUriForFile(context, MovieManager.FILE_PROVIDER, file);
            MediaPlayer mp = MediaPlayer.create(context, fileuri);
            int width = mp.getVideoWidth();
            int height = mp.getVideoHeight();
            mp.release();
            // Moves the switch 2 s before the given length. For duration 10 the slide runs from 8
            // s to 8.25 s.
            duration = duration - 2;
            String filterInput = String.format("color=c=black:size=%dX%d[b];[0:v]setpts=PTS-STARTPTS[0v];[1:v]setpts=PTS-STARTPTS+%d/TB[1v];[b][0v]overlay=x='min((%d-t)*4*W,0)':shortest=1[0vv];[0vv][1v]overlay=x='W-min((t-%d)*4*W,W)'[out]", width, height, duration, duration, duration);
            command = String.format("-i %s -i %s -filter_complex \"%s\" -map [out] %s", srcFile1, srcFile2, filterInput, dstFile);
        } catch (Exception e) {
            // A null command makes exeute return -1 and makes executeAsync report -1 without
            // running anything.
            command = null;
            LogUtil.exception(this, e);
        }
    }

    public void movie2fade(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // The first clip fades out over 0.5 s at 12.5 s while the second, delayed to 12.5 s, fades
        // in. overlay stacks them. -y lets ffmpeg overwrite dstFile.
        String filterInput = "[0:v]fade=t=out:st=12.5:d=0.5:alpha=1,setpts=PTS-STARTPTS[0v];[1:v]fade=t=in:st=0:d=0.5:alpha=1,setpts=PTS-STARTPTS+12.5/TB[1v];[0v][1v]overlay[v]";
        command = String.format("-y -i %s -i %s -filter_complex \"%s\" -map [v] %s", srcFile1, srcFile2, filterInput, dstFile);
    }


    /**
     * The same filter as the two-file movie2fade, but without deleting dstFile; it depends on -y
     * to replace it.
     */
    public void transition2fadeOutIn(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        String filterInput = "[0:v]fade=t=out:st=12.5:d=0.5:alpha=1,setpts=PTS-STARTPTS[0v];[1:v]fade=t=in:st=0:d=0.5:alpha=1,setpts=PTS-STARTPTS+12.5/TB[1v];[0v][1v]overlay[v]";
        command = String.format("-y -i %s -i %s -filter_complex \"%s\" -map [v] %s", srcFile1, srcFile2, filterInput, dstFile);
    }

    public void transition2test(String srcFile1, String dstFile) {
        LogUtil.log(this, "test ");
        deleteFile(dstFile);
        // Deinterlaces with yadif and re-encodes video with libx264 (slow preset, CRF 19) and
        // audio with AAC at 256k.
        command = String.format("-i %s -vf yadif -c:v libx264 -preset slow -crf 19 -c:a aac -b:a 256k %s", srcFile1, dstFile);
    }

    public void transition2overlay(String base, int socket, String overlay, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // The overlay input is shifted by socket seconds and looped without end. shortest=1 then
        // stops the output at the end of base.
        command = String.format("-i %s  -itsoffset %d -stream_loop -1 -i %s -filter_complex \"%s\" %s", base, socket, overlay, " [0][1]overlay=x=0:y=0:shortest=1", dstFile);
    }


    /**
     * Only deletes dstFile. command is not touched, so a following execute runs whatever an
     * earlier builder stored.
     */
    public void transition(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
    }

    public void transition2wipe(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // Both inputs are given a 16:9 display aspect ratio. Progress p goes from 0 to 1 between
        // 3.75 s and 4.0 s, and a pixel keeps the first clip where p < 1 - X/W. At T=3.875, p=0.5,
        // so the left half still shows the first clip and the second fills in from the right.
        String filterInput = "[0:v]setdar=16/9,setpts=PTS-STARTPTS[0v];[1:v]setdar=16/9,setpts=PTS-STARTPTS+3.75/TB[1v];[0v][1v]blend=all_expr='if(lt(min(1,max((T-3.75)/0.25,0)),1-X/W),A,B)'[v]";
        command = String.format("-y -i %s -i %s -filter_complex \"%s\" -map [v] %s", srcFile1, srcFile2, filterInput, dstFile);
    }

    public void transition2crossfade(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // The same fade-and-overlay as movie2fade, but shortened to a 0.25 s crossfade at 3.75 s.
        String filterInput = "[0:v]fade=t=out:st=3.75:d=0.25:alpha=1,setpts=PTS-STARTPTS[0v];[1:v]fade=t=in:st=0:d=0.25:alpha=1,setpts=PTS-STARTPTS+3.75/TB[1v];[0v][1v]overlay[v]";
        command = String.format("-y -i %s -i %s -filter_complex \"%s\" -map [v] %s", srcFile1, srcFile2, filterInput, dstFile);
    }

    public void transition2slide(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION ");
        deleteFile(dstFile);
        // The same slide as movie2slideLeft, on a portrait 480x640 canvas and with -y.
        String filterInput = "color=c=black:size=480x640[b];[0:v]setpts=PTS-STARTPTS[0v];[1:v]setpts=PTS-STARTPTS+3.75/TB[1v];[b][0v]overlay=x='min((3.75-t)*4*W,0)':shortest=1[0vv];[0vv][1v]overlay=x='W-min((t-3.75)*4*W,W)'[v]";
        command = String.format("-y -i %s -i %s -filter_complex \"%s\" -map [v] %s", srcFile1, srcFile2, filterInput, dstFile);
    }

    public void transition2dissolve(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION 2 DISSOLVE ");
        deleteFile(dstFile);
        // The dissolve runs for 2 s starting 2 s into the first input. xfade needs both inputs to
        // share resolution and frame rate.
        command = String.format("-i %s -i %s -filter_complex  \"xfade=transition=dissolve:duration=2:offset=2\" %s", srcFile1, srcFile2, dstFile);
    }

    public void transition2radial(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION 2 RADIAL ");
        deleteFile(dstFile);
        // offset=0 starts the 2 s transition at the very first frame.
        command = String.format("-i %s -i %s -filter_complex  xfade=transition=radial:duration=2:offset=0 %s", srcFile1, srcFile2, dstFile);
    }

    public void transition2circleOpen(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "TRANSION 2 RADIAL ");
        deleteFile(dstFile);
        // The same as transition2radial, using the circleopen transition.
        command = String.format("-i %s -i %s -filter_complex  xfade=transition=circleopen:duration=2:offset=0 %s", srcFile1, srcFile2, dstFile);
    }


    public void movie2transform(String srcFile1, String srcFile2) {
        LogUtil.log(this, "MOVIE 2 TRANSFORM ");
        // First pass of stabilisation: vidstabdetect writes motion data to srcFile2 and the video
        // output is thrown away by the null muxer. Its command must finish before movie2stable's
        // command is run.
        deleteFile(srcFile2);
        //FFmpeg -y -i VIDEO_INPUT.mp4 -vf vidstabdetect=shakiness=10:accuracy=7:result=VIDEO_TRANSFORMS.trf -f null -
        command = String.format("-y -i %s -vf vidstabdetect=shakiness=10:accuracy=7:result=%s -f null -", srcFile1, srcFile2);
    }

    public void movie2stable(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "MOVIE 2 STABLE ");
        deleteFile(dstFile);
        ///FFmpeg -y -i VIDEO_INPUT.mp4 -vf vidstabtransform=smoothing=1:input=VIDEO_TRANSFORMS.trf -c:v libx264 -profile:v high VIDEO_OUTPUT.mp4
        command = String.format("-y -i %s -vf vidstabtransform=smoothing=1:input=%s -c:v libx264 -profile:v high %s", srcFile1, srcFile2, dstFile);
    }

    public void movie2side(String srcFile1, String srcFile2, String dstFile) {
        LogUtil.log(this, "MOVIE 2 SIDE ");
        deleteFile(dstFile);
        //ffmpeg -i input1.mp4 -i input2.mp4 -filter_complex "[0:v:0]pad=iw*2:ih[bg]; [bg][1:v:0]overlay=w" output.mp4
        command = String.format("-i %s -i %s -filter_complex \"[0:v:0]pad=iw*2:ih[bg]; [bg][1:v:0]overlay=w\" %s", srcFile1, srcFile2, dstFile);
    }

    public void movie2vflip(String srcFile, String dstFile) {
        LogUtil.log(this, "MOVIE 2 VFLIP ");
        deleteFile(dstFile);
        // Flips the picture vertically and copies audio.
        command = String.format("-i %s -vf vflip -c:a copy %s", srcFile, dstFile);
    }

    public void movie2vflipCrop(String srcFile, String dstFile, int x, int y, int width, int height) {
        LogUtil.log(this, "MOVIE 2 VFLIP ");
        deleteFile(dstFile);
        // The crop filter takes w:h:x:y, so width and height are passed before x and y even though
        // the method lists x and y first.
        command = String.format("-i %s -vf \"vflip,crop=%d:%d:%d:%d\" -c:a copy %s", srcFile, width, height, x, y, dstFile);
    }


    public void movie2crop(String srcFile, String dstFile, int width, int height, int x, int y, int swidth, int sheight) {
        LogUtil.log(this, "MOVIE 2 CROP ");
        deleteFile(dstFile);
        // Crops a width x height area at x,y, then scales it to swidth x sheight.
        command = String.format("-i %s -vf \"crop=%d:%d:%d:%d,scale=%d:%d\" %s", srcFile, width, height, x, y, swidth, sheight, dstFile);
    }

    public void movie2crop(String srcFile, String dstFile, int x, int y, int width, int height) {
        deleteFile(dstFile);
        // The same argument reordering as movie2vflipCrop, with no flip and no audio option.
        command = String.format("-i %s -vf \"crop=%d:%d:%d:%d\" %s", srcFile, width, height, x, y, dstFile);
    }

    public void movie2cropScale(String srcFile, String dstFile, int x, int y, int width, int height, int swidth, int sheight) {
        deleteFile(dstFile);
        // Same command as the eight-argument movie2crop, but with x and y ahead of the sizes in
        // the parameter list.
        command = String.format("-i %s -vf \"crop=%d:%d:%d:%d,scale=%d:%d\" %s", srcFile, width, height, x, y, swidth, sheight, dstFile);
    }

    public void movie2thumb(String srcFile, String dstFile) {
        //ffmpeg -i input.flv -frames:v 1 output.jpg
        command = String.format("-i %s -frames:v 1  %s", srcFile, dstFile);
    }

    public void movie2thumb(String srcFile, int duration, String dstFile) {
        LogUtil.log(this, "MOVIE 2 THUMB [" + duration + "]");
      /*
      ffmpeg -i test.mp4 -vf scale=500:-1 image/test_%4d.png
      ffmpeg -i test.mp4 -vf scale=500:-1,fps=1/60 image/test_%4d.png
       */
        command = String.format("-i %s -vf \"scale=iw/3:ih/3,fps=1/%d\"  %s", srcFile, duration, dstFile);
    }

    public void movie2image(String srcFile, int duration, String dstFile) {
        LogUtil.log(this, "MOVIE 2 IMAGE [" + duration + "]");
        // Like the two-argument-plus-duration movie2thumb but without scaling.
        command = String.format("-i %s -vf fps=1/%d %s", srcFile, duration, dstFile);
    }

    public void movie2thumb(String srcFile, String start, String dstFile) {
        // ffmpeg -i input.flv -ss 00:00:14.435 -vframes 1 output.png
        command = String.format("-i %s -ss %s -vframes  1 %s", srcFile, start, dstFile);
    }

    /**
     * end goes to -to, which ffmpeg reads as an end position. The movie2short overload with bMute
     * uses -t, which is a length.
     */
    public void movie2cut(String srcFile, String start, String end, String dstFile) {
        //ffmpeg -i input.flv -ss 00:00:14.435 -to 00:00:46.752 -c copy output.flv
        deleteFile(dstFile);
        // Copies streams between start and end without re-encoding.
        command = String.format("-i %s -ss %s -to %s -c copy %s", srcFile, start, end, dstFile);
    }

    public void movie2mute(String srcFile, String dstFile) {
        LogUtil.log(this, "MOVIE 2 MUTE ");
        deleteFile(dstFile);
        //ffmpeg -i input.mp4 -an out.mp4
        command = String.format("-i %s -an %s", srcFile, dstFile);
    }

    public void movie2short(String srcFile, String start, String end, String dstFile) {
        //ffmpeg -i input.flv -ss 00:00:14.435 -to 00:00:46.752 -c copy output.flv
        command = String.format("-i %s -ss %s -to %s -c copy %s", srcFile, start, end, dstFile);
    }

    public void movie2short(String srcFile, String start, String duration, String dstFile, boolean bMute) {
        // ffmpeg -i input.flv -ss <start_time> -t <duration> -c copy output.flv
        if (bMute == true) {
            // Copies duration of media from start; bMute adds -an.
            command = String.format("-i %s -ss %s -t %s -c copy -an  %s", srcFile, start, duration, dstFile);
        } else {
            command = String.format("-i %s -ss %s -t %s -c copy %s", srcFile, start, duration, dstFile);
        }
    }

    public void movie2logo(String srcFile, String path, String dstFile) {
        LogUtil.log(this, "MOVIE 2 MUTE ");
        deleteFile(dstFile);
        // overlay the logo at the bottom-right corner with a 5px margin
        command = String.format("-i %s -i %s -filter_complex \"overlay=W-w-5:H-h-5\" %s", srcFile, path, dstFile);
    }

    public void movie2sound(String srcFile, String path, String dstFile) {
        LogUtil.log(this, "MOVIE 2 MUTE ");
        deleteFile(dstFile);
        // ffmpeg -i input.mp4 -stream_loop -1 -i input.mp3 -shortest -map 0:v:0 -map 1:a:0 -y output.mp4
        command = String.format("-i %s -stream_loop -1 -i %s -shortest -map 0:v:0 -map 1:a:0 -y %s", srcFile, path, dstFile);
    }

    public void movie2fade(String srcFile, String dstFile, int duration) {
        LogUtil.log(this, "MOVIE 2 FADE ");
        deleteFile(dstFile);
        // Video and audio both fade in over the first 3 s and fade out for the last second. For
        // duration 20, the fade-out runs from 19 s to 20 s.
        command = String.format("-i %s -vf fade=in:0:d=3,fade=out:st=%d:d=1 -af afade=in:0:d=3,afade=out:st=%d:d=1 %s",srcFile, duration - 1, duration - 1, dstFile);
    }

    public void movie2vertical(String srcFile1, String srcFile2, String dstFile) {
        // Stacks the two videos top over bottom; vstack needs equal widths.
        command = String.format("-i %s -i %s -filter_complex vstack=inputs=2 %s", srcFile1, srcFile2, dstFile);
    }

    public void move2short(String srcFile, int st, int et, String dstFile) {
        // st and et are whole seconds, and et is an end position, not a length.
        command = String.format("-i %s -ss %d -to %d -vcodec copy -acodec copy %s", srcFile, st, et, dstFile);
    }

    public void move2short(String srcFile, String start, int duration, String dstFile) {
        // Unlike the int overload, duration here is a length passed to -t.
        command = String.format("-i %s -ss %s -t %d -vcodec copy -acodec copy %s", srcFile, start, duration, dstFile);
    }
}
