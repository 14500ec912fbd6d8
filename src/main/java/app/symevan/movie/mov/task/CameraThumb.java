/*
 * Runs the thumbnail task in two phases. First, every path in thumbList goes through
 * ThumbUtil.makeThumb2Crop. Then, after a 500 ms pause, one file from the movie thumbnail
 * directory becomes the main image. That image is centre-cropped to at most 480x320, the caption
 * is drawn in red over a white, grey-shadowed copy, and the result is saved as
 * movieDir/movieId.jpg. Both phases write taskResult, so the main-image phase decides the final
 * value whenever it gets past its early returns. The ThumbUtil created in preExecute is used by
 * checkThumb, so preExecute has to run before onExecute.
 */
package app.symevan.movie.mov.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.ThumbUtil;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 썸네일 이미지만 생성한다. 
 *
 */
public class CameraThumb extends CameraTask {
	/**
	 * One size is shared by both paints, so the shadow text and the red text have the same bounds
	 * and line up one pixel apart.
	 */
	private final int FONT_SIZE = 45;
	/**
	 * These are upper limits for the crop. A source smaller than a limit keeps its full size on
	 * that axis.
	 */
	private final int THUMB_WIDTH = 480;
	private final int THUMB_HEIGHT = 320;
	private String text;
	private ArrayList<String> thumbList;
	private ThumbUtil thumbUtil;
	
	public CameraThumb(MovieManager movieManager,ArrayList<String> thumbList,String text,TaskListener listener){
		super(movieManager, listener, TASK_THUMB);
		this.text = text;
		this.thumbList = thumbList;
	}

	@Override
	protected void preExecute() {
		thumbUtil = new ThumbUtil(movieMgr);
	}

	@Override
	protected void onExecute() {
		checkThumb();
		
		try {
			// The pause separates the per-file thumbnails from the main image. An interruption is
			// ignored and the main image is still made.
			Thread.sleep(500);
		} catch (Exception e) {
			
		}
		
		makeMainThumb();			//MAKE MAIN THUMB WITH TEXT
	}
	
	//CHECK ALL THUMB 
	private void checkThumb(){
		// A null or empty list skips the per-file phase and leaves taskResult unchanged.
		if( thumbList == null || thumbList.size() < 1 ){
			LogUtil.log(this, "THUMB SIZE NULL");
			return;
		}
		for(int i=0;i<thumbList.size();i++){
			try{
				// taskResult is overwritten on each pass, so only the last file's outcome remains.
				// If a call throws, the value from the previous file is kept.
				taskResult = thumbUtil.makeThumb2Crop(thumbList.get(i));
				LogUtil.log(this, " ******************** THUMB CHECK[" +  i + "/" + thumbList.size() + "][" + taskResult + "]" + thumbList.get(i) );
			}catch(Exception e){
				LogUtil.exception(this, e);
			}
		}
	}
	

	@Override
	protected void postExecute() {
		
	}

	
	//ADD TEXT ON IMAGE 
	private void makeMainThumb(){
	    LogUtil.log(this, " *********** MAKE MAIN THUMB START" );
		int startX = 0;
		int startY = 0;
		
		String thumbPath = movieMgr.getMovieThumbDir();
		String movieDir = movieMgr.getMovieDir();
		String movieId = movieMgr.getMovieId();
		File thumbFile = movieMgr.getThumbFile(thumbPath, MovieManager.thumbFilter);			//THUMB EXT FILTER
		// If no file matches the filter, the method returns without touching taskResult, so the
		// value from checkThumb stands.
		if(thumbFile == null ){
		     LogUtil.log(this, " MAIN TNUMB NULL");
		    return;
		}
		
		String thumbFilePath = thumbFile.getAbsolutePath();
		LogUtil.log(this, "SELECT MAIN THUMB[" + thumbFilePath + "]");
		
		// For example, movieDir "/m" and movieId "X1" give "/m/X1.jpg".
		String resultPath = String.format("%s/%s.jpg",movieDir,movieId );
		
		LogUtil.log(this, "CREATE THUMB MOVIE ID[" + resultPath + "]" + thumbFilePath );
		File saveFile = new File(resultPath);
		// An existing output counts as success and is not redrawn, so a new caption only appears
		// once this file is gone.
		if( saveFile.exists() ){
			taskResult = 0;
			return;
		}
		
		Typeface face=Typeface.createFromAsset(movieMgr.getContext().getResources().getAssets(),"res/cafe24.ttf");
		
		Paint paint = new Paint();
	    paint.setTypeface(face);
	    paint.setTextSize(FONT_SIZE);
	    paint.setAntiAlias(true);
	    paint.setColor(Color.RED);
		
	    Paint shadowPaint = new Paint();
	    shadowPaint.setTypeface(face);
	    shadowPaint.setTextSize(FONT_SIZE);
	    shadowPaint.setAntiAlias(true);
	    shadowPaint.setColor(Color.WHITE);
	    // The shadow paint is drawn first, one pixel down and right, and the red text is drawn
	    // over it, which leaves a white-and-grey edge.
	    shadowPaint.setShadowLayer(2f, 1f, 1f, Color.GRAY);
	    
	    FileOutputStream fos = null;
	    Bitmap bitmapSrc = null;
	    Bitmap bitmapCrop = null;
		try{
		    LogUtil.log(this, "DRAW TEXT [" + text + "]" );
			bitmapSrc = BitmapFactory.decodeFile(thumbFilePath);
			Bitmap.Config config = bitmapSrc.getConfig();
			// A decoded bitmap can report a null config. ARGB_8888 is used then so copy() gets a
			// valid format.
			if(config == null){
				config = Bitmap.Config.ARGB_8888;
			}
			Bitmap bitmapDecoded = bitmapSrc;
			// copy(..., true) requests a mutable copy. The decoded original is recycled at once to
			// free its pixels. If decodeFile returned null, the getConfig call above throws, and
			// the catch sets taskResult to -1.
			bitmapSrc = bitmapSrc.copy(config, true);		//MUTABLE COPY
			bitmapDecoded.recycle();
			
			//CROP CENTER TO THUMB SIZE
			int localWidth = bitmapSrc.getWidth();
			int localHeight = bitmapSrc.getHeight();
			// For a 640x480 source, the margins are 160 and 160, so the crop is 480x320 starting
			// at (80,80). For a 400x300 source, both margins are negative and the whole image is
			// kept.
			int marginW = localWidth - THUMB_WIDTH;
			int marginH = localHeight - THUMB_HEIGHT;
			int cropW = localWidth;
			int cropH = localHeight;
			
			if( marginW > 0 ){
				startX = marginW/2;
				cropW = THUMB_WIDTH;
			}
			
			if( marginH  > 0 ){
				startY = marginH/2;
				cropH = THUMB_HEIGHT;
			}
			bitmapCrop = Bitmap.createBitmap(bitmapSrc,startX,startY,cropW,cropH);
			
			Canvas canvas = new Canvas(bitmapCrop);
			
			// With null text, drawRect stays 0x0, so x and y fall at the image centre.
			Rect drawRect = new Rect();
			if( text != null ){
				paint.getTextBounds(text, 0, text.length(), drawRect);
			}
			// For a 480x320 crop and text bounds of 200x40, x is 140 and y is 140. The fixed 22 is
			// then added, giving a baseline of 162 for drawText.
			int x = ( bitmapCrop.getWidth()  - drawRect.width() ) / 2;
			int y = ( bitmapCrop.getHeight() - drawRect.height() ) / 2;
			y = y + 22;
			
			// An empty caption saves the cropped image with no text.
			if( text != null && text.length() > 0 ){
				canvas.drawText(text, x + 1 , y + 1, shadowPaint);
				canvas.drawText(text, x, y, paint );
			}
			
			fos = new FileOutputStream(saveFile);
			// The image is written at JPEG quality 100. Any exception while decoding, cropping or
			// writing sets taskResult to -1 instead.
			bitmapCrop.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			taskResult = 0;
		}catch(Exception e){
		    LogUtil.err(this, e);
			taskResult = -1;
		}finally{
			// Errors during cleanup are ignored, so they never change taskResult.
			try { 
			    if( fos != null ){
			        fos.close(); 
			    }
			    bitmapSrc.recycle();
			    bitmapCrop.recycle();
			} 
			catch (Exception e) {
    			
    		} 
		}
	}
	
}
