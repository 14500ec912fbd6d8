/*
 * Callback with one method that receives captured data as a string.
 */
package app.symevan.speedo.util;

public interface CaptureListener {
    public abstract void capture(String data);
}
