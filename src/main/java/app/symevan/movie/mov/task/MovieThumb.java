/*
 * Creates any missing thumbnails for the manager's movie list on a background thread. Thumbnails
 * whose type is "C" are cropped to a rectangle that preExecute reads from preferences. Movies that
 * already have a thumbnail are skipped. The number created becomes the task result in postExecute.
 */
package app.symevan.movie.mov.task;

import android.content.Context;

import app.symevan.movie.AppCommon;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.ThumbUtil;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class MovieThumb extends MovieTask
{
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
	

	public MovieThumb( MovieManager movieMgr, TaskListener l )
	{
		super( movieMgr, l, MovieManager.TYPE_MOVIE );
		LogUtil.log( this, "MOVIE THUMB["+this.taskCode+"]" );
	}
	
	@Override
	protected void preExecute()
	{
		Context context = this.movieMgr.getContext();
		// Each value defaults to 0 when no preference is stored.
		this.left = AppCommon.getPrefer(context, "movieLeft", this.left);
		this.top = AppCommon.getPrefer(context, "movieTop", this.top);
		this.right = AppCommon.getPrefer(context, "movieRight", this.right);
		this.bottom = AppCommon.getPrefer(context, "movieBottom", this.bottom);
		this.width = AppCommon.getPrefer(context, "movieWidth", this.width);
		this.height = AppCommon.getPrefer(context, "movieHeight", this.height);
	
		LogUtil.log( this, "MOVIE FILE["+this.left+"]["+this.top+"]["+this.right+"]["+this.bottom+"]["+this.width+"]["+this.height+"]" );
	}

	@Override
	protected void onExecute()
	{
		this.mode = this.movieMgr.getModeType();
		this.thumbDir = this.movieMgr.getMovieThumbDir();
		LogUtil.log( this, "MOVIE THUMB TYPE["+this.movieMgr.getMovieId()+"]["+this.mode+"]"+this.thumbDir );
		
		movieThumb();
	}
	
	/**
	 * Drops the last 5 characters of the name and looks for that stem plus the mode, then the stem
	 * plus "A". For example, "120000A.mp4" with mode "B" checks "120000B.jpg" and then
	 * "120000A.jpg". Names shorter than 5 characters throw, are logged, and count as missing.
	 */
	public boolean isThumb( String movie )
	{
		try
		{
			String thumb = movie.substring(0, movie.length() - 5);
			File thumbFile = new File( this.thumbDir, thumb+this.mode+".jpg" );
			if( thumbFile.exists() ) return true;
			
			thumbFile = new File( this.thumbDir, thumb+"A.jpg" );
			if( thumbFile.exists() ) return true;
		}
		catch(Exception e )
		{
			LogUtil.exception(this, e);
		}
		return false;
	}
	
	public void movieThumb()
	{
		LogUtil.log( this, " MOVIE THUMB START " );
		this.movieList = this.movieMgr.getMovieTypeList( null );
		// A null or empty list ends the work early, so the result stays 0.
		if( this.movieList == null ) return;
		if( this.movieList.size() <= 0 ) return;
		
		LogUtil.log( this, " MOVIE THUMB LIST["+this.movieList.size()+"]" );
		
		ThumbUtil tu = new ThumbUtil( this.movieMgr );
		for(int i = 0; i < this.movieList.size(); i++ )
		{
			try
			{
				String file = this.movieList.get(i);
				if( isThumb( file ) ) continue;
				tu.makeThumb(file);
				// Only thumbnails that ThumbUtil marks as type "C" are cropped, using the stored
				// rectangle and size.
				if(tu.getThumbType().equals("C") )
					tu.thumbCrop(this.left, this.top, this.right, this.bottom, this.width, this.height);
				// Counts only thumbnails that finished without an exception. Failures are logged
				// and the loop moves on.
				++this.taskCount;
			} 
			catch (Exception ex)
			{
				LogUtil.exception(this, ex);
			}
		}
	}

	@Override
	protected void postExecute()
	{
		// Listeners receive the number of thumbnails created, not a success code.
		this.taskResult = this.taskCount;
		LogUtil.log( this, "MOVIE THUMB END[" + this.taskCount + "]");
	}
}
