// Stand-in for the outside surface video encoder of the vmc encoder layer: it offers an input
// Surface and gives the muxer the video size. Written from its caller (CameraRecorder).
package app.symevan.movie.vmc.encoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class VmcMediaSurfaceEncoder extends VmcMediaEncoder {
    final int mWidth;
    final int mHeight;
    private Surface mSurface;

    public VmcMediaSurfaceEncoder(VmcMediaMuxerWrapper muxer, int width, int height,
                                  VmcMediaEncoderListener listener) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    public Surface getInputSurface() {
        if (mSurface == null) mSurface = new Surface(new SurfaceTexture(false));
        return mSurface;
    }

    @Override
    void stop() {
        super.stop();
        if (mSurface != null) mSurface.release();
    }
}
