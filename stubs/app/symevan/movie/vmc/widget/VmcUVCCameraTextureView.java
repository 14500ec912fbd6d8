// Stand-in for the outside camera preview view of the vmc camera layer: a plain TextureView
// (usable from XML) that hands its Surface to the Callback. Written from its callers.
package app.symevan.movie.vmc.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

public class VmcUVCCameraTextureView extends TextureView
        implements VmcCameraViewInterface, TextureView.SurfaceTextureListener {
    private Callback mCallback;
    private Surface mSurface;

    public VmcUVCCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    @Override
    public void setCallback(Callback callback) { mCallback = callback; }

    @Override
    public boolean hasSurface() { return mSurface != null; }

    @Override
    public Surface getSurface() { return mSurface; }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        mSurface = new Surface(texture);
        if (mCallback != null) mCallback.onSurfaceCreated(this, mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        if (mCallback != null) mCallback.onSurfaceChanged(this, mSurface, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mCallback != null) mCallback.onSurfaceDestroy(this, mSurface);
        if (mSurface != null) mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) { }
}
