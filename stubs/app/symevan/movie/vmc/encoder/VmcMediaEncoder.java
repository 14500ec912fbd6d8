// Stand-in for the outside media encoder base of the vmc encoder layer: it encodes nothing itself
// (VmcMediaMuxerWrapper writes the file) and reports prepare/stop to its listener. Written from its
// caller (CameraRecorder).
package app.symevan.movie.vmc.encoder;

public class VmcMediaEncoder {
    public interface VmcMediaEncoderListener {
        void onPrepared(VmcMediaEncoder encoder);

        void onStopped(VmcMediaEncoder encoder);
    }

    protected final VmcMediaEncoderListener mListener;

    public VmcMediaEncoder(VmcMediaMuxerWrapper muxer, VmcMediaEncoderListener listener) {
        mListener = listener;
        muxer.addEncoder(this);
    }

    /** A new frame is on the input; the stand-in has nothing to encode. */
    public void frameAvailableSoon() { }

    void prepare() { mListener.onPrepared(this); }

    void stop() { mListener.onStopped(this); }
}
