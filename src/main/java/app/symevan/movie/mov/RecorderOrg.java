/*
 * Base for the back-camera recorders. open() picks portrait or landscape geometry, sets focus,
 * stabilisation, frame rate and the closest preview size, and leaves the camera in STATE_OPEN.
 * preview(tv) reopens the camera if needed, moves to STATE_PREVIEW and hands off to the subclass's
 * preview(). capture() takes a still, writes a scaled JPEG under MovieManager.ROOT_PATH, then
 * reports its path to the registered CameraListener. Camera, surface, context, listener, screen
 * mode and state are static, so all instances share one camera and one set of flags, and a
 * repeated open() first calls the subclass's release().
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
import app.symevan.movie.vmc.widget.VmcUVCCameraTextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 카메라 레코더 Abstract 클래스 정의
 *
 */
public abstract class RecorderOrg {
	/**
	 * Portrait frame size; open() swaps the pair to 640x480 for landscape.
	 */
	public static final int MOVIE_WIDTH = 480;
	public static final int MOVIE_HEIGHT = 640;

	/**
	 * Lifecycle kept in state: open() sets STATE_OPEN only on success and preview(tv) sets
	 * STATE_PREVIEW, while the other values are left to subclasses.
	 */
	public static final int STATE_STOP = 0;
	public static final int STATE_OPEN = 1;
	public static final int STATE_PREVIEW = 2;
	public static final int STATE_RECORD = 3;

	/**
	 * capture() compares screenMode with 0, so any value other than SCREEN_PORT is handled as
	 * landscape.
	 */
	public static final int SCREEN_PORT = 0;
	public static final int SCREEN_LAND= 1;


	public static final String RECORD_NONE = "N";
	public static final String RECORD_PORT = "A";
	public static final String RECORD_LAND = "B";
	public static final String RECORD_CROP = "C";
	public static final String RECORD_SHORT = "S";

	public static final String PHOTO_DIR = "999999";
	/**
	 * Appended to both the photo folder name and the file name, which keeps portrait and landscape
	 * stills apart.
	 */
	public static final String PHOTO_PORT = "R";
	public static final String PHOTO_LAND = "Q";

	public static final int CROP_GAP = 10;

	// 상태 설정
	protected static int screenMode;
	public static int state = STATE_STOP;

	protected static Surface mSurface;

	public static boolean isRecord = false;
	public static boolean isAudio = true;

	// 카메라설정 
	public static boolean AUTO_FOCUS = true;
	/**
	 * Reset by every open() and set true only when a mode was actually applied; AUTO_FOCUS and
	 * STABLITY are the requests, isAutoFocus and isStable the outcome.
	 */
	public static boolean isAutoFocus = false;
	public static boolean isStable = false;
	public static boolean STABLITY = true;
	public static boolean SCREEN_FILP = false;
	public static boolean SCREEN_REVERSE = false;

    /**
     * Output frame size chosen in open(), independent of the preview size the camera reports.
     */
    public static int frameWidth;
    public static int frameHeight;
	

	/**
	 * Rotation in degrees passed to setDisplayOrientation; unlike most state here it belongs to
	 * each instance, not to the class.
	 */
	protected int mDisplayOrient = 90; 

	protected static Context context;
	protected static Camera mCamera;
	protected static CameraListener mCameraListener;
	protected static VmcUVCCameraTextureView mTextView;
	
	public RecorderOrg(Context context) {
		// context is static, so each new instance replaces the context used by every other
		// instance.
		this.context = context;
	}


    /**
     * Returns the supported size with the smallest sum of width and height differences; for a
     * 640x480 request, 720x480 scores 80 and 640x360 scores 120, so 720x480 wins. An empty list
     * makes Collections.min throw, which open() catches and turns into false.
     */
    private Camera.Size getClosestSupportedSize(List<Camera.Size> supportedSizes, final int requestedWidth, final int requestedHeight) {
    	return (Camera.Size)Collections.min(supportedSizes, new Comparator<Camera.Size>() {   
    		private int diff(Camera.Size size) { 
    			return Math.abs(requestedWidth - size.width) + Math.abs(requestedHeight - size.height);  
    		}  
    		
    		@Override   
    		public int compare (Camera.Size lhs, Camera.Size rhs) {
    			return diff(lhs) - diff(rhs);
    		}
    	});

    }
	
    /*************************************************************
     * 카메라 설정 준비 
    **************************************************************/ 
	public boolean open(int smode) { 
		screenMode = smode;
		int pw = MovieManager.VIDEO_WIDTH;
		int ph = MovieManager.VIDEO_HEIGHT;

		// 상태 값변경이 필요한 수치값을 설정한다.
		if(screenMode == SCREEN_LAND) {
			mDisplayOrient = 0;   // 화면방향 
			frameWidth = MOVIE_HEIGHT; // 화면크기 
			frameHeight = MOVIE_WIDTH;
		}
		else {
			mDisplayOrient = 90;  // 화면방향 
			frameWidth = MOVIE_WIDTH; // 화면크기 
			frameHeight = MOVIE_HEIGHT;
		}

		LogUtil.info(this, "* CAMERA OPEN["+mDisplayOrient+"]SIZE["+frameWidth+"X"+frameHeight+"]"+"VIEW["+pw+"X"+ph+"]"); 		

		// 실행
		if(mCamera != null) 
			release();

		// Any failure from here on, such as the camera being held elsewhere, is logged, leaves
		// mCamera null and returns false.
		try {
			LogUtil.log(this, "************* CAMERA OPEN START "); 
			mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK); 

			Camera.Parameters p = mCamera.getParameters();

			// 포커스 설정 
            List<String> focusModes = p.getSupportedFocusModes();
            // Cleared first so the flags describe only this opening.
            isAutoFocus = false;
            isStable = false;
                
            if(AUTO_FOCUS) {    
            	// Continuous video focus is preferred and plain auto focus is the fallback; with
            	// neither supported the camera keeps its default mode.
            	if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            	       p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            	   	   isAutoFocus = true;
                } 
            	else if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) { 
            		p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            		isAutoFocus = true;
            	}
            }
              
        	if(STABLITY && p.isVideoStabilizationSupported()) { 
        		p.setVideoStabilization(true);
        		isStable = true;
        	}
        	        	
			// Takes the last range the camera reports and uses both of its bounds.
			List<int[]> fpsRanges = p.getSupportedPreviewFpsRange();
			int[] fpsRange = fpsRanges.get(fpsRanges.size() - 1);
			p.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
			
			// 비디오 처리 방식
			p.setRecordingHint(true);
			
			// The requested size only steers the choice; pw and ph are overwritten with a size the
			// camera supports.
			Camera.Size previewSize = getClosestSupportedSize(p.getSupportedPreviewSizes(), pw, ph);
			pw = previewSize.width;
			ph = previewSize.height;
			p.setPreviewSize(pw, ph);
			p.setPreviewFormat(ImageFormat.NV21);  // 미리보기 이미지 포멧 (YUV420SP)
			// All settings are applied in one call, so an unsupported combination fails here,
			// inside the try.
			mCamera.setParameters(p);
			
        	mCamera.setDisplayOrientation(mDisplayOrient); 

			state = STATE_OPEN;
			LogUtil.write(this, "CAMERA PREVIEW ["+pw+"X"+ph+"] FRAME["+frameWidth+"X"+frameHeight+"]");
		} catch (Exception ex) {
			LogUtil.err(this, ex);
			try {
				// mCamera may be null when Camera.open itself threw; the inner catch absorbs that.
				mCamera.release();
			} catch (Exception ignore) {
			}
			mCamera = null;
			return false;
		}
		
		return true;
	}    

	public void capture(){ 
		if(screenMode == 0)
			capturePort();
		else
			captureLand();
	}

	
	public void capturePort() {
		mCamera.takePicture(null, null, new Camera.PictureCallback(){
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				try {
					String dateTime = DateUtil.getNowDateTime();
					
					// Folder is the first six characters of the timestamp plus PHOTO_DIR and
					// PHOTO_PORT; mkdir creates only that last level, so ROOT_PATH must already
					// exist.
					String folder = dateTime.substring(0, 6) + PHOTO_DIR + PHOTO_PORT ;
					File ff = new File(MovieManager.ROOT_PATH +"/"+folder);
					if(!ff.exists()) ff.mkdir();
					
					String path = String.format("%s/%s%s.jpg", ff.getAbsolutePath(), dateTime,PHOTO_PORT ); 	
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					
					// Width and height are read before rotating so the later scale can use the
					// original ratio.
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					Matrix matrix = new Matrix();
					matrix.setRotate(90, width, height);
					// Rotates a quarter turn; createBitmap recomputes the bounds, so the pivot
					// point does not shift the result.
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); 

					// Target height is 480 times the original width over height: a 1600x1200
					// capture becomes 1200x1600 after rotation and is scaled to 480x640.
					bitmap = Bitmap.createScaledBitmap(bitmap, RecorderOrg.MOVIE_WIDTH, RecorderOrg.MOVIE_WIDTH * width / height, true);
					
					
					File file = new File(path);
					FileOutputStream fos = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, MovieManager.JPG_COMPRESS, fos);
					fos.flush(); 
					fos.close(); 

					LogUtil.write(this, "CAMERA PHOTO["+path+"]["+data.length+"]");
					// The listener hears about the path only after the file is written and closed;
					// an exception anywhere above skips the callback.
					if(mCameraListener != null) {
						LogUtil.log(this,   "CAMPERA CAPTURE LISTEN["+path);
						mCameraListener.capture(path); 
					}
				} catch(Exception e) { 
					LogUtil.error(this, e);
				}
			} 
		});
	}

	public void captureLand() {
		mCamera.takePicture(null, null, new Camera.PictureCallback(){
			@Override
			public void onPictureTaken(byte[] data, Camera camera) { 
				String dateTime = DateUtil.getNowDateTime(); 
				String folder = dateTime.substring(0, 6) + PHOTO_DIR + PHOTO_LAND ;
				File ff = new File(MovieManager.ROOT_PATH +"/"+folder);
				if(!ff.exists()) ff.mkdir();
				
				String path = String.format("%s/%s%s.jpg", ff.getAbsolutePath(), dateTime,PHOTO_LAND ); 	
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);					

				// Keeps the aspect ratio at a width of 640, with no rotation: a 1600x1200 capture
				// becomes 640x480.
				bitmap = Bitmap.createScaledBitmap(bitmap, 640, bitmap.getHeight()*640/bitmap.getWidth(), true);

				FileOutputStream fs = null;
				try { 
					File file = new File(path);
					fs = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, MovieManager.JPG_COMPRESS, fs);
					fs.flush();
					 
					LogUtil.log(this, "CAMERA CAPTURE["+path+"]["+data.length+"]");
					if(mCameraListener != null) {
						LogUtil.log(this, "CAMPERA CAPTURE LISTEN["+path);
						mCameraListener.capture(path); 
					}
				} catch(Exception e) { 
					LogUtil.error(this, e);
				} finally {
					// fs is still null if the stream never opened; the catch swallows that close
					// failure.
					try { fs.close(); } catch(Exception ignore) {}
				}
			} 
		});
	}
	
	// 실행 
	public void preview(VmcUVCCameraTextureView tv) throws Exception { 
		LogUtil.write(this, "*** CAMERA PREVIEW START["+frameWidth+"X"+frameHeight+"]");  
		// With no camera held, reopens using the last screenMode and throws if that fails.
		if(mCamera == null) {
			LogUtil.write(this, "*** CAMERA ACCESS FAIL");
			if(!open(screenMode))
				throw new Exception("CAMERA ACCESS FAIL");
		}
		
		// State is set before the subclass preview() runs, so it already reads STATE_PREVIEW even
		// if that call throws.
		state = STATE_PREVIEW;
		preview(); 
	}
	
	public abstract boolean record(String pos); 
	public abstract void preview() throws Exception ;

	// 정지 
	public abstract void stop();

	// 정리 
    public abstract void release();
    

	public void removeListener() {
		mCameraListener = null;
	}

	/**
	 * Only one listener is kept, shared by all instances; adding one replaces the previous.
	 */
	public void addListener(CameraListener listener) {
		mCameraListener = listener;
	}

    // 녹화 여부
    public static boolean isRecording() {return isRecord;}
}
