/*
 * Drives one Android camera for preview, surface-encoded video recording and still photos. The
 * camera, renderer holder, context, screen mode, recording flag and listener are static fields, so
 * every instance shares them. open() configures the camera and frame size for the chosen
 * orientation. preview() or resetView() then builds a VmcRendererHolder and attaches its
 * SurfaceTexture to the camera. record() creates a muxer and surface encoder; when the encoder
 * listener reports onPrepared, the encoder's input surface is added to the holder, and each
 * frame-available callback signals the encoder. stop() and release() tear these down, and results
 * reach the registered CameraListener.
 */
package app.symevan.movie.mov;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;

import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.vmc.encoder.VmcMediaEncoder;
import app.symevan.movie.vmc.encoder.VmcMediaMuxerWrapper;
import app.symevan.movie.vmc.encoder.VmcMediaSurfaceEncoder;
import app.symevan.movie.vmc.glutils.VmcRenderHolderCallback;
import app.symevan.movie.vmc.glutils.VmcRendererHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraRecorder {
    public static final String RECORD_LAND    = "B";
    public static final String RECORD_SHORT   = "S";
    public static final String RECORD_PORT    = "A";
    public static final String RECORD_CROP    = "C";
    public static final String RECORD_NONE    = "N";
    /**
     * Suffix added to both the photo folder name and the file name for portrait shots; PHOTO_LAND
     * is the landscape counterpart.
     */
    public static final String PHOTO_PORT     = "R";
    public static final String PHOTO_LAND     = "Q";
    /**
     * Portrait frame size; open() swaps the two for landscape, giving a 640x480 frame.
     */
    public static final int MOVIE_WIDTH   = 480;
    public static final int MOVIE_HEIGHT  = 640;
    public static boolean isAudio       = true;
    /**
     * Set by open() to report whether a focus mode or stabilization was actually applied, and
     * passed on to CameraListener.preview.
     */
    public static boolean isAutoFocus   = false;
    public static boolean isStable      = false;
    /**
     * Switches read by open(): when false, that feature is not requested even if the camera
     * supports it.
     */
    public static boolean AUTO_FOCUS       = true;
    public static boolean STABLITY         = true;

    public static boolean SCREEN_REVERSE   = false;  //반전
    public static boolean SCREEN_FILP      = false;  //플리핑(왜곡)
    /**
     * Frame size for the renderer holder and encoder, chosen by open(); both stay 0 until open()
     * has run.
     */
    public static int frameWidth;
    public static int frameHeight;
    public static final int CROP_GAP = 10;
    /**
     * Values for the mode passed to open(); any value other than SCREEN_LAND is treated as
     * portrait.
     */
    public static final int SCREEN_PORT = 0;
    public static final int SCREEN_LAND = 1;
    /**
     * Remembered so preview() can reopen the camera in the same mode and takePhoto() can pick the
     * right suffix.
     */
    protected static int screenMode;
    /**
     * Static, so all instances share one camera; open() on any instance first releases whatever
     * camera is already open.
     */
    protected static Camera mCamera;
    public static VmcRendererHolder mRendererHolder;
    protected static Context context;
    /**
     * Degrees passed to setDisplayOrientation: 90 for portrait, 0 for landscape.
     */
    protected int mDisplayOrient = 90;
    /**
     * Static recording flag, set by record(), cleared by stop(), and exposed through
     * isRecording().
     */
    public static boolean isRecord         = false;
    /**
     * A single static listener; addListener replaces it, and preview() and resetView() call it
     * without a null check.
     */
    protected static CameraListener mCameraListener;
    private VmcMediaMuxerWrapper mVmcMediaMuxerWrapper = null;
    private VmcMediaEncoder mMediaEncoder = null;
    private VmcMediaSurfaceEncoder mediaSurfaceEncoder = null;
    /**
     * Key under which the encoder's input surface is added to the renderer holder, taken from the
     * surface's hashCode.
     */
    private int mEncoderSurfaceId = 0;
    /**
     * Placed between the first six timestamp characters and the suffix to form the photo folder
     * name.
     */
    public static final String PHOTO_DIR = "999999";

    /** CONSTRUCTOR****************************/
    public CameraRecorder(Context ctx){
        // Stored statically, so the most recently constructed instance's context is the one every
        // instance sees.
        context = ctx;
    }

    /**------------------------------------------------------------------------------------------------ */
    /**
     * Compare two resolutions, based on their proximity to the required
     * resolution
     */
    private Camera.Size getClosestSupportedSize(List<Camera.Size> supportedSizes, final int requestedWidth, final int requestedHeight) {
        // Picks the supported size with the smallest sum of width and height differences. For
        // example, for a 720x1280 request, 720x1280 scores 0 and 1080x1920 scores 360+640=1000.
        // Collections.min throws on an empty list.
        return (Camera.Size)(Collections.min(supportedSizes, new Comparator<Camera.Size>() {

            private int diff(final Camera.Size size) {
                return Math.abs(requestedWidth - size.width) + Math.abs(requestedHeight - size.height);
            }

            @Override
            public int compare(final Camera.Size lhs, final Camera.Size rhs) {
                // Negative when lhs is closer, so min returns the closest size.
                return diff(lhs) - diff(rhs);
            }

        }));

    };

    /**
     * Routes encoder lifecycle events to prepare() and finish(); record() hands this listener to
     * the surface encoder.
     */
    public VmcMediaEncoder.VmcMediaEncoderListener mMediaEncoderListener = new VmcMediaEncoder.VmcMediaEncoderListener() {
        @Override
        public void onPrepared(VmcMediaEncoder encoder) {
            LogUtil.log(this, " ** ENCODER LISTEN PREPARE ["+encoder+"]");
            prepare(encoder);
        }

        @Override
        public void onStopped(VmcMediaEncoder encoder) {
            LogUtil.log(this, " ** ENCODER LISTEN FINISH ["+encoder+"]");
            finish(encoder);
        }
    };

    /**
     * Given to each new VmcRendererHolder; only onFrameAvailable does work, signalling the encoder
     * once prepare() has stored it.
     */
    private final VmcRenderHolderCallback mRenderHolderCallback
            = new VmcRenderHolderCallback() {
        @Override
        public void onCreate(final Surface surface) {
            LogUtil.log(this, "************* RenderHolder CREATE "+surface);
        }

        @Override
        public void onFrameAvailable() {
            try{
                // mMediaEncoder stays null until prepare() runs and again after release(), so
                // frames in those periods signal nothing.
                if(mMediaEncoder != null){
                    mMediaEncoder.frameAvailableSoon();
                }
            }catch (Exception e){
                LogUtil.err(this, e);
            }
        }

        @Override
        public void onDestroy() {
            LogUtil.log(this, "************* RenderHolder DESTORY ");
        }
    };
    /**------------------------------------------------------------------------------------------------ */

    protected void prepare(VmcMediaEncoder encoder){
        // Only surface encoders have an input surface to register; other encoder types are
        // ignored.
        if(encoder instanceof VmcMediaSurfaceEncoder) {
            {
                LogUtil.log(this, " ******** VMC MEDIA ENCODER PREPARED START **************");
                try {
                    // Stored before the surface is added, so onFrameAvailable starts signalling
                    // this encoder even if addSurface then fails and is only logged.
                    mMediaEncoder = encoder;
                    Surface encoderSurface = ((VmcMediaSurfaceEncoder) encoder).getInputSurface();
                    mEncoderSurfaceId = encoderSurface.hashCode();
                    // mRendererHolder must already exist, so preview() or resetView() has to run
                    // before recording begins.
                    mRendererHolder.addSurface(mEncoderSurfaceId, encoderSurface, true);
                } catch (final Exception e) {
                    LogUtil.log(this,"onPrepared: " + e);
                }
                LogUtil.log(this, " ******** VMC MEDIA ENCODER PREPARED END **************");
            }
        }
    }
    protected void finish(VmcMediaEncoder encoder){
        // Only logs; the muxer itself is stopped and cleared in stop().
        if(encoder instanceof VmcMediaSurfaceEncoder) {
            {
                LogUtil.log(this, " ******** VMC MEDIA ENCODER FINISH **************");
            }
        }
    }



    /**
     * Returns true when the camera is opened and configured, and false after any failure, leaving
     * mCamera null. For example, SCREEN_LAND gives a 640x480 frame at 0 degrees; any other mode
     * gives 480x640 at 90 degrees.
     */
    public boolean open(int scrMode){
        screenMode = scrMode;
        int pW = MovieManager.VIDEO_WIDTH;
        int pH = MovieManager.VIDEO_HEIGHT;
        if(screenMode == SCREEN_LAND){
            mDisplayOrient = 0;
            frameWidth  = MOVIE_HEIGHT;
            frameHeight = MOVIE_WIDTH;
        }else{
            mDisplayOrient = 90;
            frameWidth  = MOVIE_WIDTH;
            frameHeight = MOVIE_HEIGHT;
        }

        LogUtil.info(this, "* CAMERA OPEN["+mDisplayOrient+"]SIZE["+frameWidth+"X"+frameHeight+"]VIEW["+pW+"X"+pH+"]");

        // Reopening goes through release(), which also stops any recording and drops the renderer
        // holder and encoders.
        if(mCamera != null){
            release();
        }

        try {
            mCamera = Camera.open(0);

            Camera.Parameters param;
            ///**************************** Set Camera property */
            {
                param = mCamera.getParameters();

                List<String> focusModes = param.getSupportedFocusModes();

                // Reset before probing, so the flags describe only this camera and these switches.
                isAutoFocus = false;
                isStable    = false;
                if(AUTO_FOCUS){
                    // Continuous video focus is preferred and plain auto focus is the fallback; if
                    // neither is supported, the default mode stays and isAutoFocus stays false.
                    if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
                    {
                        param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        isAutoFocus = true;
                    }else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                        param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                        isAutoFocus = true;
                    }
                }

                if(STABLITY && param.isVideoStabilizationSupported()){
                    param.setVideoStabilization(true);
                    isStable    = true;
                }

                // set a frame rate, this is used for recording.
                List<int[]> fpsRanges = param.getSupportedPreviewFpsRange();
                // Uses the last supported range; an empty list throws here, and open() then
                // returns false.
                int maxFps[] = fpsRanges.get(fpsRanges.size() - 1);
                param.setPreviewFpsRange(maxFps[0], maxFps[1]);
                param.setRecordingHint(true); // 녹화용이라는 힌트 제공
                param.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);

                LogUtil.log(this, " MAX ZOOM["+param.getMaxZoom()+"]");

                param.setZoom(0);

                // The preview size is the supported size closest to MovieManager's video size; the
                // request is not swapped for landscape.
                List<Camera.Size> sizes = param.getSupportedPreviewSizes();
                // Calculate the closest supported preview size
                Camera.Size closestSize = getClosestSupportedSize(sizes, pW, pH);
                int w = closestSize.width;
                int h = closestSize.height;
                param.setPreviewSize(w ,h);
                param.setPreviewFormat(ImageFormat.NV21);

                // All settings go to the camera in this one call, so a rejected combination throws
                // and open() returns false.
                mCamera.setParameters(param);
                mCamera.setDisplayOrientation(mDisplayOrient);
                LogUtil.write(this, "CAMERA PREVIEW ["+w+"X"+h+"] FRAME["+frameWidth+"X"+frameHeight+"]");

            }
            return true;
        } catch (Exception e) {
            LogUtil.err(this, e);
            // mCamera is still null if Camera.open itself failed; the inner catch absorbs the
            // resulting exception.
            try {
                mCamera.release();
            } catch (final Exception e1) {
            }
            mCamera = null;
            return false;
        }
    }

    /**
     * Order matters: stop() ends any recording while the camera and holder still exist, and only
     * then are they released. Each step checks for null, so this also runs when nothing is open;
     * any exception is logged.
     */
    public void release(){
        try {
            LogUtil.log(this, "RECORD RELEASE ");
            stop();
            if(mCamera != null){
                mCamera.release();
            }
            mCamera         =       null;
            if(mRendererHolder != null){
                mRendererHolder.release();
            }
            mRendererHolder =       null;
            mMediaEncoder           = null;
            mediaSurfaceEncoder     = null;
            mVmcMediaMuxerWrapper   = null;
            LogUtil.log(this, "RECORD RELEASE END");
        }catch (Exception e){
            LogUtil.err(e);
        }
    }



    /**
     * Reopens the camera with the last screenMode if none is open. Unlike resetView(), exceptions
     * propagate to the caller.
     */
    public void preview() throws Exception {
        LogUtil.write(this, "*** CAMERA PREVIEW START["+frameWidth+"X"+frameHeight+"]");
        if(mCamera == null){
            LogUtil.write(this, "*** CAMERA ACCESS FAIL");
            open(screenMode);

        }
        /*************************************** Start preview        */

        if (mRendererHolder != null) {
            mRendererHolder.release();
            mRendererHolder = null;
        }
        mCamera.stopPreview();
        mRendererHolder = new VmcRendererHolder(frameWidth, frameHeight, mRenderHolderCallback);
        LogUtil.log(this, "CREATE RENDER RESERSE["+SCREEN_REVERSE+"]");
        // SCREEN_REVERSE takes precedence over SCREEN_FILP, selecting mirror mode 2 or 1; with
        // neither set, no mirror mode is set.
        if(SCREEN_REVERSE) {
            LogUtil.log(this, "CREATE RENDER REVERSE");
            mRendererHolder.setMirror(2);
        }else if(SCREEN_FILP) {
            LogUtil.log(this, "CREATE RENDER FLIP");
            mRendererHolder.setMirror(1);
        }

        Camera.Size camSize = mCamera.getParameters().getPreviewSize();
        LogUtil.log(this, "SIZE:" + String.format("previewSize(%d, %d)", camSize.width, camSize.height));


        // The texture must be attached before startPreview so that frames go to the new holder.
        mCamera.setPreviewTexture(mRendererHolder.getSurfaceTexture());

        mCamera.startPreview();
        mCamera.enableShutterSound(false);


        LogUtil.log(this, "*** CAMERA PREVIEW END ");
        // Reports which of focus and stabilization open() actually enabled; addListener must have
        // been called first.
        mCameraListener.preview(isAutoFocus,isStable);
    }

    /**
     * Same rebuild as preview(), but it stops any recording first, does not reopen a missing
     * camera, and logs errors instead of throwing them.
     */
    public void resetView(){
        LogUtil.log(this, " RESET VIEW START["+isRecord+"]");
        try {
            // Only logged; with a null camera, the stopPreview call below throws and lands in the
            // catch.
            if(mCamera == null){
                LogUtil.write(this, " ** CAMERA NULL EXCEPTION");
            }


            if(isRecord){
                stop();
            }

            if (mRendererHolder != null) {
                mRendererHolder.release();
                mRendererHolder = null;
            }
            mCamera.stopPreview();
            mRendererHolder = new VmcRendererHolder(frameWidth, frameHeight, mRenderHolderCallback);
            if(SCREEN_REVERSE) {
                mRendererHolder.setMirror(2);
            }else if(SCREEN_FILP) {
                mRendererHolder.setMirror(1);
            }

            Camera.Size camSize = mCamera.getParameters().getPreviewSize();
            LogUtil.log(this, "SIZE:" + String.format("previewSize(%d, %d)", camSize.width, camSize.height));
            mCamera.setPreviewTexture(mRendererHolder.getSurfaceTexture());
            mCamera.startPreview();
            mCamera.enableShutterSound(false);
            LogUtil.log(this, "*** RESET VIEW END ");
            mCameraListener.preview(isAutoFocus,isStable);
        }catch(Exception e){
            LogUtil.err(this, e);
        }
    }

    /** CAMERA RECORDING START ***********************************************************************/
    public boolean record(final String filePath){
        if(isRecord){
            resetView();
        }
        // Cleared again on both caught failure paths, so the return value reflects the outcome.
        isRecord = true;

        try {
            mVmcMediaMuxerWrapper = new VmcMediaMuxerWrapper(filePath);
        } catch (IOException e) {
            LogUtil.error(this, e);
            isRecord = false;
            return false;
        }
        try {
            // Uses the frame size from open(); readiness comes back through mMediaEncoderListener,
            // whose prepare() links the encoder to the renderer holder.
            mediaSurfaceEncoder = new VmcMediaSurfaceEncoder(
                    mVmcMediaMuxerWrapper, frameWidth, frameHeight, mMediaEncoderListener);
            // The muxer is prepared before recording starts.
            mVmcMediaMuxerWrapper.prepare();
            mVmcMediaMuxerWrapper.startRecording();
            LogUtil.write(this, " CAMERA RECORD ["+filePath+"]");
        }catch (final Exception e) {
            LogUtil.error(this, e);
            isRecord = false;
        }
        return isRecord;
    }

    /** CAMERA RECORDING STOP ***********************************************************************/
    public void stop(){
        LogUtil.write(this, " RECORD STOP  ");
        if(!isRecord){
            LogUtil.log(this, " RECORD STOP NOT RECORDING ");
            return;
        }
        try{
            mCamera.stopPreview();
            if(mVmcMediaMuxerWrapper != null){
                mVmcMediaMuxerWrapper.stopRecording();
            }
            mVmcMediaMuxerWrapper = null;

            mRendererHolder.release();
            mRendererHolder = null;
        }catch (Exception e){
            LogUtil.err(e);
        }
        // Cleared even when teardown threw, so the next record() call does not see a stale
        // recording.
        isRecord = false;
    }
    /** CAMERA STILL CAPTURE BELOW LINE *************************************************************/
    public void capture(final String filePath){
        if(mRendererHolder == null){
            return;
        }
        mRendererHolder.captureStillAsync(filePath);
        if(mCameraListener != null){
            mCameraListener.capture(filePath);
        }

    }



    public void removeListener(){
        mCameraListener = null;
    }


    /** CAMERA LISTENER ************************************************************************* */
    public void addListener(CameraListener listener){ mCameraListener = listener; }


    /** Checking the record.. ** */
    public static boolean isRecording(){
        return isRecord;
    }


    /**
     * 포토 촬영
     */
    public void takePhoto() {
        try{
            String nowDateTime = DateUtil.getNowDateTime();

            String suffix = PHOTO_PORT;


            if (screenMode == SCREEN_LAND)
                suffix = PHOTO_LAND;

            String msg = nowDateTime.substring(0, 6) + PHOTO_DIR + suffix;
            File photo = new File(MovieManager.ROOT_PATH + "/" + msg);
            if (!photo.exists()) {
                photo.mkdir();
            }
            final String imgName = String.format("%s/%s%s.jpg", photo.getAbsolutePath(), nowDateTime, suffix);

            LogUtil.log(this, "CAPTURE" + imgName);
            capture(imgName);
        }catch (Exception e){
            LogUtil.err(this, e);
        }
    }


    /**
     * CAMERA TAKE PICTURE
     */
    public  void photoPort() {

        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                try {
                    String nowDateTime = DateUtil.getNowDateTime();

                    String msg = PHOTO_PORT;
                    msg = nowDateTime.substring(0, 6) + PHOTO_DIR + msg;
                    File photo = new File(MovieManager.ROOT_PATH + "/" + msg);
                    if (!photo.exists()) {
                        photo.mkdir();
                    }
                    final String imgName = String.format("%s/%s%s.jpg", photo.getAbsolutePath(), nowDateTime, PHOTO_PORT);

                    Bitmap realImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    int width = realImage.getWidth();
                    int height = realImage.getHeight();
                    Matrix matrix = new Matrix();
                    // A 90-degree rotation; createBitmap fits the output to the rotated bounds, so
                    // the result is the original height wide and the original width tall.
                    matrix.setRotate(90, width, height);
                    Bitmap ti = Bitmap.createBitmap(realImage, 0, 0, realImage.getWidth(), realImage.getHeight(), matrix, true);

                    // Scales to 480 wide while keeping the aspect ratio. The new height is
                    // width*480/height; for example, a 1920x1080 capture rotates to 1080x1920 and
                    // scales to 480x853.
                    Bitmap orign = Bitmap.createScaledBitmap(ti, 480,
                            width * 480 / height, true);


                    File localFile = new File(imgName);
                    FileOutputStream oFile = new FileOutputStream(localFile);
                    // The stream is closed in finally even if compress throws.
                    try {
                        orign.compress(Bitmap.CompressFormat.JPEG, MovieManager.JPG_COMPRESS, oFile);
                        oFile.flush();
                    } finally {
                        oFile.close();
                    }


                    LogUtil.write(this, "CAMERA PHOTO["+imgName+"]["+bytes.length+"]");

                    // Notified only after the file has been written and closed.
                    if (mCameraListener != null) {
                        LogUtil.log(this, "CAMPERA CAPTURE LISTEN[" + imgName);
                        mCameraListener.capture(imgName);
                    }

                } catch (Exception e) {
                    LogUtil.error(this, e);
                }
            }
        });
    }



    /**
     * CAMERA TAKE PICTURE
     */
    public void photoLand() {
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                String nowDateTime = DateUtil.getNowDateTime();

                String msg = PHOTO_LAND;
                msg = nowDateTime.substring(0, 6) + PHOTO_DIR + msg;

                // LANDSCAPE
                File photo = new File(MovieManager.ROOT_PATH + "/" + msg);
                if (!photo.exists()) {
                    photo.mkdir();
                }
                final String imgName = String.format("%s/%s%s.jpg", photo.getAbsolutePath(), nowDateTime, PHOTO_LAND);

                Bitmap realImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                Bitmap bitmapResampled = Bitmap.createScaledBitmap(realImage, 640,
                        realImage.getHeight() * 640 / realImage.getWidth(), true);
                // Stays null if the stream fails to open; the close() call in finally then throws,
                // and that exception is swallowed.
                FileOutputStream oFile = null;
                try {
                    File localFile = new File(imgName);
                    oFile = new FileOutputStream(localFile);
                    bitmapResampled.compress(Bitmap.CompressFormat.JPEG, MovieManager.JPG_COMPRESS, oFile);
                    oFile.flush();
                    LogUtil.log(this, "CAMERA CAPTURE[" + imgName + "][" + bytes.length + "]");
                    if (mCameraListener != null) {
                        LogUtil.log(this, "CAMPERA CAPTURE LISTEN[" + imgName);
                        mCameraListener.capture(imgName);
                    }
                } catch (Exception e) {
                    LogUtil.error(this, e);
                } finally {
                    try {
                        oFile.close();
                    } catch (Exception e) {

                    }
                }
            }
        });
    }
}
