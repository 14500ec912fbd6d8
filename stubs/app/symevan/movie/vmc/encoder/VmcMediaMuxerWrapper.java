// Stand-in for the outside mp4 muxer of the vmc encoder layer. There is no camera picture to
// encode, so stopRecording writes a real mp4 at the path: Debian's ffmpeg (/usr/bin/ffmpeg, run as
// a process) renders its test pattern at the video encoder's size, as long as the time between
// startRecording and stopRecording (SystemClock), and stopRecording returns when the file is
// written. Written from its caller (CameraRecorder).
package app.symevan.movie.vmc.encoder;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VmcMediaMuxerWrapper {
    private final String mPath;
    private final List<VmcMediaEncoder> mEncoders = new ArrayList<>();
    private long mStart;

    public VmcMediaMuxerWrapper(String path) throws IOException {
        mPath = path;
        new FileOutputStream(path).close();   // like MediaMuxer: the file is opened here
    }

    void addEncoder(VmcMediaEncoder encoder) { mEncoders.add(encoder); }

    public void prepare() {
        for (VmcMediaEncoder encoder : mEncoders) encoder.prepare();
    }

    public void startRecording() { mStart = SystemClock.elapsedRealtime(); }

    public void stopRecording() {
        // at least one frame (1/30 s)
        String seconds = String.valueOf(Math.max(SystemClock.elapsedRealtime() - mStart, 34) / 1000.0);
        for (VmcMediaEncoder encoder : mEncoders) {
            if (encoder instanceof VmcMediaSurfaceEncoder) {
                VmcMediaSurfaceEncoder video = (VmcMediaSurfaceEncoder) encoder;
                testPattern(video.mWidth, video.mHeight, mPath,
                        "-t", seconds, "-pix_fmt", "yuv420p", "-preset", "ultrafast");
            }
        }
        for (VmcMediaEncoder encoder : mEncoders) encoder.stop();
    }

    /** Runs ffmpeg on its 30 fps test pattern of width x height into path; returns its exit code. */
    public static int testPattern(int width, int height, String path, String... output) {
        List<String> cmd = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-y",
                "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=size=" + width + "x" + height + ":rate=30"));
        cmd.addAll(Arrays.asList(output));
        cmd.add(path);
        try {
            return new ProcessBuilder(cmd).redirectErrorStream(true)
                    .redirectOutput(new File("/dev/null")).start().waitFor();
        } catch (Exception e) {
            Log.e("VmcMediaMuxerWrapper", "ffmpeg", e);
            return -1;
        }
    }
}
