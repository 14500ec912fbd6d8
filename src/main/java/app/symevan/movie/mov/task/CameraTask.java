/*
 * Base AsyncTask: onPreExecute starts a StopWatch and calls preExecute, onExecute runs off the UI
 * thread, and onPostExecute calls postExecute, logs the elapsed time and hands taskCode,
 * taskResult and taskMsg to the TaskListener. When a MovieListener is set before execution, a
 * Handler calls onTimer once a second until the task ends.
 */
package app.symevan.movie.mov.task;

import android.os.AsyncTask;
import android.os.Handler;

import app.symevan.movie.mov.MovieListener;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.StopWatch;
import app.symevan.movie.util.LogUtil;

public abstract class CameraTask extends AsyncTask<Void, Integer, Void> {
	public static final int TASK_DISK = 1001;
    public static final int TASK_NAIL = 1002;
	public static final int TASK_THUMB = 1003;
	
    protected MovieManager movieMgr;
    protected MovieListener movieListener;

	protected TaskListener listener;
    protected int taskCode = 0;
    /**
     * Starts at -1, so a subclass that never sets it reports failure.
     */
    protected int taskResult = -1;   
    protected String taskMsg = "";
    
	protected StopWatch watch;
	private Handler handler;
	private Runnable runable;
	
    private int timeCount = 0;
    private int listCount = 0;
    private boolean isRun = false;
    
	public CameraTask() { }
    public CameraTask(MovieManager movieMgr, TaskListener listener, int code) {
    	this.movieMgr = movieMgr;
    	this.listener = listener;
    	taskCode = code;
    }
    
    public void setMovieListener(MovieListener listener) { this.movieListener = listener; } 

	public int getResult(){return taskResult;}
	public String getMessage(){return taskMsg;}
	
	@Override	
	protected void onPreExecute() { 
		super.onPreExecute();    	
		try{ watch = new StopWatch(); watch.start();  }catch(Exception ignore) {}
 
		preExecute();
		// Without a MovieListener at this point no timer starts, even if one is set later.
		if(movieListener == null) return;
		
		isRun = true;
		
		// Created in onPreExecute, which runs on the UI thread, so ticks run there too.
		handler = new Handler();	 	
		runable = new Runnable() { public void run() { timer();	} };
		handler.postDelayed(runable, 1000); 
	} 
	
	
	protected void timer() { 
		if(movieListener == null || !isRun) return;
			
		try { onTimer(); } catch(Exception ignore) {} 
		timeCount++;
		// Reposts itself; isRun turning false ends the chain.
		handler.postDelayed(runable, 1000);
	} 

	@Override    
	protected void onProgressUpdate(Integer... params) { 
		super.onProgressUpdate(params);
	}

	// 백그라운드    
	@Override    
	protected Void doInBackground(Void... params) { 
		onExecute();
		return null;
	}

	// 종료된 후   
    @Override    
    protected void onPostExecute(Void v) { 
    	super.onPostExecute(v);
    	postExecute();
 
		watch.stop();
		LogUtil.log(this, " ** TASK END["+watch.toString()+"]");
		if(listener != null) listener.resultTask(taskCode, taskResult, taskMsg);
		
		// The tick stops only after the listener has received the result.
		isRun = false;
		if(handler != null) handler.removeCallbacks(runable);
		handler = null;
    }   

    public void resetTime() {  
		try{ watch.stop(); watch.start();  }catch(Exception ignore) {} 
	}     
    
	protected void preExecute() { }
	protected abstract void onExecute();
	protected void onTimer() { }
	protected void postExecute() { }   
}
