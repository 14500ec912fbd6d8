/*
 * Callback that receives a captured frame as a Bitmap.
 */
package app.symevan.movie.util;

import android.graphics.Bitmap;

public interface CaptureListener {
    void capture(Bitmap bitmap);
}
