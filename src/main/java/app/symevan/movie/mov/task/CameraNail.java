/*
 * Background task that builds a video thumbnail for one movie and reports where it went.
 * preExecute creates the ThumbUtil on the calling thread, onExecute runs makeThumb in the
 * background, and CameraTask.onPostExecute later passes taskResult and taskMsg to the listener
 * under TASK_NAIL. The private helpers rewrite an existing JPEG flipped top to bottom and set
 * taskResult themselves.
 */
package app.symevan.movie.mov.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.ThumbUtil;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class CameraNail extends CameraTask {
	private String movieName;
	private ThumbUtil thumbUtil;
	
	public CameraNail(MovieManager movieMgr, String movieName, TaskListener listener) {
		super(movieMgr, listener, TASK_NAIL);
		this.movieName = movieName;
	}
	
	@Override	
	protected void preExecute() { 
		// 썸네일 
		thumbUtil = new ThumbUtil(movieMgr);
	}
	
	@Override	
	protected void onExecute() { 

		// 썸네일 만들기 비트맵 정리
		try{
			// An exception is only logged, so the task reports whatever taskResult already held,
			// -1 by default.
			makeThumb();
		}catch(Exception e) {
			LogUtil.error(this, e);
		}
		 
	}
 
    // 동영상 썸네일 만들기
	public void makeThumb() {       
		// 동영상 썸네일 만들기
    	int result = thumbUtil.makeThumb2Crop(movieName);
    	    	
    	// 썸네일 없음             	
    	if(result == -1) {    
    		// -1 from makeThumb2Crop is the only failure signal; any other value, other negatives
    		// included, counts as success.
    		taskResult = -1;    
    		taskMsg = null;

    		LogUtil.log(this, "NAIL FAIL["+result+"]"+movieName);
    	}
    	// 잘라서 썸네일 처리
    	else {
    		// 썸네일 성공
    		taskResult = 0;
    		// On success the message carries the thumbnail path from ThumbUtil rather than text.
    		taskMsg = thumbUtil.getThumbPath();   
    		LogUtil.log(this, "NAIL SUCCESS["+result+"]"+movieName); 
    	}
	}    
 
	// bitmap 이미지 정리
	// 정리가 끝나고 결과 만들기
	private void vfilpCrop(String path){
		// A missing file returns at once and leaves taskResult unchanged.
		File targetFile = new File(path);
		if(!targetFile.exists()) return ;
		
		Bitmap src = null;
		Bitmap bm = null;
		OutputStream fs = null;
		
		try {   
			LogUtil.log(this, " THUMB VFILP ["+path+"]"); 
			
			// 가져와서 상하 반전하기
			src = BitmapFactory.decodeFile(path); 
			Bitmap.Config config = src.getConfig(); 
			// Copies into a mutable bitmap, falling back to ARGB_8888 when the config is unknown;
			// a file that fails to decode gives null here, lands in the catch and sets taskResult
			// to -1.
			src = src.copy(config != null ? config : Bitmap.Config.ARGB_8888, true); 
		    Matrix matrix = new Matrix();    
		    // Scaling y by -1 about the centre mirrors top to bottom without shifting the image;
		    // for 320x240 the pivot is (160,120).
		    matrix.postScale(1, -1, src.getWidth()/2f, src.getHeight()/2f); 
		    bm = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true); 
		    
		    fs = new FileOutputStream(targetFile); 
			// Writes back over the source file at JPEG quality 100, so the flip replaces the
			// original.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fs); 
			taskResult = 0;
		} 
		catch (Exception ex) {
			LogUtil.err(this, ex);
			taskResult = -1;
		}
		finally { 						try { fs.close(); 	src.recycle(); 	bm.recycle(); } 		catch (Exception ignore) {} } 
	} 
	
	// bitmap 이미지 정리
	// 정리가 끝나고 결과 만들기
	private void vfilp(String path){
		File targetFile = new File(path);
		if(!targetFile.exists()) return ;
		
		Bitmap src = null;
		Bitmap bm = null;
		OutputStream fs = null;
		
		try {   
			LogUtil.log(this, " THUMB VFILP ["+path+"]"); 
			
			// 가져와서 상하 반전하기
			src = BitmapFactory.decodeFile(path); 
			Bitmap.Config config = src.getConfig(); 
			src = src.copy(config != null ? config : Bitmap.Config.ARGB_8888, true); 
		    Matrix matrix = new Matrix();    
		    matrix.postScale(1, -1, src.getWidth()/2f, src.getHeight()/2f); 
		    bm = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true); 
		    
		    fs = new FileOutputStream(targetFile); 
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fs); 
			taskResult = 0;
		} 
		catch (Exception ex) {
			LogUtil.err(this, ex);
			taskResult = -1;
		}
		finally { 						try { fs.close(); 	src.recycle(); 	bm.recycle(); } 		catch (Exception ignore) {} } 
	} 
	
	// bitmap 이미지 정리
	// 정리가 끝나고 결과 만들기
	private void crop(String path){
		File targetFile = new File(path);
		if(!targetFile.exists()) return ;
		
		Bitmap src = null;
		Bitmap bm = null;
		OutputStream fs = null;
		
		try {   
			LogUtil.log(this, " THUMB VFILP ["+path+"]"); 
			
			// 가져와서 상하 반전하기
			src = BitmapFactory.decodeFile(path); 
			Bitmap.Config config = src.getConfig(); 
			src = src.copy(config != null ? config : Bitmap.Config.ARGB_8888, true); 
		    Matrix matrix = new Matrix();    
		    // Despite the method name, this is the same vertical flip and in-place rewrite as
		    // vfilp, with no cropping.
		    matrix.postScale(1, -1, src.getWidth()/2f, src.getHeight()/2f); 
		    bm = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true); 
		    
		    fs = new FileOutputStream(targetFile); 
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fs); 
			taskResult = 0;
		} 
		catch (Exception ex) {
			LogUtil.err(this, ex);
			taskResult = -1;
		}
		finally { 						try { fs.close(); 	src.recycle(); 	bm.recycle(); } 		catch (Exception ignore) {} } 
	}  

	/**
	 * Nothing to do here; the result is reported by CameraTask.onPostExecute.
	 */
	@Override
	protected void postExecute() { 
	}
}
