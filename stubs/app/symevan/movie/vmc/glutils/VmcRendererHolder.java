// Stand-in for the outside GL renderer holder of the vmc layer (a renderer, so a plain stand-in):
// it gives the camera a SurfaceTexture and reports its frames, but draws nothing.
// captureStillAsync writes a real JPEG: a test pattern of the holder's size made by Debian's ffmpeg,
// written before it returns. Written from its callers (CameraRecorder, MovieFragment).
package app.symevan.movie.vmc.glutils;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.symevan.movie.vmc.encoder.VmcMediaMuxerWrapper;

public class VmcRendererHolder {
    private final int mWidth;
    private final int mHeight;
    private final VmcRenderHolderCallback mCallback;
    private final SurfaceTexture mTexture;
    private final Surface mSurface;
    /** 0 none, 1 horizontal, 2 vertical */
    private int mMirror = 0;

    public VmcRendererHolder(int width, int height, VmcRenderHolderCallback callback) {
        mWidth = width;
        mHeight = height;
        mCallback = callback;
        mTexture = new SurfaceTexture(false);
        mTexture.setDefaultBufferSize(width, height);
        mTexture.setOnFrameAvailableListener(texture -> mCallback.onFrameAvailable());
        mSurface = new Surface(mTexture);
        mCallback.onCreate(mSurface);
    }

    public SurfaceTexture getSurfaceTexture() { return mTexture; }

    /** Output surfaces (preview, encoder): the stand-in draws nothing, so it keeps none. */
    public void addSurface(int id, Surface surface, boolean isRecordable) { }

    public void removeSurface(int id) { }

    public void setMirror(int mirror) { mMirror = mirror; }

    public void captureStillAsync(String path) {
        String flip = mMirror == 1 ? "hflip" : mMirror == 2 ? "vflip" : "null";
        VmcMediaMuxerWrapper.testPattern(mWidth, mHeight, path, "-vf", flip, "-frames:v", "1");
    }

    public void release() {
        mSurface.release();
        mTexture.release();
        mCallback.onDestroy();
    }
}
