/*
 * Callback contract; CameraRecorder calls preview with focus and stabilization flags, and capture
 * with file paths.
 */
package app.symevan.movie.mov;

public interface CameraListener {
    void error(String msg);

    void preview(boolean af, boolean vs);

    void capture(String filePath);

    void release(String filePath);
}
