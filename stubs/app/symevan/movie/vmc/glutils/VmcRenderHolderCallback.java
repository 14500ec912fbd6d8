// Stand-in for the outside renderer-holder callback of the vmc GL layer: written from its caller
// (CameraRecorder).
package app.symevan.movie.vmc.glutils;

import android.view.Surface;

public interface VmcRenderHolderCallback {
    void onCreate(Surface surface);

    void onFrameAvailable();

    void onDestroy();
}
