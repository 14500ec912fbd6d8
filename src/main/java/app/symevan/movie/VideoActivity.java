/*
 * Plays one local video file full screen with play/pause, seek, speed and fit/fill controls, and
 * offers delete, share and copy actions. A caller starts it through show, which passes the file
 * path and an index. onCreate derives a display name and an id from the path. movieInfo probes the
 * file with a short-lived MediaPlayer for size, dimensions and duration and builds a FileProvider
 * content URI, which layout then hands to the video view. Progress is polled once a second by
 * posting the activity itself as a Runnable on a Handler: videoStart schedules it, and videoStop
 * and release drop it. close ends the activity, and for a non-negative index it reports the index,
 * id and path to the caller.
 */
package app.symevan.movie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.symevan.movie.mov.MovieListener;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.mov.util.FFmpegListener;
import app.symevan.movie.mov.util.FFmpegUtil;
import app.symevan.movie.mov.util.GalleryUtil;
import app.symevan.movie.mov.view.MyVideoView;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 *<pre>
 *	컨텐츠 동영상 미리 보기 클래스
 *</pre>
 *
 */
public class VideoActivity extends AppCompatActivity implements Runnable {
	
	/**
	 * Request code passed to startActivityForResult in show, and passed with the result to the
	 * application in close.
	 */
	public static final int RESPONSE_VIDEO = 400002;

	/**
	 * Shared across instances: show increments it and close resets it to zero; it only feeds a log
	 * line.
	 */
	private static int count = 0 ;

	/**
	 * Starts true, so the first movieSize call switches the view to the fitted size.
	 */
	private boolean isScreenFull = true;

	/**
	 * Set by movieInfo; a square video has width equal to height and so counts as portrait.
	 */
	private int videoMode = 0;			// 0 PORT, 1 LAND
	private int videoWidth  = 0;
	private int videoHeight = 0;
	/**
	 * Duration in whole seconds, truncated from milliseconds; it is also the seek bar maximum, so
	 * seek progress is in seconds.
	 */
	private int videoLength = 0;
	/**
	 * File size in megabytes (bytes divided by 1048576); shown in the title and checked against 5
	 * in shareDiary.
	 */
	private float videoSize = 0;
	private String moviePath;
	private String movieName;
	private String movieId;
	/**
	 * Sent as the subject of every share intent built below; movieText goes in as the extra text.
	 */
	private String movieContent = "바이크티 자전거 속도계 네비게이션 블랙박스";
	private String movieText = "SYMEVAN,바이크티,자전거속도계,자전거블랙박스,자전거네비게이션";
	/**
	 * Assigned only in onPrepared, so it is null until the video view has prepared; movieSpeed
	 * ignores presses before that.
	 */
	private MediaPlayer mediaPlayer;
	private MyVideoView videoView;
	private SeekBar seekBar;

	/**
	 * Non-null only while progress polling is wanted; run reposts itself on it.
	 */
	private Handler handler;
	private TextView txtTime;
	private TextView txtLength;
	private ImageButton btnSize;
	private ImageButton btnPlay;
	private MyApplication application;
	private float speed = 1.0f;

	/**
	 * Read from the intent with a default of 0; the two-argument show sends -1.
	 */
	private int movieIndex = 0;

	/**
	 * Content URI built by movieInfo and stays null until then; layout and the reload in
	 * processEnd feed it to the video view.
	 */
	private Uri movie = null;

	/**
	 * Opens the player with index -1, so a normal close returns no result data.
	 */
	public static void show(Activity activity, String path) {
		show(activity, path, -1);
	}

	public static void show(Activity activity, String path, int index) {
		LogUtil.log(" *********["+count+ "] SHOW VIDEO["+index+"]["+path+"]");
		count++;
		Intent intent = new Intent(activity, VideoActivity.class);
		intent.putExtra("moviePath", path);
		intent.putExtra("movieIndex", index);
		// The player stays in the caller's task so the activity result is delivered back to it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The outcome comes back to the caller's onActivityResult under RESPONSE_VIDEO.
		activity.startActivityForResult(intent, RESPONSE_VIDEO);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.log(this, " ACTIVITY RESULT["+requestCode + "]["+resultCode+"]");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.log(this, "VIDEO ACTIVITY START");
		
		// The flags are combined with + rather than |; this gives the same value because each flag
		// is a distinct single bit. Together they let the screen wake and stay on over the lock
		// screen during playback.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				 + WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				 + WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				 + WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		);

		application = (MyApplication)getApplication();
		
		try {
			moviePath = getIntent().getStringExtra("moviePath");
			movieIndex = getIntent().getIntExtra("movieIndex", 0);
			LogUtil.log(this, "VIDEO CREATE["+movieIndex + "]"+moviePath);

			// Example: for "/a/b/123/clip.mp4", index1 is the last slash, the name becomes the
			// fixed prefix plus "clip.mp4", index2 is the slash before it, and movieId becomes
			// "123".
			int index1 = moviePath.lastIndexOf("/");
			if(index1 > 0) {
				movieName = "SYMEVAN"+moviePath.substring(index1+1);
			}else {
				movieName = "SYMEVAN"+DateUtil.getNowDateTime()+".mp4";
			}
			
			// With no slash in the path, index1 is -1 and the substring call throws; the catch
			// below then leaves movieId null, while movieName has already been set.
			int index2 = moviePath.lastIndexOf("/",index1-1);
			LogUtil.log(this, "INDEX["+index1 + "]["+index2+"]");
			movieId = moviePath.substring(index2+1, index1);
			LogUtil.log(this, "MOVIEID"+movieId);
		}catch(Exception e) {
			LogUtil.err(this, e);
		}

		// setContentView must come before layout, which looks up its views by id. movieInfo must
		// run before layout, because layout reads movie, videoSize and videoLength.
		setContentView(R.layout.activity_video);

		try {

			movieInfo();
			layout();

		}catch(Exception ex) {
			LogUtil.log(this, "player error");
			LogUtil.err(this, ex);
		}
	}

	
	/**
	 * Posts the poll one second ahead and shows the pause icon, and starts the view only if it is
	 * not already playing. onResume, onPrepared, a finished seek and a speed change all call it.
	 */
	public void videoStart() {
		LogUtil.log(this, "VIDEO START " );
		try {

			// Recreated here because videoStop and release set the field to null.
			if(handler == null) handler = new Handler();
			handler.postDelayed(this, 1000);
				
			btnPlay.setImageResource(R.drawable.icn_pause);
			if(videoView.isPlaying())
				return;

			videoView.start();
		}catch(Exception e) {
			LogUtil.err(this, e);
		}
	}

	/**
	 * Shows the play icon, drops the handler reference and pauses the view if it is playing.
	 */
	public void videoStop() {

		LogUtil.log(this, "VIDEO STOP ");
		try {

			btnPlay.setImageResource(R.drawable.ic_play);
			// With the field null, the next pending run throws at handler.postDelayed; the catch
			// logs it and the repost chain stops.
			handler = null;
			if(videoView.isPlaying())
				videoView.pause();
		}catch(Exception e) {
			LogUtil.err(this, e);
		}
	}

	@Override
	public void run() {
		try {
			int currentTime = mediaPlayer.getCurrentPosition() / 1000;
			String time = DateUtil.getTimeStr(currentTime);
			txtTime.setText(time);
			seekBar.setProgress(currentTime);
			handler.postDelayed(this, 1000);
		}catch(Exception e) {
			LogUtil.err(this, e);
		}
	}

	/**
	 * Pauses and hides the view and removes pending poll callbacks. Only IllegalStateException is
	 * caught here.
	 */
	public void release() {

		LogUtil.log(this, " MODAL PLAYER RELEASE");
		try {
			if(videoView.isPlaying()) {
				videoView.pause();
			}
			videoView.setVisibility(View.INVISIBLE);
			
			if(handler != null) handler.removeCallbacks(this);
			handler = null;
		}catch(IllegalStateException e) {
			LogUtil.err(this, e);
		}
	} 


	/**
	 * A negative value finishes with result code 0 and no data. Zero or more finishes with
	 * RESULT_OK and an intent carrying the index, id and path, which is also passed to the
	 * application. Back and the top back button pass -1; movieDelete passes 0.
	 */
	public void close(int isClose) {

		count = 0 ;
		release();

		LogUtil.log(this," VIDEO CLOSE INDEX ["+isClose+"]");

		if( isClose < 0 ) {
			LogUtil.log(this," VIDEO CLOSE FINISH");
			setResult(0, null);
			finish();
			overridePendingTransition(R.anim.no_move, R.anim.enter2_out);
		}else {
			LogUtil.log(this," VIDEO INTENT CLOSE" );
			Intent intent = new Intent();
			intent.putExtra("movieIndex", isClose);
			intent.putExtra("movieId", movieId);
			intent.putExtra("moviePath", moviePath);
			setResult(Activity.RESULT_OK, intent);
			application.setResult(RESPONSE_VIDEO, Activity.RESULT_OK, intent); 
			finish();
			overridePendingTransition(R.anim.no_move, R.anim.enter2_out);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK :

			close(-1);
			return super.onKeyDown(keyCode, event);
		default :
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onConfigurationChanged(newConfig);
	}


	@Override
	public void onResume() {
		// Resuming starts polling and playback again; onPause below stops both, so playback runs
		// only while the activity is in the foreground.
		super.onResume();
		LogUtil.log(this, "* VIDEO RESUME");
		videoStart();
	}


	@Override
	public void onStart() {
		super.onStart();
		LogUtil.log(this, "* VIDEO START");
	}


	@Override
	public void onPause() {
		super.onPause();
		videoStop();
		LogUtil.log(this, "* VIDEO PAUSE");
	}


	@Override
	public void onStop() {
		super.onStop();
		LogUtil.log(this, "* VIDEO STOP");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log(this, "* VIDEO DESTORY");
	}    

	private void layout() {

		LogUtil.log(this, "LAYOUT START");    	

		// For example, 3.25 MB gives "name [3.25M]"; the format uses the default locale.
		String text = String.format("%s [%.2fM]", movieName, videoSize);

		TextView txtMove = findViewById(R.id.txt_move);
		txtMove.setText(text);

		txtTime = findViewById(R.id.txt_time);
		txtLength = findViewById(R.id.txt_length);

		ImageButton topBack = findViewById(R.id.top_back);
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close(-1);
			}
		});
		
		ImageButton topRight = findViewById(R.id.top_right);
		topRight.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AlertDialog.Builder builder = new AlertDialog.Builder(VideoActivity.this);
				
				builder.setTitle(" 안내 ");
				builder.setMessage("해당 영상을 삭제 하시겠습니까?");
				builder.setPositiveButton("예", new DialogInterface.OnClickListener() {

				    public void onClick(DialogInterface dialog, int which) {
						movieDelete();
				    }
				}).setNegativeButton("아니오",null);
				
				AlertDialog dialog = builder.create();
				dialog.show();

			}
		});
		
		seekBar = (SeekBar) findViewById(R.id.seek_video);
		// Initial maximum from the probe in movieInfo; onPrepared overwrites it with the prepared
		// player's duration.
		seekBar.setMax(videoLength);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				videoStop();
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				try {
					// Progress is in seconds, so the seek lands on a whole second, e.g. progress
					// 42 seeks to 42000 ms.
					int time = seekBar.getProgress();
					LogUtil.log(this, "SEEK TIME["+time + "]");
					videoView.seekTo(time*1000);
					videoStart();
				}catch(Exception e) {
					LogUtil.err(this, e);
				}
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});
		
		videoView = (MyVideoView)findViewById(R.id.view_video);
		// Starts asynchronous preparation; onPrepared below runs when the media is ready.
		videoView.setVideoURI(movie);
		LogUtil.log(this, "VIDEO["+videoLength + "]" + videoView.getWidth()+"X"+videoView.getHeight());
		
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Keeps the view's own player for run and movieSpeed; the one from movieInfo has
				// already been released.
				mediaPlayer = mp;
				videoWidth = mediaPlayer.getVideoWidth();
				videoHeight = mediaPlayer.getVideoHeight();		
				videoLength = mediaPlayer.getDuration()/1000;
				
				seekBar.setMax(videoLength);
				String time = DateUtil.getTimeStr(videoLength);
				txtLength.setText(time);
				LogUtil.log(this, "VIDEO PREPARED["+videoLength + "]" + videoView.getWidth()+"X"+videoView.getHeight());
				// Playback starts by itself as soon as the video is ready.
				videoStart();

			}
		});
		
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// At the end it rewinds to the start and stops, so pressing play replays the
				// video.
				videoView.seekTo(0);
				videoStop();
			}
		});
		
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				LogUtil.show(VideoActivity.this,"영상이 삭제 또는 장애가 있습니다. ");
				// Returning false reports the error as unhandled, so the platform's default error
				// handling follows the message.
				return false;
			}
		});
		
		ImageButton btnYoutube = findViewById(R.id.btn_youtube);
		btnYoutube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareYoutube();
			}
		});
		ImageButton btnKakao = findViewById(R.id.btn_kakao);
		btnKakao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareKakao();
			}
		});

		ImageButton btnUpload = findViewById(R.id.btn_upload);
		btnUpload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDiary();
			}
		});

		ImageButton btnShare = findViewById(R.id.btn_share);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareFile();
			}
		});

		ImageButton btnGallery = findViewById(R.id.btn_gallery);
		btnGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareGallery();
			}
		});

		// The four speed buttons set 0.5x, 1x, 2x and 3x; movieSpeed ignores them until the player
		// is prepared.
		Button btnSpeed = findViewById(R.id.btn_speed0);
		btnSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movieSpeed(0.5f);
			}
		});

		btnSpeed = findViewById(R.id.btn_speed1);
		btnSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movieSpeed(1.0f);
			}
		});

		btnSpeed = findViewById(R.id.btn_speed2);
		btnSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movieSpeed(2.0f);
			}
		});

		btnSpeed = findViewById(R.id.btn_speed3);
		btnSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movieSpeed(3.0f);
			}
		});

		btnSize = findViewById(R.id.btn_size);
		btnSize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				movieSize();
			}
		});
		
		btnPlay = findViewById(R.id.btn_play);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moviePlay();				
			}
		});
		ImageButton btnQuestion = findViewById(R.id.btn_question);
		btnQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtil.moveCafeView(VideoActivity.this, 55);
			}
		});
	}

	/**
	 * Writes a GIF beside the video by replacing the last three characters of the path, e.g.
	 * "clip.mp4" becomes "clip.gif". The conversion runs asynchronously, and the listener only
	 * logs when the response is 0.
	 */
	public void cafe() {

		try{
			int size = moviePath.length();
			String outPath = moviePath.substring(0,size-3)+"gif";

			LogUtil.log(this, "IN["+moviePath+"]OUT[" + outPath + "]");
			FFmpegUtil ffmpegUtil = new FFmpegUtil(this);

			ffmpegUtil.movie2gif(moviePath, outPath);

			ffmpegUtil.executeAsync(new FFmpegListener() {
				@Override
				public void result(int response) {

					if(response != 0)
						return;

					LogUtil.log(this, "FFMPEG MERGE SUCCESS[" + response + "]");
				}
			});

		}catch (Exception e){
			LogUtil.err(e);
		}
	}
	/**
	 * Does nothing until a width is known, which also avoids dividing by zero below.
	 */
	public void movieSize() {
		if(videoWidth <= 0) return;

		isScreenFull = !isScreenFull;

		videoView.setFullSize(isScreenFull);
		if(isScreenFull) {
			btnSize.setImageResource(R.drawable.ic_full);
			// -1 is MATCH_PARENT for both width and height.
			ConstraintLayout.LayoutParams re = new ConstraintLayout.LayoutParams(-1, -1);
			videoView.setLayoutParams(re);
		}else{
			btnSize.setImageResource(R.drawable.ic_fit);

			// Keeps the aspect ratio at the fixed width, e.g. a 1920x1080 video gets
			// VIDEO_WIDTH*1080/1920 with the integer remainder dropped.
			int height = MovieManager.VIDEO_WIDTH*videoHeight/videoWidth;

			ConstraintLayout.LayoutParams re = new ConstraintLayout.LayoutParams(MovieManager.VIDEO_WIDTH, height);
			videoView.setLayoutParams(re);
		}
	} 
	
	/**
	 * Reads the file size, builds the content URI, then probes dimensions and duration.
	 * MediaPlayer.create returns null when it cannot open the URI; the exception that follows is
	 * caught, and the dimensions keep their previous values while the URI stays set.
	 */
	public void movieInfo() {

		try {
			File file = new File(moviePath);
			// For example, 5,242,880 bytes gives 5.0.
			videoSize = file.length()/(1024*1024.0f);
			LogUtil.log(this, "VIDEO LENGTH["+videoSize+"]");
					
			Context context = getApplicationContext();
			movie = FileProvider.getUriForFile(Objects.requireNonNull(context), MovieManager.FILE_PROVIDER, file);
			
			MediaPlayer player = MediaPlayer.create(this, movie);

			videoWidth = player.getVideoWidth();
			videoHeight = player.getVideoHeight();
			videoLength = player.getDuration() / 1000;
			// Released straight after reading the metadata; the video view opens its own player.
			player.release();

			if(videoWidth > videoHeight) {
				LogUtil.log(this, "MOVIE LAND"+movie);
				videoMode = 1;
			}else {
				LogUtil.log(this, "MOVIE PORT"+movie);
				videoMode = 0;
			} 

		}catch(Exception e) {
			LogUtil.exception(this, e);
		}
	}
	
	public void moviePlay() {
		
		if(videoView.isPlaying()) {
			videoStop();
		}else{
			videoStart();
		}
	}

	/**
	 * Applies only to the prepared player. The new speed is stored, and videoStart then restores
	 * the pause icon and polling.
	 */
	public void movieSpeed(float speed) {

		if(mediaPlayer != null) {

			try {
				this.speed = speed;

				PlaybackParams myPlayBackParams = new PlaybackParams();
				myPlayBackParams.setSpeed(this.speed);
				mediaPlayer.setPlaybackParams(myPlayBackParams);

				videoStart();
			}catch (Exception e){
				LogUtil.exception(this, e);
			}

		}
		
	}
	
	/**
	 * After a successful delete it closes with index 0, so the caller gets RESULT_OK with the id
	 * and path of the removed file. On failure a message is shown and the player stays open.
	 */
	public void movieDelete() {

		try {
			MovieManager.deleteFile(moviePath);
			close(0);
		}catch(Exception e) {
			LogUtil.exception(this, e);
			LogUtil.show(this, "삭제가 실패하였습니다.");
			
		}
	}
	/**
	 * Sends a fixed text through the system chooser with a video type; no file is attached.
	 */
	public void openGallery(int position) {
		Intent sendIntent = new Intent();

		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
		sendIntent.setType("video/mp4");

		Intent shareIntent = Intent.createChooser(sendIntent, null);
		startActivity(shareIntent);
	}

	/**
	 * Here the FileProvider authority is the package name; the other share methods use
	 * MovieManager.FILE_PROVIDER.
	 */
	public void upload() {

		File newFile = new File(moviePath);

		Uri contentUri = FileProvider.getUriForFile(this, getPackageName(), newFile);

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("video/mp4");
		sendIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
		startActivity(Intent.createChooser(sendIntent, "Upload video via:"));
	}

	public void shareDiary() {

		// Files over 5 MB are refused; exactly 5.0 passes because the test is strictly greater.
		if(videoSize > 5){
			LogUtil.show(this, "파일 사이즈가 큽니다.[5M 이하]");
			return;
		}

		UploadActivity.show(this, "diary", movieId);

	}
	public void shareGallery() {

		// The waiting notice is shown before the copy, and the outcome message after saveMovie
		// returns.
		LogUtil.show(this, "영상 복사중 ... 잠시만 기다려주세요.");

		if(GalleryUtil.saveMovie(this, movieName, moviePath)){
			LogUtil.show(this, "[갤러리]에 복사되었습니다.");
		}else{
			LogUtil.show(this, "복사가 실패하였습니다.");
		}

	}
	/**
	 * Shares the file as a content URI through the system chooser with name, subject and text. The
	 * read and write grant flags let the chosen app open the URI.
	 */
	public void shareFile() {

		try {
			File newFile = new File(moviePath);
			Uri contentUri = FileProvider.getUriForFile(this, MovieManager.FILE_PROVIDER, newFile);

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("video/mp4");
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);/*영상이 전달되고*/

			shareIntent.putExtra(Intent.EXTRA_TITLE, movieName);/*메시지의 제목이되고*/
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, movieContent);
			shareIntent.putExtra(Intent.EXTRA_TEXT, movieText);

			// The grant flags are combined with +, which matches | because each flag is a single
			// distinct bit.
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooser = Intent.createChooser(shareIntent, "Chooser movie");
			chooser.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			startActivity(chooser);

		}catch (Exception e){
			LogUtil.exception(this, e);
		}
	}

	/**
	 * Targets the first installed share handler whose package name contains the fragment given to
	 * findApp. If none is found, it shows an install message and returns.
	 */
	public void shareKakao() {

		Uri contentUri = FileProvider.getUriForFile(this, MovieManager.FILE_PROVIDER, new File(moviePath));
		Intent kakaoIntent = findApp("kakao.talk");

		if(kakaoIntent == null) {
			LogUtil.show(this, "카카오앱 앱이 설치되지 않았습니다.\n 먼저 설치하세요.");
			return;
		}

		LogUtil.log(this, "PACKAGE[" + kakaoIntent.getPackage() + "]");

		kakaoIntent.putExtra(Intent.EXTRA_STREAM, contentUri);/*영상이 전달되고*/

		kakaoIntent.putExtra(Intent.EXTRA_TITLE, movieName);/*메시지의 제목이되고*/
		kakaoIntent.putExtra(Intent.EXTRA_SUBJECT, movieContent);
		kakaoIntent.putExtra(Intent.EXTRA_TEXT, movieText);

		kakaoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		Intent chooser = Intent.createChooser(kakaoIntent, "Chooser Title");
		chooser.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION + Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		startActivity(chooser);

	}
	/**
	 * Same flow as shareKakao with a different package fragment and chooser title. Any exception
	 * is caught and logged.
	 */
	public void shareYoutube() {

		try {
			Uri contentUri = FileProvider.getUriForFile(this, MovieManager.FILE_PROVIDER, new File(moviePath));
			Intent youtubeIntent = findApp("android.youtube");

			if(youtubeIntent == null) {
				LogUtil.show(this, "유튜브 앱이 설치되지 않았습니다.\n 먼저 설치하세요.");
				return;
			}

			youtubeIntent.putExtra(Intent.EXTRA_STREAM, contentUri);/*영상이 전달되고*/
			youtubeIntent.putExtra(Intent.EXTRA_TITLE, movieName);/*메시지의 제목이되고*/
			youtubeIntent.putExtra(Intent.EXTRA_SUBJECT, movieContent);
			youtubeIntent.putExtra(Intent.EXTRA_TEXT, movieText);

			Intent chooser = Intent.createChooser(youtubeIntent, "영상공유");

			startActivity(chooser);

		}catch (Exception e){
			LogUtil.exception(this, e);
		}
	}

	/**
	 * Tries the fragments in array order and, for each, takes the first matching handler, so the
	 * array order sets priority. An empty array or no match returns null.
	 */
	public Intent findApp(String[] apps) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		shareIntent.setType("video/mp4");

		PackageManager packageManager = getPackageManager();
		// MATCH_DEFAULT_ONLY limits the list to activities that accept the DEFAULT category, as
		// implicit starts require.
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

		for(int i = 0; i < apps.length ; i++) {

			for (final ResolveInfo app : resolveInfo) {

				String packageName = app.activityInfo.packageName;

				LogUtil.log(this, "FIND APP[" + packageName+"]"+apps[i]);
				if (packageName == null || packageName.indexOf(apps[i]) < 0)
					continue;

				LogUtil.log(this, "FIND[" + packageName + "]");
				shareIntent.setPackage(packageName);
				return shareIntent;
			}
		}

		return null;
	}

	/**
	 * Matches by substring, so any handler whose package name contains the text qualifies and the
	 * first in query order wins. The returned intent has only the action, type, flag and package
	 * set; callers add the extras.
	 */
	public Intent findApp(String packageName) {

		LogUtil.log(this, "FIND APP[" + packageName+"]");

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		shareIntent.setType("video/mp4");

		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

		LogUtil.log(this, "LIST ["+resolveInfo.size()+"]");

		for(final ResolveInfo app : resolveInfo) {

			final String pkgName = app.activityInfo.packageName;

			LogUtil.log(this, "PACKAGE["+pkgName+"]");
			if( pkgName == null || pkgName.indexOf(packageName) < 0 )
				continue;

			LogUtil.log(this, "FIND[" + pkgName + "]");
			shareIntent.setPackage(pkgName);
			return shareIntent;
		}

		return null;
	}
	
	/**
	 * Listens for a long operation: it shows a cancelable progress dialog and updates its message.
	 * When the operation ends, it reloads the video and keeps the playback position.
	 */
	private MovieListener movieListener = new MovieListener() {
		
		private ProgressDialog dlg;

		@Override
		public void processStart(int key,String msg) {
			// Indeterminate and cancelable; the dialog is kept so the process callbacks and close
			// can reach it.
			dlg = ProgressDialog.show(VideoActivity.this, "", msg, true, true);
		}

		@Override
		public void process(String msg) {

			LogUtil.log(this, " ********* PROGRESS PERSENT ");
			// Message updates are posted to the UI thread, so callers on any thread can change the
			// dialog. If processStart has not run, dlg is null and the catch logs the failure.
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						if (msg != null)
							dlg.setMessage(msg);
					}catch(Exception e) {
						LogUtil.exception(this,e);
					}
				}
			});
			
		}
		
		@Override
		public void process(int i, int size, int percent, String msg) {

			LogUtil.log(this, " ********* PROGRESS PERSENT ");
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						if (msg != null)
							dlg.setMessage(msg);
					}catch(Exception e) {
						LogUtil.exception(this,e);
					}
				}
			});
		}

		@Override
		public void processEnd(int key, int response) {
			LogUtil.log(this,"PROCESS END["+response+ "]");
			// The dialog is dismissed on the calling thread. The reload is then posted to the UI
			// thread.
			close();
			VideoActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						// Probes the file again and rebuilds movie, then restores the playback
						// position on the new URI.
						movieInfo();
						int movieTime = videoView.getCurrentPosition();
						videoView.setVideoURI( movie );
						videoView.seekTo(movieTime);
						videoView.start();
					}catch(Exception e) {
						LogUtil.exception(this,e);
					}
				}
			});
		}

		@Override
		public void processResult(int key,int response, String result) {

		}

		// Clears the field after dismissing, so a second call does nothing.
		public void close() {
			if(dlg != null ) dlg.dismiss();
			dlg = null;
		}
	};
}
