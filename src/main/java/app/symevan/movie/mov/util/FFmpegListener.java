/*
 * Callback that receives one integer result code, with constants for success, command error and
 * cancellation.
 */
package app.symevan.movie.mov.util;

public interface FFmpegListener {
    int RESULT_SUCCESS = 0;
    int RESULT_CMD_ERROR = -1;
    int RESULT_CANCEL = 255;

    void result(int resultcode);
}
