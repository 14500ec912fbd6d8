// Stand-in for mobile-ffmpeg's FFmpeg: runs each command with the machine's ffmpeg (Debian's
// /usr/bin/ffmpeg, found on PATH) as a separate process, so the output files are real.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final String TAG = "mobile-ffmpeg";

    private static final AtomicLong executionIds = new AtomicLong(1);

    /**
     * Runs the command and returns ffmpeg's exit code.
     */
    public static int execute(String command) {
        return run(parseArguments(command));
    }

    /**
     * Runs the command on its own thread and hands the exit code to callback from that thread.
     * Returns the execution id that the callback receives.
     */
    public static long executeAsync(String command, final ExecuteCallback callback) {
        final long executionId = executionIds.getAndIncrement();
        final String[] arguments = parseArguments(command);
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.apply(executionId, FFmpeg.run(arguments));
            }
        }, TAG + "-" + executionId).start();
        return executionId;
    }

    /**
     * Splits on spaces. A part in '...' or "..." stays one argument without its quotes; a quote of
     * the other kind inside it is kept, as drawtext and overlay expressions need.
     */
    private static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = null;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == ' ') {
                if (current != null) {
                    arguments.add(current.toString());
                    current = null;
                }
            } else {
                if (current == null) {
                    current = new StringBuilder();
                }
                if (c == '\'' || c == '"') {
                    quote = c;
                } else {
                    current.append(c);
                }
            }
        }
        if (current != null) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    // ffmpeg's output goes to logcat, as the library's does. stdin is /dev/null so that ffmpeg
    // never waits for a key (an existing output without -y then ends the run instead of asking).
    private static int run(String[] arguments) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        for (String a : arguments) {
            cmd.add(a);
        }
        try {
            Process process = new ProcessBuilder(cmd)
                    .redirectInput(new File("/dev/null"))
                    .redirectErrorStream(true)
                    .start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = out.readLine()) != null; ) {
                Log.d(TAG, line);
            }
            return process.waitFor();
        } catch (IOException e) {
            Log.e(TAG, "ffmpeg did not start", e);
            return 1;
        } catch (InterruptedException e) {
            return 255;
        }
    }
}
