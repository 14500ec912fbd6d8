// Stand-in for mobile-ffmpeg's ExecuteCallback: how executeAsync reports the end of a command.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    /**
     * returnCode is ffmpeg's exit code: 0 success, 255 cancelled (ffmpeg's code when stopped).
     */
    void apply(long executionId, int returnCode);
}
