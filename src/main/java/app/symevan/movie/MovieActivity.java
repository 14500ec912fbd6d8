/*
 * Drives a screen that plays one movie's clip files in order, lists their thumbnails in a
 * horizontal strip, and starts conversion jobs (rotate, flip, stabilize, crop, quick, merge, file
 * check) in MovieService. Progress and results come back through movieListener. onCreate binds
 * every view and listener in layout(), then init() loads the clip list and thumbnails, starts clip
 * 0 and schedules a one-shot timer. After one second that timer may start a crop file check.
 * Completion or error of a clip advances thumbIndex until the list runs out. Results leave through
 * setResult and are also stored in the application object, which onResume reads back and replays.
 */
package app.symevan.movie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.symevan.movie.mov.MovieListener;
import app.symevan.movie.mov.MovieManager;
import app.symevan.movie.mov.task.MovieTask;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.mov.view.CropView;
import app.symevan.movie.mov.view.DiaryInfo;
import app.symevan.movie.mov.view.MovieInfo;
import app.symevan.movie.mov.view.MyVideoView;
import app.symevan.movie.mov.view.ThumbAdapter;
import app.symevan.movie.mov.view.ThumbInfo;
import app.symevan.movie.mov.view.VideoTime;
import app.symevan.movie.util.LogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**************************************************************
 MovieActivity class

 - activity for movie converter
 
 **************************************************************/
public class MovieActivity extends AppCompatActivity {

    /**
     * Request code that show() passes to startActivityForResult. closeEnd also uses it as the key
     * when it mirrors a successful result into the application object.
     */
    public static final int RESPONSE_MOVIE = 400001;
    /**
     * Static, so every instance of this activity shares one value. onCreate and hideEdit set it to
     * false and showEdit sets it to true. thumbClickListener reads it to decide whether a tap
     * selects a thumbnail or plays that clip.
     */
    public static boolean isEdit = false;
    
    /**
     * Holds the cast application object, used as a result relay. closeEnd and onActivityResult
     * store results in it, and onResume reads and clears them.
     */
    private MyApplication application;
    private ImageView imgIcon;
    private MovieManager movieMgr;
    private ProgressBar progressBar;
    /**
     * Created lazily in processStart, so one dialog serves one job. The process callbacks update
     * its message. movieListener.close() dismisses it and nulls it, so the next job builds a fresh
     * dialog with its own message. onDestroy also dismisses it.
     */
    private ProgressDialog dlg;
    private ImageButton btnLeft, btnRight;
    private ImageButton btnPlay, btnCovert, btnCrop, btnHand, btnMirror;
    private TextView txtTitle;
    private RecyclerView listView;
    private ImageButton btnEdit, btnCheck, btnShort;
    private ImageButton btnFit;
    /**
     * Bound in layout() and set to null by release(). After that, calls in onResume and onPause
     * throw and their catch blocks swallow the error.
     */
    private MyVideoView videoView;
    /**
     * Only assigned in onPrepared, so it stays null until the first clip is prepared. movieSpeed
     * does nothing while it is null.
     */
    private MediaPlayer mediaPlayer;
    private LinearLayout llSpeed, llEdit;
    private Button btnCropEx;
    private Button btnCropCancel;
    private CropView cropView;

    /**
     * Clip file names relative to movieInfo.getMovieDir(). Position i is the clip that
     * moviePlay(i, ...) opens and the thumbnail it highlights. processResult may overwrite entries
     * in place.
     */
    private ArrayList<String> movieList;
    private ArrayList<ThumbInfo> thumbList;

    /**
     * Notice shown whenever MovieTask.isMovieTask blocks a new edit or conversion. It asks the
     * user to wait because a conversion is in progress.
     */
    public final String WAIT = "현재 변환중으로 잠시 기다려 주세요.";
    /**
     * Both values come from the launching intent in onCreate. A movieIndex of -1 means no list
     * index was given: the delete button is hidden and a plain close reports RESULT_CANCELED.
     */
    private String movieId = null;
    private int movieIndex = -1;

    /**
     * Taken from the player in onPrepared. videoWidth stays 0 until a clip is prepared, and
     * movieFit returns early while it is 0, which also keeps its division safe.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Set in onPrepared: 1 when the clip is wider than it is tall, else 0. A 1920x1080 clip gives
     * 1 and a 1080x1080 clip gives 0.
     */
    private int videoMode = 0;
    /**
     * Starts true. movieFit flips it before applying, so the first tap switches to the fixed-width
     * layout.
     */
    private boolean isFit = true;

    private CircleImageView imgCircle = null;
    private MovieInfo movieInfo;
    private ThumbAdapter thumbAdapter;
    /**
     * Kept across clips because onPrepared reapplies it to each newly prepared player. A speed
     * chosen on one clip therefore carries over to the next.
     */
    private float speed = 1.0f;
    /**
     * Index of the clip now loaded and of the highlighted thumbnail. movieNext increments it
     * before moviePlay checks the bounds.
     */
    private int thumbIndex = 0;
    private Uri movie = null;
    /**
     * Written by buttonAnimation before it animates. The convert button reads it to choose open or
     * close, and onAnimationEnd reads it to decide whether to hide the round buttons.
     */
    private boolean isButtonOpen = false;
    private LinearLayoutManager listManger;
    private boolean isCheck = false;
    /**
     * One scroller is reused for every moviePlay call; each call sets a new target position before
     * starting it.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * One-shot daemon timer created in init. MyTimeTask cancels it after its single run.
     */
    private Timer timer = null;

    /**************************************************************
     MOVIE SHOW

     @param act => activity
     @param id  => movie id
     ***************************************************************/
    public static void show(Activity act, String id){
        // Passes -1 as the index. The activity then hides its delete button, and closing reports
        // RESULT_CANCELED.
        show(act, id, -1);
    }
    /**************************************************************
     MOVIE SHOW

     @param act => activity
     @param id  => movie id
     @param idx => movie index
     ***************************************************************/
    public static void show(Activity act, String id, int idx){
        LogUtil.log(" ********************** SHOW MOVIE[" + idx + "][" + id + "]");
        // The two extras are read back in onCreate. The calling activity gets the outcome in its
        // onActivityResult under RESPONSE_MOVIE.
        Intent mIntent = new Intent(act, MovieActivity.class);
        mIntent.putExtra("movieId", id);
        mIntent.putExtra("movieIndex", idx);
        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing MovieActivity in the
        // task instead of stacking a second copy on top of them.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        act.startActivityForResult(mIntent, MovieActivity.RESPONSE_MOVIE);
        act.overridePendingTransition(R.anim.enter2,R.anim.no_move);
    }

    /**************************************************************
     ACTIVITY RESULT
     ***************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        // Reached from the system and also from onResume, which replays a result stored in the
        // application. Only VideoActivity results (RESPONSE_VIDEO) with RESULT_OK are acted on;
        // everything else is ignored.
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.log(this, "MOVIE RESULT[" + requestCode + "][" + resultCode + "]");
        if(requestCode == VideoActivity.RESPONSE_VIDEO) {
            LogUtil.log(this, " MOVIE RESULT [" + resultCode + "]");
            if (resultCode != RESULT_OK){
                return;
            }

            // Here "movieIndex" works as an action code. 0 hides the short-video circle. 1
            // releases the player, passes the same intent up as RESULT_OK and finishes. Any other
            // value, or the -1 default, does nothing.
            int index = intent.getIntExtra("movieIndex", -1);
            LogUtil.log(this, " MOVIE DELETE[" + index + "]");
            if(index == 0){
                imgCircle.setVisibility(View.INVISIBLE);
            }
            else if(index == 1){
                LogUtil.log(this, " MOVIE UPLOAD");
                try {
                    // Releasing first stops playback before the activity leaves. Any exception in
                    // this block is swallowed, so a failure leaves the activity open.
                    release();
                    setResult(RESULT_OK, intent);
                    // Also stores the result in the application, the same relay this class reads
                    // in onResume, so a resuming screen can see it even without a direct
                    // onActivityResult call.
                    application.setResult(VideoActivity.RESPONSE_VIDEO, RESULT_OK, intent);
                    finish();
                    overridePendingTransition(R.anim.no_move, R.anim.enter2_out);
                }catch(Exception ex){

                }
            }
        }
    }

    /**************************************************************
             ACTIVITY CREATE
     ***************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the screen is open, turns it on, and lets it show above the
        // lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        setContentView(R.layout.activity_movie);

        // layout() must run before init(). thumbUpdate needs listView, and moviePlay needs
        // txtTitle, videoView and the scroller, all bound in layout(). An exception is only
        // logged, so the activity stays open with whatever state was reached.
        try {
            application = (MyApplication)getApplication();
            isEdit = false;
            movieId = getIntent().getStringExtra("movieId");
            movieIndex = getIntent().getIntExtra("movieIndex", -1);
            LogUtil.log(this, "****************** MOVIE CREATE[" + movieId + "][" + movieIndex + "]");
            layout();
            init();
        }
        catch (Exception ex){
            LogUtil.err(this, ex);
        }
    }

    /**************************************************************
                INIT 영상 관련 초기화
     ***************************************************************/
    public void init(){
        try {
            // A new manager is readied for this movieId. Later, cropUpdate asks it for the crop
            // count.
            movieMgr = new MovieManager(getApplicationContext());
            movieMgr.ready(movieId);
            // Order matters. movieUpdate creates movieInfo and movieList; thumbUpdate reads both
            // and creates thumbAdapter; moviePlay needs movieList and uses thumbAdapter to
            // highlight clip 0.
            movieUpdate();
            thumbUpdate();
            moviePlay();

            // The circle is shown only when the short path has more than 4 characters. It shows
            // the decoded thumbnail image. If decoding or showing throws, the exception is ignored
            // and the circle stays hidden.
            if(movieInfo.getShortPath() != null && movieInfo.getShortPath().length() > 4) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(movieInfo.getThumbPath());
                    imgCircle.setImageBitmap(bitmap);
                    imgCircle.setVisibility(View.VISIBLE);
                }catch (Exception ex){

                }
            }
            // The true argument makes the timer thread a daemon. The task runs once, after 1000
            // ms, on that timer thread rather than the UI thread.
            timer = new Timer(true);
            MyTimeTask task = new MyTimeTask();
            timer.schedule(task, 1000);
            LogUtil.log(this, " INIT END ");
        }
        catch (Exception ex){
            LogUtil.exception(this, ex);
        }
    }

    /**************************************************************
        movieUpdate 영상목록 초기화 후 목록을 새로고침
     ***************************************************************/
    public void movieUpdate(){
        try {
            // Builds a new MovieInfo each call, so movieList becomes a new list reference. If this
            // throws, movieInfo and movieList keep their previous values, which are null on the
            // first call.
            movieInfo = new MovieInfo(this, movieId);
            movieList = movieInfo.getMovieList();
            LogUtil.log(this, " ******** MOVIE UPDATE[" + movieList.size() + "]");
        }
        catch (Exception ex){
            LogUtil.exception(this,ex);
        }
    }

    /**
     * Loads thumbnails into movieInfo and wraps them in a new adapter, replacing any previous one.
     * The click listeners cast each clicked view's tag to an Integer index, so the adapter's views
     * must carry that tag.
     */
    public void thumbUpdate(){
        LogUtil.log(this, "***************** MOVIE THUMB UPDATE START");
        movieInfo.loadThumb();
        thumbList = movieInfo.getThumbList();
        LogUtil.log(this, " THUMB LIST[" + movieList.size() + "/" + thumbList.size() + "]");
        thumbAdapter = new ThumbAdapter(this, thumbList, thumbClickListener, longClickListener);
        listView.setAdapter(thumbAdapter);
    }

    /**
     * Runs on the timer thread about one second after init. It only proceeds when movieId contains
     * "C" and the manager reports at least one crop movie. It then starts a TYPE_FILE job, whose
     * processResult renames entries and whose processEnd may reload the list.
     */
    public void cropUpdate(){
        LogUtil.log(this, "CHECK CROP UPDATE[" + movieId + "]");
        if(movieId.indexOf("C") < 0){
            LogUtil.log(this, "NOT CROP MOVIE");
            return;
        }

        LogUtil.log(this, "CROP MOVIE COUNT[" + movieMgr.getMovieCropCount() + "/" + movieList.size() + "]");
        if(movieMgr.getMovieCropCount() < 1){
            LogUtil.log(this, "CROP MOVIE WITHOUT");
            return;
        }

        LogUtil.log(this, " * CHECK CROP START ");
        // The listener is set before the service starts so that callbacks from the very start of
        // the job reach this activity.
        MovieService.setMovieProcessListener(movieListener);
        Intent intent = new Intent(this, MovieService.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("type", MovieManager.TYPE_FILE);
        startForegroundService(intent);
    }

    /**************************************************************
                MOVIE RELEASE
     ***************************************************************/
    public void release(){
        // Stop and reset sit in their own try block so that release() still runs if stop() throws,
        // as MediaPlayer does in some states. Both fields are then nulled, and later calls through
        // them land in catch blocks.
        LogUtil.log(this, "MEDIA PLAYER RELEASE ");
        try{
            if(mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        }
        catch (Exception ex){
            LogUtil.err(this, ex);
        }
        try{
            if(mediaPlayer != null){
                mediaPlayer.release();
            }
        }
        catch (Exception ex){
            LogUtil.err(this, ex);
        }
        mediaPlayer = null;
        videoView = null;
    }

    /**************************************************************
                ACTIVITY CLOSE
     ***************************************************************/
    public void close(final int movieIndex){
        // With no service running, the activity closes at once. Otherwise a dialog asks for
        // confirmation: confirming ends the activity, and cancelling leaves it open and the
        // conversion running.
        if(!MovieService.isService()){
            closeEnd(movieIndex);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(MovieActivity.this, R.style.myDialog);
        builder.setTitle("확인");
        builder.setMessage("현재 영상 변환 중에 종료하겠습니다.");
        builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeEnd(movieIndex);
            }
        }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dlgAlert = builder.create();
        dlgAlert.show();
    }

    /**
     * Releases the player and stops the service before reporting. A negative index sends
     * RESULT_CANCELED to the caller only. Zero or more sends RESULT_OK and also stores the intent
     * in the application. For example, deleting the movie at index 3 returns RESULT_OK with
     * movieIndex 3.
     */
    public void closeEnd(int movieIndex){
        release();
        MovieService.serviceClose();
        LogUtil.log(this, "KILL MOVIE CLOSE INDEX");
        Intent intent=new Intent();
        intent.putExtra("movieIndex",movieIndex);
        if(movieIndex < 0) {
            setResult(RESULT_CANCELED, intent);
        }
        else {
            setResult(RESULT_OK, intent);
            application.setResult(RESPONSE_MOVIE, RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.enter2,R.anim.no_move);
    }

    /**************************************************************
            ACTIVITY KEY DOWN EVENT
     ***************************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through close(-1), so the conversion-in-progress prompt applies and the result
        // is RESULT_CANCELED. Returning true consumes the key so the default back handling does
        // not also finish the activity.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                close(-1);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**************************************************************
        CONFIGURATION CHANGE
     ***************************************************************/
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Asks for portrait on every configuration change before passing the change to the
        // superclass.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }

    /**************************************************************
        Activity resume
     ***************************************************************/
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(this, "* MOVIE RESUME");
        try {
            // videoView is null after release(). The resulting exception is swallowed here, and
            // likewise in onPause.
            videoView.start();
        }
        catch (Exception ex){

        }

        // A positive request code means another screen left a result in the application. It is
        // replayed into onActivityResult and then cleared, so each stored result is handled once.
        int requestCode = application.getRequestCode();
        if (requestCode > 0) {
            onActivityResult(requestCode, application.getResultCode(), application.getIntent());
            application.resultClear();
        }
    }

    /**************************************************************
        Activity start
     ***************************************************************/
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log(this, "* MOVIE START");
    }

    /**************************************************************
        Activity 일시중지
     ***************************************************************/
    @Override
    public void onPause() {
        super.onPause();
        try {
            videoView.pause();
        }
        catch (Exception ex){

        }
    }

    /**************************************************************
     Activity stop
     ***************************************************************/
    @Override
    public void onStop() {
        super.onStop();
    }

    /**************************************************************
     Activity destory
     ***************************************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log(this, "* MOVIE ACTIVITY DESTORY");
        // Releases the player, dismisses any open progress dialog, and closes the service whether
        // or not a job is running.
        release();
        if(dlg != null){
            dlg.dismiss();
        }
        MovieService.serviceClose();
    }

    /**************************************************************
                LAYOUT 초기화
     ***************************************************************/
    private void layout(){
        // The label shows the raw movie id.
        TextView txt = (TextView)findViewById(R.id.txt_move);
        txt.setText(movieId);
        txtTitle = (TextView)findViewById(R.id.top_title);

        imgIcon = (ImageView)findViewById(R.id.img_icon);
        imgIcon.setVisibility(View.GONE);

        ImageButton btn = (ImageButton)findViewById(R.id.top_back);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(-1);
            }
        });

        // The top-right button deletes the movie after a yes/no dialog. It is made INVISIBLE,
        // which keeps its layout space, when the screen was opened without a list index.
        btn = (ImageButton)findViewById(R.id.top_right);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MovieActivity.this);
                builder.setTitle(" 안내 ");
                builder.setMessage("해당 영상을 삭제 하시겠습니까?");
                builder.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        movieDelete();
                    }
                }).setNegativeButton("아니오", null); // 아니오 선택시 창이 닫히도록 빈 처리
                builder.create().show();
            }
        });

        if(movieIndex < 0){
            btn.setVisibility(View.INVISIBLE);
        }

        btnFit = (ImageButton)findViewById(R.id.btn_fit);
        btnFit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieFit();
            }
        });

        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        /*****************************************************************
                LIST 처리
         *****************************************************************/
        smoothScroller = new LinearSmoothScroller(this){
            @Override protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
            @Override protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };


        listManger = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        listView = (RecyclerView)findViewById(R.id.list_thumb);
        listView.setLayoutManager(listManger);
        // Both overrides only call super, so scrolling keeps the default behaviour.
        listView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        ConstraintLayout vwCenter = (ConstraintLayout)findViewById(R.id.ll_center);
        // The centre area's minimum height is VIDEO_HEIGHT minus 200 pixels.
        vwCenter.setMinHeight(MovieManager.VIDEO_HEIGHT-200);

        /*************************************************************
         VIDEO VIEW 설정
         **************************************************************/
        videoView = (MyVideoView)findViewById(R.id.view_video);
        // Runs for each new URI set in moviePlay. It rewinds, captures the player for later speed
        // changes, and records the frame size. movieSpeed then reapplies the stored speed and
        // starts playback if it is not already playing.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    videoView.seekTo(0);
                    LogUtil.log(this, "VIDEO VIEW PREPARED[" + thumbIndex + "]" + videoView.getCurrentPosition());
                    mediaPlayer = mp;
                    mediaPlayer.seekTo(0);
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();
                    if(videoWidth > videoHeight){
                        videoMode = 1;
                    }
                    else {
                        videoMode = 0;
                    }
                    movieSpeed(speed);
                }
                catch(Exception ex){
                    LogUtil.exception(this, ex);
                }
            }
        });
        // At the end of a clip, rewinds and moves on. Returning true from onError marks the error
        // as handled, so MediaPlayer does not also call the completion listener, which would
        // advance a second time.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.log(this, " VIDEO VIEW COMPLETION[" + thumbIndex + "]" + videoView.getCurrentPosition());
                videoView.seekTo(0);
                movieNext();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.log(this, "VIDEO VIEW ERROR[" + what + "]" + extra);
                movieNext();
                return true;
            }
        });

        /*************************************************************
         MOVIE BUTTON 처리
         **************************************************************/
        llSpeed = (LinearLayout) findViewById(R.id.ll_speed);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);
        // Four speed buttons: 0.5x, 1x, 2x and 3x. They only take effect once a player has been
        // captured in onPrepared.
        Button button = (Button)findViewById(R.id.btn_speed0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieSpeed(0.5f);
            }
        });
        button = (Button)findViewById(R.id.btn_speed1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieSpeed(1.0f);
            }
        });
        button = (Button)findViewById(R.id.btn_speed2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieSpeed(2);
            }
        });
        button = (Button)findViewById(R.id.btn_speed3);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieSpeed(3);
            }
        });

        btnPlay = (ImageButton)findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieReplay();
            }
        });

        // Toggles the fan of round conversion buttons, using isButtonOpen as the current state.
        btnCovert = (ImageButton)findViewById(R.id.btn_covert);
        btnCovert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isButtonOpen){
                    hideRoundButton();
                }
                else{
                    showRoundButton();
                }
            }
        });

        // Mirror sends TYPE_VFLIP, left and right send their rotation types, and hand sends
        // TYPE_STAB, all through movieConvert.
        btnMirror = (ImageButton)findViewById(R.id.btn_mirror);
        btnMirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieConvert(MovieManager.TYPE_VFLIP);
            }
        });

        btnLeft = (ImageButton)findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieConvert(MovieManager.TYPE_LEFT);
            }
        });
        btnRight = (ImageButton)findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieConvert(MovieManager.TYPE_RIGHT);
            }
        });

        // Uses the crop convert button's visibility as the flag for whether the crop overlay is
        // showing.
        btnCrop = (ImageButton)findViewById(R.id.btn_crop);
        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnCropEx.getVisibility() == View.VISIBLE){
                    hideCropView();
                }
                else {
                    showCropView();
                }
            }
        });

        btnHand = (ImageButton)findViewById(R.id.btn_hand);
        btnHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieConvert(MovieManager.TYPE_STAB);
            }
        });

        // Starts hidden. init and showShortVideo show it when a short video path exists, and
        // tapping it plays that video.
        imgCircle = (CircleImageView)findViewById(R.id.img_circle);
        imgCircle.setVisibility(View.INVISIBLE);
        imgCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieShort();
            }
        });

        btnCropCancel = (Button)findViewById(R.id.btn_cancel);
        btnCropCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCropView();
            }
        });
        btnCropEx = (Button)findViewById(R.id.btn_convert);
        btnCropEx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieCrop();
            }
        });

        // Kept invisible until showCropView sizes it to the video view.
        cropView = (CropView)findViewById(R.id.view_crop);
        cropView.setVisibility(View.INVISIBLE);

        /**************************************************************
                        Bottom Button 처리
         **************************************************************/
        btnEdit = (ImageButton)findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEdit();
            }
        });

        btnCheck = (ImageButton)findViewById(R.id.btn_check);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieCheck();
            }
        });

        btnShort = (ImageButton)findViewById(R.id.btn_short);
        btnShort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieQuick();
            }
        });

        // The film button merges the selected clips, and the diary button opens the diary screen
        // with the selected thumbnails.
        btn = (ImageButton)findViewById(R.id.btn_movie);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieExport();
            }
        });
        btn = (ImageButton)findViewById(R.id.btn_diary);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                movieDiary();
            }
        });

        btn = (ImageButton)findViewById(R.id.btn_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEdit();
            }
        });
        btn = (ImageButton)findViewById(R.id.btn_question);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.moveCafeView(MovieActivity.this, 51);
            }
        });
    }

    /**************************************************************
        showImageIcon 수행 task를 아이콘으로 보여줌
     ***************************************************************/
    public void showImageIcon(final int type){
        // Picks the icon for a job type. Any type that matches none of the branches keeps the
        // default edit icon. processStart calls this on the UI thread, and processEnd hides the
        // icon again.
        int resId = R.drawable.icn_edit;

        if(type == MovieManager.TYPE_LEFT){
            resId = R.drawable.ic_left;
        }
        else if(type == MovieManager.TYPE_RIGHT){
            resId = R.drawable.ic_right;
        }
        else if(type == MovieManager.TYPE_CROP){
            resId = R.drawable.ic_crop;
        }else if(type == MovieManager.TYPE_VFLIP){
            resId = R.drawable.ic_vfilp;
        }else if(type == MovieManager.TYPE_FLIP){
            resId = R.drawable.ic_filp;
        }else if(type == MovieManager.TYPE_STAB){
            resId = R.drawable.ic_hand;
        }else if(type == MovieManager.TYPE_FLIP){
            resId = R.drawable.ic_crop;
        }else if(type == MovieManager.TYPE_MERGE){
            resId = R.drawable.ic_films;
        }

        imgIcon.setImageResource(resId);
        imgIcon.setVisibility(View.VISIBLE);
    }

    /**************************************************************
     영상 비율 변경
     ***************************************************************/
    public void movieFit(){
        // Needs a prepared clip. Full mode fills the parent. Fit mode uses VIDEO_WIDTH and scales
        // the height to the clip's aspect ratio with integer division: with a width of 1080 and a
        // 1920x1080 clip, 1080*1080/1920 = 607.5, truncated to 607.
        if(videoWidth <= 0){
            return;
        }
        isFit = isFit?false:true;
        videoView.setFullSize(isFit);
        if(isFit) {
            btnFit.setImageResource(R.drawable.ic_full);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);
        }
        else{
            btnFit.setImageResource(R.drawable.ic_fit);
            int height = (MovieManager.VIDEO_WIDTH * videoHeight)/videoWidth;
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(MovieManager.VIDEO_WIDTH,
                    height);
            videoView.setLayoutParams(params);
        }
    }

    /**************************************************************
                영상 속도 조절
        @param = 영상속도
     ***************************************************************/
    public void movieSpeed(final float sp){
        // Skipped entirely until a player exists. The chosen speed is stored before it is applied,
        // so onPrepared reapplies it to later clips. Playback is started if paused, which makes a
        // speed button also resume playback.
        if (mediaPlayer != null) {
            btnPlay.setImageResource(R.drawable.icn_pause);
            try {
                speed = sp;
                PlaybackParams myPlayBackParams = new PlaybackParams();
                myPlayBackParams.setSpeed(speed);
                mediaPlayer.setPlaybackParams(myPlayBackParams);
                LogUtil.log(this, "*** MOVIE SPEED[" + sp + "]");
                if(!videoView.isPlaying()){
                    videoView.start();
                }
            }
            catch(Exception ex){
                LogUtil.exception(this, ex);
            }
        }
    }

    /**************************************************************
                영상 PLAY / STOP
     ***************************************************************/
    public void movieReplay(){
        // Toggles between pausing and starting the video view, and swaps the play button icon each
        // time.
        if(videoView.isPlaying()){
            videoView.pause();
            btnPlay.setImageResource(R.drawable.icn_pause);
        }
        else{
            btnPlay.setImageResource(R.drawable.ic_play);
            videoView.start();
        }
    }
    /**
     * movieStop and moviePause have the same effect: pause if playing, and set the pause icon
     * either way.
     */
    public void movieStop(){
        if(videoView.isPlaying()){
            videoView.pause();
        }
        btnPlay.setImageResource(R.drawable.icn_pause);
    }

    public void moviePause(){
        if(videoView.isPlaying()){
            videoView.pause();
        }
        btnPlay.setImageResource(R.drawable.icn_pause);
    }

    /**
     * Restarts from the first clip with a smooth scroll of the thumbnail list.
     */
    public void moviePlay(){
        thumbIndex = 0;
        moviePlay(thumbIndex, true);
    }

    /**
     * Called on completion and on error. With 3 clips, finishing index 2 makes thumbIndex 3. Since
     * 3 is not less than the list size, moviePlay pauses and leaves thumbIndex at 3, so playback
     * stops instead of wrapping around.
     */
    public void movieNext(){
        thumbIndex++;
        LogUtil.log(this, " **** MOVIE NEXT[" + thumbIndex + "]");
        moviePlay(thumbIndex, false);
    }

    /**************************************************************
                영상 위치로 이동
     ***************************************************************/
    public void moviePlay(int index, boolean smooth){
        // Refuses indexes at or past the list size, or a null list, by pausing. The title is
        // 1-based: index 0 of 5 clips shows 1/5. The file becomes a content URI through the
        // FILE_PROVIDER authority. setVideoURI triggers preparation and thus onPrepared. The
        // thumbnail strip then scrolls to the clip and highlights it.
        LogUtil.log(this, "MOVIE PLAY[" + index + "]" + smooth);
        if(movieList == null || movieList.size() <= index ){
            LogUtil.log(this, "MOVIE INDEX OVER[" + index + "]");
            moviePause();
            return;
        }

        String title = String.format("영상보기[ %d/%d ]", index+1, movieList.size());
        txtTitle.setText(title);
        thumbIndex = index;

        String pb = movieInfo.getMovieDir();
        String fn = movieList.get(index);
        LogUtil.log(this, "MOVIE PLAY START[" + index + "]" + fn);

        try {
            File file = new File(pb, fn);
            // FileProvider.getUriForFile throws IllegalArgumentException for files outside its
            // configured paths. That exception is caught below and only logged.
            movie = FileProvider.getUriForFile(Objects.requireNonNull(getApplicationContext()),
                    MovieManager.FILE_PROVIDER, file);

            if(videoView != null){
                if(movie != null) {
                    videoView.seekTo(0);
                    videoView.setVideoURI(movie);
                }
            }
            smoothScroller.setTargetPosition(thumbIndex);
            listManger.startSmoothScroll(smoothScroller);

            if(thumbAdapter != null){
                thumbAdapter.setThumbPlay(thumbIndex);
            }
            LogUtil.log(this, "MOVIE PLAY END[" + index + "]" + movie);
        }
        catch(Exception ex){
            LogUtil.exception(this, ex);
        }
    }

    /**************************************************************
     영상 선택/미선택
     ***************************************************************/
    public void movieCheck(){
        // Toggles selection mode in the adapter and swaps the check button icon to match.
        if(isCheck){
            isCheck = false;
            btnCheck.setImageResource(R.drawable.ic_list_check);
        }
        else{
            isCheck = true;
            btnCheck.setImageResource(R.drawable.ic_list_blank);
        }
        thumbAdapter.setThumbSelect(isCheck);
    }

    /**************************************************************
     영상 내보내기
     ***************************************************************/
    public void movieExport(){
        // Needs at least two selected VideoTime entries and no service already running. It hides
        // the edit bar and the old short-video circle, then starts a TYPE_MERGE job. The list
        // travels as a Serializable ArrayList extra, so its elements must be serializable.
        ArrayList<VideoTime> videoList = thumbAdapter.getSelectList();
        if(videoList != null && videoList.size() > 1){
            if(MovieService.isService()) {
                LogUtil.show(this, "현재 변환중입니다.");
                return;
            }

            hideEdit();
            imgCircle.setVisibility(View.INVISIBLE);
            MovieService.setMovieProcessListener(movieListener);
            Intent intent = new Intent(this, MovieService.class);
            intent.putExtra("movieId", movieId);
            intent.putExtra("type", MovieManager.TYPE_MERGE);
            intent.putExtra("movieTime", videoList);
            startForegroundService(intent);
        }
        else{
            LogUtil.show(this, "영상을 2개 이상 선택하세요.");
        }
    }

    /**************************************************************
     영상 사진 만들기
     ***************************************************************/
    public void moviePhoto(){
        // Works like movieExport but starts a TYPE_SHORT job from at least two selected
        // thumbnails.
        ArrayList<VideoTime> videoList = thumbAdapter.getSelectList();
        if(videoList != null && videoList.size() > 1){
            if(MovieService.isService()) {
                LogUtil.show(this, "현재 변환중입니다.");
                return;
            }

            hideEdit();
            imgCircle.setVisibility(View.INVISIBLE);
            MovieService.setMovieProcessListener(movieListener);
            Intent intent = new Intent(this, MovieService.class);
            intent.putExtra("movieId", movieId);
            intent.putExtra("type", MovieManager.TYPE_SHORT);
            intent.putExtra("movieTime", videoList);
            startForegroundService(intent);
        }
        else{
            LogUtil.show(this, "썸네일을 2개 이상 선택하세요.");
        }
    }

    /**************************************************************
     영상 일기 만들기
     ***************************************************************/
    public void movieDiary(){
        // Needs at least two diary entries. It opens DiaryActivity directly instead of starting
        // the service.
        ArrayList<DiaryInfo> videoList = thumbAdapter.getDiaryList();
        if(videoList != null && videoList.size() > 1){
            hideEdit();
            imgCircle.setVisibility(View.INVISIBLE);
            DiaryActivity.show(this, movieId, videoList);
        }
        else{
            LogUtil.show(this, "썸네일을 2개 이상 선택하세요.");
        }
    }

    /**************************************************************
     간편보기
     ***************************************************************/
    public void movieShort(){
        // Only a null path is refused here; showShortVideo applies its own length check when it
        // refreshes the circle.
        String video = movieInfo.getShortPath();
        if(video == null){
            return;
        }

        showShortVideo(video);
    }

    /**************************************************************
     퀵 영상 만들기
     ***************************************************************/
    public void movieQuick(){
        // A quick video needs at least 5 thumbnails, so 4 are refused. It checks the running
        // service here, and movieConvert then also checks MovieTask.isMovieTask.
        ArrayList<ThumbInfo> infoList = movieInfo.getThumbList();
        if(infoList == null || infoList.size() < 5){
            LogUtil.show(this, "퀵영상을 만들기에 영상시간이 짧습니다.");
            return;
        }

        if(MovieService.isService()) {
            LogUtil.show(this, "현재 변환중입니다.");
            return;
        }

        movieConvert(MovieManager.TYPE_QUICK);
    }

    /**************************************************************
     퀵 영상 보여주기
     ***************************************************************/
    public void showShortVideo(String video){
        // Refreshes the circle with the same length-over-4 rule as init, pauses the current clip,
        // and opens VideoActivity. Results from that screen arrive in onActivityResult under
        // RESPONSE_VIDEO.
        if(movieInfo.getShortPath() != null && movieInfo.getShortPath().length() > 4) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(movieInfo.getThumbPath());
                imgCircle.setImageBitmap(bitmap);
                imgCircle.setVisibility(View.VISIBLE);
            }catch (Exception ex){

            }
        }
        moviePause();
        VideoActivity.show(this, video);
    }

    /**************************************************************
    자르기 영역 보여주기
     ***************************************************************/
    public void showCropView(){
        LogUtil.log(this, "SHOW CROP VIEW");
        // Sizes the overlay to the video view's current pixel size, so the crop rectangle is in
        // view pixels. Only the crop buttons stay active: the round buttons collapse and the edit
        // and convert buttons are hidden until hideCropView.
        cropView.setSize(videoView.getWidth(), videoView.getHeight());
        cropView.initRect();
        cropView.setVisibility(View.VISIBLE);
        cropView.invalidate();
        btnCropEx.setVisibility(View.VISIBLE);
        btnCropCancel.setVisibility(View.VISIBLE);
        hideRoundButton();
        btnEdit.setVisibility(View.INVISIBLE);
        btnCovert.setVisibility(View.INVISIBLE);
    }

    /**************************************************************
    자르기 영역 없애기
     ***************************************************************/
    public void hideCropView(){
        cropView.setVisibility(View.INVISIBLE);
        btnCropEx.setVisibility(View.INVISIBLE);
        btnCropCancel.setVisibility(View.INVISIBLE);
        btnEdit.setVisibility(View.VISIBLE);
        btnCovert.setVisibility(View.VISIBLE);
    }

    /**************************************************************
     편집기능 종료
     ***************************************************************/
    public void hideEdit(){
        // Leaves edit mode, clears selection in the adapter, and brings back the edit and quick
        // buttons. The speed bar becomes visible when its sub_in animation starts.
        isEdit = false;
        isCheck = false;
        thumbAdapter.setThumbSelect(isCheck);
        llEdit.setVisibility(View.GONE);
        btnEdit.setVisibility(View.VISIBLE);
        btnShort.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sub_in);
        llSpeed.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llSpeed.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**************************************************************
     편집기능 시작
     ***************************************************************/
    public void showEdit(){
        // Blocked while a movie task runs. The speed bar is hidden only when its sub_out animation
        // ends, so it stays visible while sliding away.
        if(MovieTask.isMovieTask){
            LogUtil.show(this, WAIT);
            return;
        }

        isEdit = true;
        btnEdit.setVisibility(View.INVISIBLE);
        btnShort.setVisibility(View.INVISIBLE);
        llEdit.setVisibility(View.VISIBLE);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.sub_out);
        llSpeed.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                llSpeed.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**************************************************************
     *        MOVIE CONVERT
     * @param type CODE NUMBER
     ***************************************************************/
    public void movieConvert(int type){
        // Collapses the round buttons first, even when the request is then refused. Only the id
        // and type are sent; the service does the work and reports back through movieListener.
        hideRoundButton();

        if(MovieTask.isMovieTask){
            LogUtil.show(this, WAIT);
            return;
        }

        MovieService.setMovieProcessListener(movieListener);
        Intent intent = new Intent(this, MovieService.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra("type", type);
        startForegroundService(intent);
    }

    /**************************************************************
     *        MOVIE CROP
     ***************************************************************/
    public void movieCrop(){
        // Clamps the rectangle to the video view's bounds. A rectangle that still covers the whole
        // view is rejected. For example, on a 1080x720 view, (-10,0,1100,720) clamps to
        // (0,0,1080,720) and is refused.
        Rect rt = cropView.getRect();
        int w = videoView.getWidth();
        int h = videoView.getHeight();

        if(rt.left < 0){
            rt.left = 0;
        }
        if(rt.top < 0){
            rt.top = 0;
        }
        if(rt.right > w){
            rt.right = w;
        }
        if(rt.bottom > h){
            rt.bottom = h;
        }
        if(rt.left == 0 && rt.top == 0 && rt.right == w && rt.bottom == h){
            LogUtil.show(this, "자를 영역을 변경해 주세요");
            return;
        }

        // The overlay is hidden before the task check, so a crop refused because a task is running
        // also closes the overlay.
        hideCropView();

        if(MovieTask.isMovieTask){
            LogUtil.show(this, WAIT);
            return;
        }

        // The intent carries no rectangle, only type and id. The clamped rectangle and the view
        // size it was measured in are stored under the movie* preference keys just before the job
        // starts.
        cropView.saveRect();
        AppCommon.setPrefer(this,"movieLeft",rt.left);
        AppCommon.setPrefer(this,"movieTop",rt.top);
        AppCommon.setPrefer(this,"movieRight",rt.right);
        AppCommon.setPrefer(this,"movieBottom",rt.bottom);
        AppCommon.setPrefer(this,"movieWidth",w);
        AppCommon.setPrefer(this,"movieHeight",h);

        MovieService.setMovieProcessListener(movieListener);
        Intent intent = new Intent(this, MovieService.class);
        intent.putExtra("type", MovieManager.TYPE_CROP);
        intent.putExtra("movieId", movieId);
        startForegroundService(intent);
    }

    /**************************************************************
     *        MOVIE DELETE
     ***************************************************************/
    public void movieDelete(){
        try {
            // Deletes the movie folder and closes with this movie's list index, so the caller gets
            // RESULT_OK with that index. A failure is swallowed and the activity stays open.
            MovieManager.deleteFolder(movieInfo.getMovieDir(), true);
            close(movieIndex);
        }catch (Exception ex){

        }
    }

    /**************************************************************
     CALLBACK LISTENER
    ***************************************************************/
    public MovieListener movieListener = new MovieListener() {
        // Callbacks may arrive off the UI thread, so view changes are posted with runOnUiThread.
        // At the start of a job the bar resets to 0, the dialog is built once per job and shown,
        // and the job's icon appears.
        @Override
        public void processStart(int type, final String message) {
            LogUtil.log(this, " ********* PROGRESS START ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                        if(dlg == null){
                            dlg = new ProgressDialog(MovieActivity.this, R.style.myProgress);
                            dlg.setMessage(message);
                            dlg.setCancelable(true);
                            dlg.setIndeterminate(true);
                            dlg.getWindow().setGravity(Gravity.BOTTOM);
                        }
                        dlg.show();
                        showImageIcon(type);
                    } catch (Exception e) {
                        LogUtil.exception(this, e);
                    }
                }
            });
        }

        @Override
        public void process(final String title) {
            LogUtil.log(this, " ********* PROGRESS PERSENT ");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(title != null){
                            dlg.setMessage(title);
                        }
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        LogUtil.exception(this, e);
                    }
                }
            });
        }

        @Override
        public void process(int type, final int count, final int percent, final String title) {
            LogUtil.log(this, " ********* PROGRESS["+type+"]["+count+"]["+percent+"]"+title);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // percent is a percentage. 0 or 100 and above hides the bar, and
                        // anything between is shown. For example, percent 40 shows the bar at 40. A
                        // title only replaces the dialog message while a dialog exists.
                        if(percent == 0 || percent >= 100){
                            progressBar.setVisibility(View.GONE);
                        }
                        else {
                            progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(percent);
                            if (title != null && dlg != null) {
                                dlg.setMessage(title);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.exception(this, e);
                    }
                }
            });
        }

        @Override
        public void processResult(int type, final int index, final String title) {
            if(type == MovieManager.TYPE_FILE) {
                LogUtil.log(this, "PROCESS RESULT["+type+"][" + index + "]" + title);
                try {
                    movieList.set(index, title);
                }catch (Exception ex){
                    LogUtil.err(this, ex);
                }
            }
        }

        @Override
        public void processEnd(final int type, final int ret) {
            LogUtil.log(this, " **** PROCESS END["+ret+"]["+type+"]");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imgIcon.setVisibility(View.GONE);
                    if(progressBar != null){
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            // This is the listener's own no-argument close(), which only dismisses the dialog. It
            // is not the activity's close(int).
            close();
            if (type == MovieManager.TYPE_QUICK || type == MovieManager.TYPE_MERGE || type == MovieManager.TYPE_SHORT) {
                if (ret != 0) {
                    return;
                }

                final String video = movieInfo.getShortPath();
                if(video == null){
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortVideo(video);
                    }
                });
            }
            else if (type == MovieManager.TYPE_FILE) {
                LogUtil.log(this, "************************************ TASK FILE CLOSE & MOVIE UPDATE["+ret+"]");
                if(ret > 0) {
                    movieUpdate();
                    moviePlay(0, true);
                }
            }
        }

        // Dismisses on the UI thread and nulls dlg, so the next processStart creates a new dialog
        // with its own message.
        public void close(){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dlg != null) {
                        dlg.cancel();
                        dlg.dismiss();
                    }
                    dlg = null;
                }
            });
        }
    };

    /**
     * The view tag holds the thumbnail's position. In edit mode a tap toggles selection; otherwise
     * it plays that clip.
     */
    public View.OnClickListener thumbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer)v.getTag();
            if(isEdit){
                thumbAdapter.setThumbSelect(index);
            }
            else {
                moviePlay(index, true);
            }
        }
    };

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int frame = (Integer)v.getTag();
            return true;
        }
    };

    /**
     * Runs once on the timer thread. It cancels the timer so the timer thread ends, then calls
     * cropUpdate from that same thread.
     */
    class MyTimeTask extends TimerTask {
        public MyTimeTask(){

        }

        @Override
        public void run() {
            LogUtil.log(this, "************************ TIME TASK ");
            timer.cancel();
            cropUpdate();
        }
    }

    /**************************************************************
     ROUND BUTTON 보여줌
     ***************************************************************/
    private void showRoundButton(){
        // Opening and closing both run a 500 ms animation of the round buttons' circle radius.
        LogUtil.log(this, "SHOW ROUND BUTTON");
        buttonAnimation(500, true).start();
    }

    /**************************************************************
     ROUND BUTTON 없애줌
     ***************************************************************/
    private void hideRoundButton(){
        LogUtil.log(this, "HIDE ROUND BUTTON");
        buttonAnimation(500, false).start();
    }

    /**************************************************************
     ROUND BUTTON ANIMATION 수행
     ***************************************************************/
    private ValueAnimator buttonAnimation(long duration ,boolean isButtonOpen) {
        // The flag is stored before animating, so onAnimationEnd sees the latest request. If the
        // fan is reopened while a close is still running, the close's end finds the flag true and
        // leaves the buttons visible.
        this.isButtonOpen = isButtonOpen;
        ValueAnimator valueAnimator;
        if (this.isButtonOpen) {
            // The radius runs linearly between 0 and the pixel value of 70dp from AppUtil.dp2px.
            // At 250 ms of 500 it is half that value.
            valueAnimator = ValueAnimator.ofInt(0,(int) AppUtil.dp2px(this, 70.f));
        } else {
            valueAnimator = ValueAnimator.ofInt((int) AppUtil.dp2px(this, 70.f), 0);
        }
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // All five buttons get the same radius each frame, so they move out from or back
                // to their shared constraint circle centre together.
                int value = (Integer) animation.getAnimatedValue();

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)btnLeft.getLayoutParams();
                params.circleRadius = value;
                btnLeft.setLayoutParams(params);

                params = (ConstraintLayout.LayoutParams)btnRight.getLayoutParams();
                params.circleRadius = value;
                btnRight.setLayoutParams(params);

                params = (ConstraintLayout.LayoutParams)btnCrop.getLayoutParams();
                params.circleRadius = value;
                btnCrop.setLayoutParams(params);

                params = (ConstraintLayout.LayoutParams)btnHand.getLayoutParams();
                params.circleRadius = value;
                btnHand.setLayoutParams(params);

                params = (ConstraintLayout.LayoutParams)btnMirror.getLayoutParams();
                params.circleRadius = value;
                btnMirror.setLayoutParams(params);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Buttons are made visible at the start in both directions, so a closing fan is
                // seen collapsing. They are hidden only at the end of a close.
                btnLeft.setVisibility(View.VISIBLE);
                btnRight.setVisibility(View.VISIBLE);
                btnHand.setVisibility(View.VISIBLE);
                btnCrop.setVisibility(View.VISIBLE);
                btnMirror.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (MovieActivity.this.isButtonOpen) {
                    return;
                }
                btnLeft.setVisibility(View.INVISIBLE);
                btnCrop.setVisibility(View.INVISIBLE);
                btnRight.setVisibility(View.INVISIBLE);
                btnMirror.setVisibility(View.INVISIBLE);
                btnHand.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        return valueAnimator;
    }
}
