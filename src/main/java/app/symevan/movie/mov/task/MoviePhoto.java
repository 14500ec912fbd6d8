/*
 * Fills the diary list with evenly spaced photos from the movie directory, at most
 * PHOTO_COUNT4MOVIE of them, while the task is being constructed. Each photo must pass
 * ThumbUtil.resize before it is kept.
 */
package app.symevan.movie.mov.task;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.ThumbUtil;
import app.symevan.movie.mov.view.DiaryInfo;
import app.symevan.movie.util.LogUtil;

import java.io.File;

public class MoviePhoto extends MovieDiary
{
	public MoviePhoto( MovieManager movieMgr, TaskListener l )
	{
		super( movieMgr, MovieManager.TYPE_PHOTO, l );
		selectThumb();
	}
	
	private void selectThumb()
	{
		String photoPath = this.movieMgr.getMovieDir();
		File[] fileList = this.movieMgr.getFileSort( photoPath, MovieManager.thumbFilter );
		// For example, 21 files and a count of 10 give a step of 20/10 = 2, so indexes 1, 3, 5 and
		// so on are tried.
		int unit = (fileList.length - 1) / MovieManager.PHOTO_COUNT4MOVIE;
		LogUtil.log( this, "SELECT PHOTO["+fileList.length+"]["+MovieManager.PHOTO_COUNT4MOVIE+"]["+unit+"]" );
		
		// Small lists would give a step of 0, and the loop below would never advance. An empty
		// array gives -1/count = 0 and then step 1, so the loop does not run.
		if( (fileList.length - 1) <= MovieManager.PHOTO_COUNT4MOVIE ) {
			unit = 1;
		}
		LogUtil.log( this, "SELECT PHOTO["+fileList.length+"]["+unit+"]"+photoPath );
		
		// Starts at index 1, so the first sorted file is never chosen.
		for(int i = 1; i < fileList.length; i += unit )
		{
			File f = fileList[i];
			
			String path = f.getAbsolutePath();
			
			int isPlave = ThumbUtil.resize( path );
			
			// Only a resize result of 0 keeps the photo. Rejected photos are passed over without
			// picking another one, so the list can end up shorter than the cap.
			if( isPlave == 0 )
			{
				DiaryInfo info = new DiaryInfo(i, path);
				if( i == 1 )
					info.setText( info.getFirstText() );
				this.diaryList.add( info );
				
				LogUtil.log( this, "PHOTO["+i+"]["+isPlave+"]" );
				if( this.diaryList.size() >= MovieManager.PHOTO_COUNT4MOVIE ) break;
			}
		}
	}
}
