// Stand-in for the outside camera-view interface of the vmc camera layer: written from its callers
// (MovieFragment), not from the library.
package app.symevan.movie.vmc.widget;

import android.view.Surface;

public interface VmcCameraViewInterface {
    interface Callback {
        void onSurfaceCreated(VmcCameraViewInterface view, Surface surface);

        void onSurfaceChanged(VmcCameraViewInterface view, Surface surface, int width, int height);

        void onSurfaceDestroy(VmcCameraViewInterface view, Surface surface);
    }

    void setCallback(Callback callback);

    boolean hasSurface();

    Surface getSurface();
}
