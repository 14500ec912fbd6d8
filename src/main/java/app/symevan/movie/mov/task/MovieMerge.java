/*
 * Builds one short movie by turning each source clip into intermediate clips in a scratch folder
 * and then passing that folder to the manager for concatenation. preExecute runs before the
 * background step and resolves the directories, the source list and the output path. The pipelines
 * depend on those fields. onExecute runs only movie2merge, while slide2merge and thumb2merge are
 * alternative ways to fill the same scratch folder. Each pipeline, and the logo and sound steps,
 * stores the manager's result code in taskResult, which MovieTask reports to its listeners when
 * the task ends.
 */
package app.symevan.movie.mov.task;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.FFmpegUtil;
import app.symevan.movie.mov.util.ResourceUtil;
import app.symevan.movie.mov.view.VideoTime;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

public class MovieMerge extends MovieTask {
	/**
	 * Source clip file names from the manager. movie2merge looks them up by each VideoTime index,
	 * and the other pipelines read them by position.
	 */
	private ArrayList<String> videoList;
	/**
	 * Output path: the movie directory, then the first 12 characters of the movie id, then "S",
	 * then the extension. For example, id "ABCDEFGHIJKLM" gives "<movieDir>/ABCDEFGHIJKLS" plus
	 * the extension.
	 */
	private String shortMovie = null;
	private String movieDir = null;
	private String shortDir = null;
	private String thumbDir = null;
	/**
	 * Clips the caller chose. Only movie2merge reads their indexes, and slide2merge uses just the
	 * list's size.
	 */
	private ArrayList<VideoTime> videoTimes;
	private ResourceUtil resourceUtil;

	public MovieMerge(MovieManager movieMgr, ArrayList<VideoTime> list, TaskListener l) {
		super(movieMgr, l, MovieManager.TYPE_MERGE);
		this.videoTimes = list;
		this.resourceUtil = new ResourceUtil( movieMgr.getContext() );
		this.dlgMsg = "영상 통합중....";
	}

	protected void preExecute() {
		String id = this.movieMgr.getMovieId();
		// The id must have at least 12 characters, or substring throws before any field below is
		// set.
		id = id.substring(0,12);
		this.movieDir = this.movieMgr.getMovieDir();
		this.thumbDir = this.movieMgr.getMovieThumbDir();
		this.shortDir = this.movieMgr.remakeShortDir();
		this.shortMovie = String.format("%s/%s%s%s", new Object[] {this.movieDir, id, "S", MovieManager.ext});
		this.videoList = this.movieMgr.getMovieTypeList();
		LogUtil.log( this, "MERGE MOVIE["+this.videoList.size()+"]["+this.shortMovie+"]");
	}

	/**
	 * Exceptions are logged and swallowed, so taskResult keeps its earlier value (initially -1)
	 * when the merge never reaches short2Merge.
	 */
	protected void onExecute() {
		try {
			movie2merge();
			LogUtil.log( this, "MERGE END" + getTimeFormat() );
		} catch (Exception ex) {
			LogUtil.err( ex );
		}
	}

	protected void postExecute() {
		LogUtil.log( this, "VIDEO MERGE TASK END["+this.taskCode+"]["+this.taskResult+"]");
	}
	
	public void testMerge() {
		LogUtil.log( this, "TEST MERGE" );
		FFmpegUtil fu = new FFmpegUtil( this.movieMgr.getContext() );
		fu.movie2concat( "/data/data/app.symevan.smartbox/files/mov/240120172330A/short/000000.mp4", "/data/data/app.symevan.smartbox/files/mov/240120172330A/short/000001.mp4", "/data/data/app.symevan.smartbox/files/mov/240120172330A/240120172330S.mp4" );
		int res = fu.exeute();
		LogUtil.log( this, "TEST MERGE ["+((res == 0) ? "SUCCESS" : "FAIL" )+"]");
	}

	public boolean movie2merge() {
		// Clears the scratch folder first so that clips left from an earlier run are not
		// concatenated with this run's clips.
		MovieManager.deleteFolder(this.shortDir, false);
		for (int i = 0; i < this.videoTimes.size(); i++) {
			try {
				VideoTime info = this.videoTimes.get(i);
				int inx = info.getInx();
				// The chosen index selects the file, so a VideoTime index past the end of
				// videoList throws here and that clip is skipped.
				String srcFile = String.format("%s/%s", new Object[] { this.movieDir, this.videoList.get(inx) });
				String dstFile = String.format("%s/%s", new Object[] { this.shortDir, this.videoList.get(inx) });
				LogUtil.log(this, "INDEX[" + inx + "][" + dstFile + "]");
				// Keeps roughly seconds 1 to 59 of each clip and writes it under the same file
				// name in the scratch folder.
				this.movieMgr.cut2File(srcFile, "00:00:01", "00:00:59", dstFile);
			} catch (Exception e) {
				LogUtil.exception(this, e);
			}
		}
		// The boolean is always true, so callers must read the real outcome from taskResult.
		this.taskResult = this.movieMgr.short2Merge(this.shortMovie);
		return true;
	}
	
	public boolean slide2merge() {
		MovieManager.deleteFolder(this.shortDir, false);
		
		// The loop is bounded by videoTimes but reads videoList by position. Entries beyond
		// videoList's size throw, are logged, and are skipped.
		for (int i = 0; i < this.videoTimes.size(); i++) {
			try {
				LogUtil.log(this, "INDEX[" + i + "]");
				String srcFile = String.format("%s/%s", new Object[] { this.movieDir, this.videoList.get(i) });
				this.movieMgr.short2split(srcFile, this.shortDir, i);
			} catch (Exception e) {
				LogUtil.exception(this, e);
			}
		}
		setPrgress( this.videoList.size());
		// Adds one transition for each neighbouring pair, so n clips give n-1 calls. The progress
		// bar set for n steps therefore advances n-1 times.
		for (int i = 0; i < this.videoList.size()-1; i++) {
			try {
				this.movieMgr.short2slide(this.shortDir, i);
			} catch (Exception e) {
				LogUtil.exception(this, e);
			}
			setProgressNext();
		}
		this.taskResult = this.movieMgr.short2Merge(this.shortMovie);
		return true;
	}

	public boolean thumb2merge() {
		
		setPrgress( this.videoList.size());
		MovieManager.deleteFolder(this.shortDir, false);
		int i;
		// i is declared outside the loop so that afterwards it holds size-1, the index of the last
		// clip, which gets no transition. An empty list makes the get below throw outside any try.
		for (i = 0; i < this.videoList.size() - 1; i++) {
			try {
				LogUtil.log(this, "INDEX[" + i + "]");
				String srcFile = String.format("%s/%s", new Object[] { this.movieDir, this.videoList.get(i) });
				// Names use two 3-digit fields so files sort in play order. With i=2, the copied
				// clip is "002000" and its transition is "002003", each followed by the extension.
				String dstFile = String.format("%s/%03d%03d%s",
						new Object[] { this.shortDir, Integer.valueOf(i), Integer.valueOf(0), MovieManager.ext });
				MovieManager.copy2File(srcFile, dstFile);
				String jpgFile = String.format("%s/%s", new Object[] { this.shortDir, i + ".jpg" });
				this.movieMgr.movie2last(dstFile, jpgFile);
				String thumbId = this.videoList.get(i + 1);
				String thumbFile = String.format("%s/%s", new Object[] { this.thumbDir,
						thumbId.substring(0, thumbId.length() - 3) + "jpg" });
				dstFile = String.format("%s/%03d%03d%s",
						new Object[] { this.shortDir, Integer.valueOf(i), Integer.valueOf(i + 1), MovieManager.ext });
				// Renders a clip that moves from this clip's last frame to the next clip's
				// thumbnail.
				this.movieMgr.image2mp4(jpgFile, thumbFile, "slideup", dstFile);
			} catch (Exception e) {
				LogUtil.exception(this, e);
			}
			setProgressNext();
		}
		String srcFile = String.format("%s/%s", new Object[] { this.movieDir, this.videoList.get(i) });
		String dstFile = String.format("%s/%03d%03d%s",
				new Object[] { this.shortDir, Integer.valueOf(i), Integer.valueOf(0), MovieManager.ext });
		MovieManager.copy2File(srcFile, dstFile);
		LogUtil.log(this, "CONVERT[" + this.videoList.size() + "]" + i);
		this.taskResult = this.movieMgr.short2Merge(this.shortMovie);
		return true;
	}
	
	public void merge2folder() {
		
	}
	
	public void movie2logo() {
		if( this.movieListener != null) {
			this.movieListener.process("워터마크 처리중...");
		}
		// Reports the step to the movie listener, then overlays a bundled image onto the merged
		// output path.
		String src = this.resourceUtil.getResourceFile("symevan.png");
		LogUtil.log( this, "ADD  LOGO["+this.shortMovie+"]["+src+"]");
		this.taskResult = this.movieMgr.movie2logo(this.shortMovie, src);		
	}

	public void movie2sound() {
		if( this.movieListener != null) {
			this.movieListener.process("배경 음악 처리중...");
		}
		
		// Same pattern as movie2logo, but it adds a bundled audio track as background music.
		String src = this.resourceUtil.getResourceFile("biketm.mp3");
		LogUtil.log( this, "ADD SOUND["+this.shortMovie+"]["+src+"]");
		this.taskResult = this.movieMgr.movie2sound(this.shortMovie, src);
	}
}
