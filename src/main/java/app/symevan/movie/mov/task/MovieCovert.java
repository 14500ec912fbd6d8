/*
 * Applies one video transform to every file in the movie list, with the transform chosen by the
 * task code given at construction. The constructor only picks the progress dialog message. setCrop
 * loads the crop rectangle and output size from preferences; if it is not called before a
 * TYPE_CROP run, all six values stay 0. preExecute fetches the list. onExecute then dispatches
 * each file to the matching MovieManager call, counts the results equal to 0, and advances
 * progress. postExecute logs the count.
 */
package app.symevan.movie.mov.task;

import android.content.Context;

import app.symevan.movie.AppCommon;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

/**
 * 동영상을 변환한다 (회전, 반전, 보정, 자르기)
 *
 */
public class MovieCovert extends MovieTask {
    private ArrayList<String> movieList;
    private int taskCount = 0;
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;
    private int width = 0;
    private int height = 0;
    
    public MovieCovert(MovieManager movieMgr,int convertType,TaskListener listener){
        super(movieMgr, listener, convertType);
        
        LogUtil.log(this, " ************* MOVIE COVERT[" + convertType + "]" );
        
        // The same code drives both the dialog text and the dispatch in onExecute. A code that
        // gets no branch there, such as TYPE_FLIP, leaves result at -1 and is not counted.
        switch(convertType){
            case MovieManager.TYPE_LEFT:
            case MovieManager.TYPE_RIGHT:
                dlgMsg = "영상 회전";
                break;
            case MovieManager.TYPE_VFLIP:
            case MovieManager.TYPE_FLIP:
                dlgMsg = "영상 반전";
                break;
            case MovieManager.TYPE_CROP:
                dlgMsg = "영상 자르기";
                break;
            default :
                dlgMsg = "영상 보정";
                break;
        }
    }
    
    
    public void setCrop(){
        Context context = movieMgr.getContext();
        left = AppCommon.getPrefer(context, "movieLeft" , 0);
        top = AppCommon.getPrefer(context, "movieTop" , 0);
        // With no stored preference, the crop defaults to the full VIDEO_WIDTH x VIDEO_HEIGHT
        // frame and the output size defaults to 480x640.
        right = AppCommon.getPrefer(context, "movieRight", MovieManager.VIDEO_WIDTH);
        bottom = AppCommon.getPrefer(context, "movieBottom", MovieManager.VIDEO_HEIGHT);
        width = AppCommon.getPrefer(context, "movieWidth", 480);
        height = AppCommon.getPrefer(context, "movieHeight", 640);
        LogUtil.log(this, "CROP[" +  left + "][" + top + "][" + right +"][" + bottom + "]" );
        
    }

    @Override
    protected void preExecute() {
        movieList = movieMgr.getMovieTypeList();
    }

    @Override
    protected void onExecute() {
        if(movieList == null || movieList.size() < 1 ){
            return;
        }
        
        LogUtil.log(this, " ******* MOVIE COVERT LIST[" + movieList.size() + "]" );
        setPrgress(movieList.size());
        // Cancellation is checked before each file, so a file that is already being converted
        // finishes first.
        for(int idx=0;idx<movieList.size() && bCancel == false ;idx++){
            String movieName = movieList.get(idx);
            LogUtil.log(this, " ******* MOVIE COVERT INDEX[" + idx + "]" + movieName);
            // The last four characters are removed, so "MOV_1A.mp4" becomes "MOV_1A". A name
            // shorter than four characters throws here, and nothing catches it in this method.
            movieName = movieName.substring(0, movieName.length() - 4);         //.mp4없애기.
            int result = -1;
            if( taskCode == MovieManager.TYPE_RIGHT ){
                // The second argument sets the rotation: 1 is passed for TYPE_RIGHT and 2 for
                // TYPE_LEFT.
                result = movieMgr.movie2rotate(movieName, 1);
            }else if (taskCode == MovieManager.TYPE_LEFT ){
            	result = movieMgr.movie2rotate(movieName, 2);
            }else if( taskCode == MovieManager.TYPE_VFLIP ){       //반전
                result = movieMgr.movie2mirror(movieName);
            }else if(taskCode == MovieManager.TYPE_STAB){
            	result = movieMgr.movie2handshake(movieName);
            }else if(taskCode == MovieManager.TYPE_CROP){					//자르기
            	result = movieMgr.movie2crop(movieName, left, top, right, bottom, width, height);
            }
            
            // Only a result of 0 counts as success, but progress advances for every file.
            if( result == 0 ){
                taskCount ++;
            }
            setProgressNext();
        }
    }

    @Override
    protected void postExecute() {
        LogUtil.log(this, " **************** MOVIE CONVERT END[" + taskCount + "]" );
    }
 
}
