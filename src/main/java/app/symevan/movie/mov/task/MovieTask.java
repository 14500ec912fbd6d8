/*
 * Base class for background movie jobs on AsyncTask. onPreExecute starts a stopwatch, sets the
 * static busy flag and calls the preExecute hook. doInBackground runs the abstract onExecute on a
 * worker thread. onPostExecute calls postExecute, clears the flag, and then reports taskResult and
 * taskMsg to the TaskListener and processEnd to the MovieListener. Progress uses a step model:
 * setPrgress divides 100% into steps, setProgressNext moves between them, and the once-a-second
 * timer creeps the percentage toward the next step's target.
 */
package app.symevan.movie.mov.task;

import android.os.AsyncTask;
import android.os.Handler;

import app.symevan.movie.mov.MovieListener;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.StopWatch;
import app.symevan.movie.util.LogUtil;

public abstract class MovieTask extends AsyncTask<Void, Integer, Void>
{
// class variable ***************************************************************
	public static boolean isMovieTask = false;

// instance variable ***************************************************************
	protected MovieManager movieMgr = null;
	protected TaskListener listener = null;
	protected MovieListener movieListener = null;
	protected int taskCode = 0;
	/**
	 * Stays -1 unless a subclass stores an outcome. This is the value passed to both listeners.
	 */
	protected int taskResult = -1;
	protected String taskMsg = "";
	
	protected String dlgMsg = "영상처리중...";
	protected StopWatch watch = null;
	protected int timeCount = 0;
	protected int timeUnit = 0;
		
	private Runnable runable;
	
	private boolean isRun = false;
	protected boolean bCancel = false;

	private Handler handler = null;
    
	protected int listCount = 0;
	/**
	 * Percentage points per step, 100 divided by the step count.
	 */
	protected float listUnit = 0;
	protected int listIndex = 0;
	/**
	 * Percentage at the end of the current step. The timer raises persent toward it but never past
	 * it.
	 */
	private float persentNext = 0;
	protected int persent = 0;
	protected String progressMsg = null;

	public MovieTask()
	{
	}

	public MovieTask( MovieManager movieMgr, TaskListener l, int code )
	{
		this.movieMgr = movieMgr;
		this.listener = l;
		this.taskCode = code;
	}

	public void setCancel()
	{
		this.bCancel = true;
	}

	public void setMovieListener( MovieListener l )
	{
		if( l == null ) return;
		
		this.movieListener = l;
		LogUtil.log( this, "SET MOVIE LISTENER["+l+"]");
		// processStart fires as soon as a listener is attached, not when the task starts.
		this.movieListener.processStart(this.taskCode, "영상 처리중 ...");
	}

	public int getResult()
    {
    	return this.taskResult;
    }

	public String getMessage()
	{
		return this.taskMsg;
	}

	/**
	 * Does nothing without a movie listener, so all progress fields stay 0. With count 4, each
	 * step is 25, the first target is 25, and timeUnit = ceil(60/25) = ceil(2.4) = 3 timer ticks
	 * per percent.
	 */
	protected void setPrgress( int count )
	{
		if( this.movieListener == null ) return;
				
		this.listCount = count;
		this.listUnit = 100f / count;
		this.persentNext = this.listUnit;
		this.timeUnit = (int)Math.ceil(60 / this.listUnit);
		this.persent = 0;
		this.listIndex = 1;
		this.progressMsg = this.dlgMsg + "["+this.listIndex+"/"+this.listCount+"]";
		
		this.movieListener.process(this.taskCode, this.listCount, this.persent, this.progressMsg );
		LogUtil.log( this, "PROGRESS["+this.listCount+"]["+this.listUnit+"]["+this.persentNext+"]");
	}

	/**
	 * Jumps the shown percentage straight to the new target. With a step of 25, a target of 25 and
	 * idx 2, both persent and persentNext become 75.
	 */
	protected void setProgressNext( int idx )
	{
		if( this.movieListener == null ) return;
		
		this.listIndex += idx;
		this.persentNext += this.listUnit * idx;
		this.persent = (int) this.persentNext;
		this.progressMsg = this.dlgMsg + " ["+this.listIndex+"/"+this.listCount+"]";
		this.movieListener.process(this.taskCode, this.listIndex, this.persent, this.progressMsg);
	}

	/**
	 * Shows the current target and then moves the target one step. With a step of 25, the first
	 * call shows 25 and sets the next target to 50.
	 */
	protected void setProgressNext()
	{
		if( this.movieListener == null ) return;

		++this.listIndex;
		this.persent = (int) this.persentNext;
		this.persentNext += this.listUnit;
		this.progressMsg = this.dlgMsg + " ["+this.listIndex+"/"+this.listCount+"]";
		this.movieListener.process(this.taskCode, this.listIndex, this.persent, this.progressMsg);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		try 
		{
			this.watch = new StopWatch();
			this.watch.start();
		}
		catch(Exception e) {}
		// The flag is raised before the subclass hook runs.
		this.isMovieTask = true;
		preExecute();
	}

	protected void preExecute()
	{
		
	}

	/**
	 * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
	 * that has one. The first tick comes after one second.
	 */
	public void timeStart()
	{
		this.isRun = true;
		
		this.handler = new Handler();
		this.runable = new Runnable()
		{
			@Override
			public void run()
			{
				timer();
			}
		};
		this.handler.postDelayed(this.runable, 1000);
	}

	/**
	 * Rescheduling stops when there is no listener, when isRun is cleared, or when onTimer returns
	 * true. Exceptions from onTimer are swallowed and the timer keeps ticking.
	 */
	protected void timer()
	{
		if( this.movieListener == null ) return;

		if( this.isRun )
		{
			try 
			{ 
				if( onTimer() ) return;
			}
			catch(Exception e) {}
			
			this.timeCount += 1;
			this.handler.postDelayed(this.runable, 1000);
		}
	}

	protected void timeStop()
	{
		this.isRun = false;
		if (this.handler != null)
		{
			this.handler.removeCallbacks(this.runable);
		}
		this.handler = null;
	}
    	
	abstract protected void onExecute();

	@Override
	protected void onProgressUpdate(Integer... progress)
	{
		super.onProgressUpdate(progress);
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		onExecute();
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		postExecute();

		this.isMovieTask = false;
		if (this.listener != null) {
			this.listener.resultTask(this.taskCode, this.taskResult, this.taskMsg);
		}

		if( this.movieListener != null ) {
			this.movieListener.processEnd(this.taskCode, this.taskResult);
		}
	}
	
	protected void postExecute()
	{
		
	}
	
	public void resetTime()
	{
		try 
		{
			this.watch.stop();
			this.watch.start();
		}
		catch(Exception e) {}
	}

	/**
	 * watch is only created in onPreExecute, so calling this earlier dereferences null.
	 */
	public long getTime()
	{
		return this.watch.getTime();
	}
	
	public String getTimeFormat()
	{
		return this.watch.toString( "HH:mm:ss" );
	}
	
	/**
	 * With timeUnit 3, persent rises by one on ticks 0, 3, 6 and so on until it reaches
	 * persentNext. Returning true then ends the timer.
	 */
	protected boolean onTimer()
	{
		LogUtil.log( this, "on timer["+this.timeCount+"]["+this.timeUnit+"]"+this.persent+"/"+this.persentNext );

		if( this.persentNext > this.persent )
		{
			if( (this.timeCount % this.timeUnit) == 0 )
			{
				++this.persent;
				this.progressMsg = this.dlgMsg + " ["+this.listIndex+"/"+this.listCount+"]";
				this.movieListener.process(this.taskCode, this.listIndex, this.persent, this.progressMsg);
				return false;
			}
			return false;
		}

		LogUtil.log( this, "*********** TIME END" );
		
		return true;
	}
}
