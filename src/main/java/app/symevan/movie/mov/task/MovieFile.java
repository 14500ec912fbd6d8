/*
 * In cut mode ("C"), crops every listed movie whose type is "C", reports per-file progress to the
 * listener, and sets taskResult to the number of crop calls that returned normally. The crop
 * rectangle and output size come from preferences in preExecute. movieThumb takes the unfiltered
 * movie list and makes a thumbnail for each movie that isThumb reports as missing. isThumb reads
 * thumbDir and mode, and only onExecute sets those two fields.
 */
package app.symevan.movie.mov.task;

import android.content.Context;

import app.symevan.movie.AppCommon;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.ThumbUtil;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 영상 파일을 잘라낸다 (CUT 모드에서 처리).
 *
 */
public class MovieFile extends MovieTask {
    private ArrayList<String> movieList = null;
    private String mode = null;
    private String thumbDir = null;
    private int taskCount = 0;
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;
    private int width = 0;
    private int height = 0;
    
    public MovieFile(MovieManager movieMgr,TaskListener listener){
        super(movieMgr, listener, MovieManager.TYPE_FILE);
        dlgMsg = "영상 자르기";
        LogUtil.log(this, " ************ MOVIE FILE[" + taskCode + "]" );
    }

    @Override
    protected void preExecute() {
        Context context = movieMgr.getContext();
        // The current field values, all 0, serve as defaults when a preference is missing.
        left = AppCommon.getPrefer(context, "movieLeft" , left);
        top = AppCommon.getPrefer(context, "movieTop" , top);
        right = AppCommon.getPrefer(context, "movieRight", right);
        bottom = AppCommon.getPrefer(context, "movieBottom", bottom);
        width = AppCommon.getPrefer(context, "movieWidth", width);
        height = AppCommon.getPrefer(context, "movieHeight", height);
        LogUtil.log(this, "MOVIE CROP FILE[" +  left + "][" + top + "][" + right +"][" + bottom + "][" + width + "][" + height +"]" );
    }

    @Override
    protected void onExecute() {
        LogUtil.log(this, "MOVIE CROP ID[" + movieMgr.getMovieId() + "]" );
        LogUtil.log(this, "MOVIE CROP TYPE[" + movieMgr.getModeType() + "]" );
        mode = movieMgr.getModeType();
        // thumbDir and mode are stored in fields because isThumb also reads them.
        thumbDir = movieMgr.getMovieThumbDir();
        if( "C".equals(mode) )  {
            movieCrop();
        }
    }
    
    /**
     * 동영상의 썸네일 이미지가 있는지 확인한다.
     */
    public boolean isThumb(String movieName){
    	try{
    		// Five characters are removed, which drops both the type letter and the extension.
    		// With mode "C", "MOV_921305B.mp4" is looked up first as MOV_921305C.jpg and then as
    		// MOV_921305A.jpg.
    		String fileName = movieName.substring(0, movieName.length() - 5);			//MOV_921305B.mp4
			
			File thumb = new File(thumbDir,fileName+mode+".jpg");
			if(thumb.exists()){
				LogUtil.log(this, "IS THUMB[" + thumb.getAbsolutePath() + "] EXIST" );
				return true;
			}
			
			thumb = new File(thumbDir,fileName+"A.jpg");
			if(thumb.exists()){
				LogUtil.log(this, "IS THUMB[" + thumb.getAbsolutePath() + "] EXIST" );
				return true;
			}
    	}catch(Exception e){
    		// Any exception, such as a name shorter than five characters, is treated as no
    		// thumbnail.
    		LogUtil.exception(this, e);
    	}
    	return false;
    }

    /**
     *  영상 자르기.
     *  - 타입이 C인 파일만 처리한다.
     */
    public void movieCrop(){
        LogUtil.log(this, " MOVIE CROP START " );
        
        movieList = movieMgr.getMovieTypeList();
        if(movieList == null || movieList.size() < 1 ){
            LogUtil.log(this, " MOVIE CROP WITH OUT " );
            return;
        }
        
        LogUtil.log(this, " MOVIE CROP LIST[" + movieList.size() + "][" + left + "X" + top + "X" + width + "X" + height + "]" );
        
        listCount = movieList.size();
        for(int i=0;i<listCount;i++){
            try{
            	// Cancellation returns right away. taskCount keeps the files already cropped.
            	if( bCancel == true ) return ;
            	
                String name = movieList.get(i);
                
                //movie type 
                String type = movieMgr.getMovieType(name);
                
                LogUtil.log(this, "MOVIE CROP NAME[" + name + "]["+ type +"][" + i + "]" + listCount );
                
                if(movieListener != null){
                    listIndex = i + 1;
                    // The percentage is computed before file i is processed. With 4 files,
                    // listIndex runs 1 to 4 and persent runs 0, 25, 50, 75, so 100 is never sent
                    // from this loop.
                    persent = (int)((i*100.0f) / listCount);
                    progressMsg = dlgMsg + " [" + listIndex  + "/" + listCount + "]";
                    movieListener.process(taskCode, listIndex, persent, progressMsg);
                    LogUtil.log(this, "MOVIE  CROP COVERT[" + listIndex + "][" + persent + "]" + progressMsg );
                }
                
                // A file is counted whenever movie2crop returns without throwing, whatever value
                // it returns.
                if("C".equals(type)){
                    movieMgr.movie2crop(name, "A" ,left, top, right, bottom, width, height);
                    taskCount ++;
                }
            }catch(Exception e){
                LogUtil.exception(this, e);
            }
        }
    }
    
    
    /**
     * 무비파일에 대한 썸네일 리스트 생성..
     */
    public void movieThumb(){
        LogUtil.log(this, " MOVIE THUMB START " );
        
        movieList = movieMgr.getMovieTypeList(null);
        if(movieList == null || movieList.size() < 1 ){
            return;
        }
        
        LogUtil.log(this, " MOVIE THUMB LIST[" + movieList.size() + "]" );
        setPrgress(movieList.size());
        
        ThumbUtil thumbUtil = new ThumbUtil(movieMgr);
        
        for(int idx=0;idx<movieList.size() && bCancel == false;idx++){
            try{
                String name = movieList.get(idx);
                if( isThumb(name) == true ){
                	continue;
                }
                
                // makeThumb is given the list entry as it stands, with no extension stripped.
                thumbUtil.makeThumb(name);
            }catch(Exception e){
                LogUtil.exception(this, e);
            }
        }
    }


    
    @Override
    protected void postExecute() {
        LogUtil.log(this, "MOVIE FILE END[" + taskCount + "]" );
        // This is always the count, so it is 0 when the mode is not "C" or the list is empty.
        taskResult = taskCount;
    }
    

}
