/*
 * Callback pair through which a request reports its reply or failure.
 */
package app.symevan.speedo.asynch;

public interface RequestListener {
    void onComplete(int cmd, String msg);
    void onException(Exception e);
}
