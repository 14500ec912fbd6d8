/*
 * Works like the photo selector but takes the thumbnail directory as its source and forwards the
 * caller's task code unchanged. It picks up to PHOTO_COUNT4MOVIE evenly spaced thumbnails into the
 * diary list during construction.
 */
package app.symevan.movie.mov.task;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.ThumbUtil;
import app.symevan.movie.mov.view.DiaryInfo;
import app.symevan.movie.util.LogUtil;

import java.io.File;

public class MovieQuick extends MovieDiary
{
	public MovieQuick( MovieManager movieMgr, int code, TaskListener l )
	{
		super( movieMgr, code, l );
		LogUtil.log( this, "MOVIE QUICK["+code+"]" );
		selectThumb();
	}
	
	private void selectThumb()
	{
		String photoPath = this.movieMgr.getMovieThumbDir();
		File[] fileList = this.movieMgr.getFileSort( photoPath, MovieManager.thumbFilter );
		// For example, 31 thumbnails and a count of 10 give a step of 30/10 = 3, so indexes 1, 4,
		// 7 and so on are tried.
		int unit = (fileList.length - 1) / MovieManager.PHOTO_COUNT4MOVIE;
		LogUtil.log( this, "SELECT THUMB["+fileList.length+"]["+MovieManager.PHOTO_COUNT4MOVIE+"]["+unit+"]" );
		
		// Forces a step of 1 when the division would give 0, which would otherwise loop forever.
		// An empty array then skips the loop.
		if( (fileList.length - 1) <= MovieManager.PHOTO_COUNT4MOVIE ) {
			unit = 1;
		}
		LogUtil.log( this, "SELECT THUMB["+fileList.length+"]["+unit+"]"+photoPath );
		
		for(int i = 1; i < fileList.length; i += unit )
		{
			File f = fileList[i];
			
			String path = f.getAbsolutePath();
			
			int isPlave = ThumbUtil.resize( path );
			
			if( isPlave == 0 )
			{
				DiaryInfo info = new DiaryInfo(i, path);
				// The opening text goes only to the entry whose index is 1, and only if that
				// thumbnail passed resize.
				if( i == 1 )
					info.setText( info.getFirstText() );
				
				this.diaryList.add( info );
				LogUtil.log( this, "QUICK["+i+"]["+isPlave+"]" );
				if( this.diaryList.size() >= MovieManager.PHOTO_COUNT4MOVIE ) break;
			}
		}
	}
}
