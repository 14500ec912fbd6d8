/*
 * Crops movie files when the manager is in cut mode ("C"). preExecute reads the crop rectangle and
 * output size from preferences. onExecute leaves taskResult at -1 unless the mode is "C" and the
 * movie list is non-empty. In that case, each file whose name contains "C" is passed to movie2crop
 * with type "A". Every non-null result is counted and handed to movieListener.processResult along
 * with its list index. postExecute replaces taskResult with the success count only when that count
 * is positive.
 */
package app.symevan.movie.mov.task;

import android.content.Context;

import app.symevan.movie.AppCommon;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

/**
 * 파일을 잘라낸다 (CUT 모드에서 처리).
 *
 */
public class MovieCrop extends MovieTask {
    private ArrayList<String> movieList = null;
    private String mode = null;
    private String movieDir = null;
    private String movieName = null;
    private int taskCount = 0;
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;
    private int width = 0;
    private int height = 0;
    
    public MovieCrop(MovieManager movieMgr,int taskCode,TaskListener listener){
        super(movieMgr, listener, taskCode);
        LogUtil.log(this, "MOVIE CROP START[" + taskCode + "]" );
        dlgMsg = "영상 자르기";
    }

    @Override
    protected void preExecute() {
        Context context = movieMgr.getContext();
        // The current field values, all 0, serve as defaults, so missing preferences produce a
        // zero rectangle and a 0x0 output size.
        left = AppCommon.getPrefer(context, "movieLeft" , left);
        top = AppCommon.getPrefer(context, "movieTop" , top);
        right = AppCommon.getPrefer(context, "movieRight", right);
        bottom = AppCommon.getPrefer(context, "movieBottom", bottom);
        width = AppCommon.getPrefer(context, "movieWidth", width);
        height = AppCommon.getPrefer(context, "movieHeight", height);
        LogUtil.log(this, "MOVIE CROP[" +  left + "][" + top + "][" + right +"][" + bottom + "][" + width + "][" + height +"]" );
    }

    @Override
    protected void onExecute() {
        
        mode = movieMgr.getModeType();
        // Setting -1 before the checks means that early returns, and runs with no successes, both
        // report failure.
        taskResult = -1;
        
        LogUtil.log(this, "MOVIE CROP TYPE[" + movieMgr.getModeType() + "]" );
        
        // The "C".equals form also treats a null mode as not cut mode.
        if( !"C".equals(mode) )  {
            LogUtil.log(this, "MOVIE CROP TYPE NOT RETURN" );
            return;
        }
        movieList = movieMgr.getMovieTypeList();
        
        if(movieList == null || movieList.size() < 1 ){
            LogUtil.log(this, "MOVIE CROP FILE WITHOUT RETURN" );
            return;
        }
        
        setPrgress(movieList.size());
        for(int idx=0;idx<movieList.size();idx++){
            // Cancellation is checked at the top of each pass. Files already processed stay
            // counted.
            if( bCancel == true ){
                LogUtil.log(this, " ************ MOVIE CROP CANCEL[" + idx + "]" );
                break;
            }
            
            String name = movieList.get(idx);
            String result = movieCrop(name);
            LogUtil.log(this, " ******* MOVIE CROP INDEX[" + idx +"][" + name + "][" + result +"]" );
            //결과를 리스너를 통해 전달
            if(result != null) taskCount++;
            // The listener receives the 0-based list index and the result string. A null result is
            // only logged.
            if(result != null && movieListener != null){
                movieListener.processResult(taskCode, idx, result);
            }else{
                LogUtil.log(this, " ******* MOVIE CROP RESULT[" + result + "]");
            }
            setProgressNext();
        }
    }

    /**
     *  영상 자르기.
     *  - 이름에 C가 포함된 파일만 처리한다.
     */
    public String movieCrop(String name){
        try{
            // The match is case-sensitive and can fall anywhere in the name. For example,
            // "MOV_1C.mp4" is cropped and "MOV_1A.mp4" returns null.
            if( name.indexOf("C")  < 0 ){
                LogUtil.log(this, "NOT CROP FILE[C]" + name );
                return null;
            }
            String result = movieMgr.movie2crop(name,"A",left, top, right, bottom, width, height);
            return result;
        }catch(Exception e){
            // An exception is treated like a skipped file: null comes back, so nothing is counted
            // or reported.
            LogUtil.exception(this, e);
        }
        return null;
    }
    
    @Override
    protected void postExecute() {
        LogUtil.log(this, "MOVIE CROP END[" + taskCount + "]" );

        // A count of 0 leaves the -1 set in onExecute.
        if( taskCount > 0 ){
            taskResult = taskCount;
        }
    }
    
}
