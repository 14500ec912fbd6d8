/*
 * Builds a movie from diary entries. preExecute takes the movie type from the last character of
 * the movie id and clears the temp directory. onExecute needs at least two entries. It renders
 * each one into a numbered JPEG in tempDir, encodes those frames into an mp4, then adds a
 * watermark and then background music. After the encode step, taskResult holds the outcome of the
 * last step run. The constructor that takes only a task code leaves diaryList empty, so that form
 * fails in onExecute unless the list is filled beforehand.
 */
package app.symevan.movie.mov.task;

import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.ResourceUtil;
import app.symevan.movie.mov.util.ThumbUtil;
import app.symevan.movie.mov.view.DiaryInfo;
import app.symevan.movie.util.LogUtil;

import java.util.ArrayList;

/**
 * 이미지 목록으로 동영상을 생성한다.
 * 인코딩 후 -> watermark -> background music
 *
 */
public class MovieDiary extends MovieTask{
	protected ArrayList<DiaryInfo> diaryList = new ArrayList<DiaryInfo>();
	protected String output = null;				//생성된 최종 동영상파일명 (full path)
	protected String tempDir = null;			//이미지 저장폴더
	protected String movieType = "A";
	protected ThumbUtil thumbUtil = null;
	protected ResourceUtil resourceUtil;
	
	public MovieDiary(MovieManager movieMgr,int taskCode,TaskListener listener){
		super(movieMgr, listener, taskCode);
		resourceUtil = new ResourceUtil(movieMgr.getContext());
		thumbUtil = new ThumbUtil(movieMgr);
		thumbUtil.init();
	}
	
	public MovieDiary(MovieManager movieMgr,ArrayList<DiaryInfo> diaryList,TaskListener listener){
		super(movieMgr, listener, MovieManager.TYPE_DIARY);
		LogUtil.log(this, "MOVIE DIARY[" + taskCode + "]" );
		resourceUtil = new ResourceUtil(movieMgr.getContext());
		thumbUtil = new ThumbUtil(movieMgr);
		thumbUtil.init();
		this.diaryList = diaryList;
	}
	
	@Override
	protected void preExecute() {
		String id = movieMgr.getMovieId();
		// For example, an id ending in "B" gives type "B", which produces 640x480 frames. "R" and
		// "Q" skip the main thumbnail, and every other type produces 480x640 frames.
		movieType = id.substring(id.length() - 1);
		LogUtil.log(this, "DIARY COUNT[" + diaryList.size() +"][" + id + "][" + movieType +"]" );
		
		tempDir = movieMgr.getTempDir();
		// Clearing happens before any frame is written into tempDir.
		MovieManager.deleteFolder(tempDir,false);				//기존폴더 삭제
	}

	@Override
	protected void onExecute() {
		// Fewer than two entries fail with -1 and a message, and nothing is rendered.
		if(diaryList == null || diaryList.size() < 2 ){
			taskResult = -1;
			taskMsg = "영상 정보가 2개 미만입니다. ";
			return ;
		}
		
		for(int i=0;i<diaryList.size();i++){
			DiaryInfo info = diaryList.get(i);
			makeImage(i, info);
		}

		//현재 동영상을 만든다.
		String movieId = movieMgr.getMovieId();
		// The output name is the first 12 characters of the id, plus "S", plus the extension,
		// inside the movie directory. An id shorter than 12 characters throws here.
		String shortId = movieId.substring(0, 12);
		
		output = String.format("%s/%s%s%s", movieMgr.getMovieDir(),shortId,"S",MovieManager.ext);	//movieDir/shortId + S + ext
		taskResult = movieMgr.image2mp4(movieMgr.getTempDir(), output);
		
		// A failed encode stops before the watermark and music steps, and the listener is not
		// called.
		if( taskResult != 0 ){
			return ;
		}
		
		// Both steps overwrite taskResult, so a watermark failure is replaced by the sound step's
		// result. The listener is then called with whatever value is final.
		movie2logo();
		movie2sound();
		
		if(movieListener != null){
			movieListener.processResult(taskCode,taskResult,output);
		}
	}

	/**
	 * 주어진  다이어리 정보로 사진을 만든다.
	 * - make thumb 640X480 / 480X640
	 */
	public void makeImage(int index,DiaryInfo info){
		// Frame names are the 1-based index padded to three digits (001.jpg, 002.jpg and so on),
		// so they sort in list order.
		String path = String.format("%s/%03d.jpg",tempDir,index+1);
		
		LogUtil.log(this, " MAKER IMAGE[" + index + "][" + movieType + "][" + path + "][" + info.getFileName() + "][" + info.getText() + "]" );
		
		if( movieType.equals("B") ){
			thumbUtil.dairyThumb(info.getFileName(), path, info.getText(),640,480);
		}else{
			thumbUtil.dairyThumb(info.getFileName(), path, info.getText(),480,640);
		}
		
		// Only the first entry can produce the main thumbnail.
		if( index > 0 ) return ;
		
		//make main thumb
		if( !movieType.equals("R") && !movieType.equals("Q") ){
			LogUtil.log(this, " MAKER MAIN THUMB[" + index + "]" + info.getText() );
			thumbUtil.mainThumb(info.getFileName(),info.getText());
		}
	}
	
	//STEP2 LOGO (WATERMARK)
	public void movie2logo(){
		if(movieListener != null){
			movieListener.process("워터마크 처리중...");
		}
		String logoFile = resourceUtil.getResourceFile("symevan.png");
		taskResult = movieMgr.movie2logo(output, logoFile);
	}
	
	public void movie2sound(){
		if(movieListener != null){
			movieListener.process("배경음악 처리중...");
		}
		String musicFile = resourceUtil.getResourceFile("biketw.mp3");
		
		// TYPE_DIARY swaps in a different track; every other task code keeps the default file.
		if( taskCode == MovieManager.TYPE_DIARY ){
			musicFile = resourceUtil.getResourceFile("biketm.mp3");
		}
		
		taskResult = movieMgr.movie2sound(output, musicFile);
	}

	@Override
	protected void postExecute() {
		LogUtil.log(this, "DIARY END[" + taskResult + "][" + taskMsg + "]" );
	}
}
