/*
 * Shows a screen where the user composes a post about a recorded movie, with a title, content and
 * four attachment image slots; callers reach it through show with the movie path. onCreate reads
 * the extras, inflates the layout and wires the views in layout. onResume then opens a web login
 * page in WebBlankActivity, once the network check passes, and loginRequested stops it from
 * opening again. The title and content fields stay unfocusable until touched; a touch clears the
 * placeholder text and shows the soft keyboard. Both the back key and the top back button end in
 * close.
 */
package app.symevan.movie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.ScreenCapture;
import app.symevan.movie.web.WebBlankActivity;

import java.util.ArrayList;

/**
 * 
 * 영상 공유, 질문 Activity
 * 
 */

public class CafeActivity extends AppCompatActivity {
	/** 질문 Return Code */
	public final static int RESPONSE_CAFE = 500002;

	/** 첨부파일 최대 개수 */
	public final int MAX_FILE = 4;


    /** 네이버 로그인 토큰 */
    private String naverToken = null;
    
    /** 네이버 아이디 */
    private String naverId = null;
    
    /** 네이버 닉네임 */
    private String naverNick = null;

    /** 카페 메뉴 아이디 */
    private String cafeMenuId = null;
    
    /** 첨부파일 */
    private ArrayList<String> addFile = new ArrayList<String>();

    /**  제목 */
    private EditText edtTitle = null;

    /** 내용 */
    private EditText edtContent = null;

    /** 영상분석화면을 캡쳐할수있는 객체  */
    private ScreenCapture screenCapture = null;

    /** 영상 파일 */
    private String moviePath;

    /** 로그인 화면을 이미 열었는지 여부 */
    private boolean loginRequested = false;

	/**
	 * Starts this screen for a result under RESPONSE_CAFE and passes only moviePath. The enter
	 * animation is set right after the start call because overridePendingTransition applies to the
	 * transition just requested.
	 */
	public static void show(Activity activity, String moviePath) {
		LogUtil.log(" *** SHOW CAFE[" + moviePath + "]");
		
		Intent intent = new Intent(activity, CafeActivity.class);
		intent.putExtra("moviePath", moviePath);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |	Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivityForResult(intent, RESPONSE_CAFE);

		activity.overridePendingTransition(R.anim.enter2, R.anim.no_move);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(this, "CAFE ACTIVITY START");


        // Keeps the screen on and lets this window appear over the lock screen and dismiss it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
		                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) ;

        try {
            // getStringExtra returns null for a missing extra. show never supplies cafeMenuId, so
            // it stays null for that caller.
            cafeMenuId = getIntent().getStringExtra("cafeMenuId");
            moviePath = getIntent().getStringExtra("moviePath");
        } catch (Exception e) {
			LogUtil.err(this, e);
        }

        // Must come before layout, because its findViewById calls return null until the content
        // view exists.
        setContentView(R.layout.activity_cafe);

        // 캡쳐할수있는 객체를 만들어준다.
        screenCapture = new ScreenCapture(this);

        layout();
        
		LogUtil.log(this, "Cafe[" + cafeMenuId + "]" + moviePath);
    }

	/**
	 * finishCode is only logged. No result is set, so the caller of show receives RESULT_CANCELED.
	 * The exit animation call follows finish because it applies to the transition that finish
	 * starts.
	 */
	public void close(int finishCode) {
		LogUtil.log(this, " CAFE CLOSE INDEX [" + finishCode + "]");

		finish();

		// 닫힘 애니메이션
		overridePendingTransition(R.anim.no_move, R.anim.enter2_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// close(-1) finishes the activity here, and the key event is still passed on to super.
			case KeyEvent.KEYCODE_BACK:						 	// 백버튼을 눌렀을 때
				close(-1);
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Runs only for configuration changes this activity handles itself, and each time it pins
		// the screen back to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onConfigurationChanged(newConfig);
	}

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.log(this, "* CAFE START");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(this, "* CAFE RESUME");

		// Login is requested on resume while the network check passes, until the login page
		// has been opened once.
		if (!loginRequested) naverLogin();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(this, "* CAFE PAUSE");
    }
    
    @Override
    public void onStop() {
        super.onStop();
        LogUtil.log(this, "* CAFE STOP");
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log(this, "* CAFE DESTORY");
    }


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from the login page arrive here under RESPONSE_CAFE but are only logged.
		LogUtil.log(this, "ACTIVITY RESULT[" + requestCode + "][" + resultCode + "]");
	}
    /** 첨부파일 이미지뷰 */
    private ImageView[] imgFiles = new ImageView[MAX_FILE];
    /**
     * Looks up and wires each view. It assumes activity_cafe contains every id used here; a
     * missing one makes the first call on it throw NullPointerException.
     */
    private void layout() {
        ImageButton imgBtnBack = (ImageButton)findViewById(R.id.top_back);
        imgBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close(0);
			}
		});

        ImageButton imgBtnOk = (ImageButton)findViewById(R.id.top_send);
        imgBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cafeWrite();
			}
		});


        ImageView bannerView = (ImageView)findViewById(R.id.img_banner);
        bannerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cafeConfirm();
			}
		});

        edtTitle = (EditText)findViewById(R.id.edt_title);
        // Both fields start unfocusable so the keyboard does not open when the screen appears;
        // their touch listeners enable focus when the user taps.
        edtTitle.setFocusable(false);

        edtContent = (EditText)findViewById(R.id.edt_content);
        edtContent.setFocusable(false);

		// Limits typed input to 30 characters for the title and 500 for the content.
		edtTitle.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		edtContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
        
        edtTitle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Clears the text only while it still begins with the title placeholder, so text
				// the user has typed survives later taps.
				String edtStr = edtTitle.getText().toString();
                if(edtStr!=null&&edtStr.startsWith("글제목")) {
                    edtTitle.setText("");
                }

				edtTitle.setFocusableInTouchMode(true);
				edtTitle.requestFocus();
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edtTitle, InputMethodManager.SHOW_IMPLICIT);
				// Returning true consumes the touch, so the EditText's own touch handling never
				// runs and focus and keyboard come only from the calls above. The listener fires
				// for each event of a gesture, not just once per tap.
				return true;
			}
		});


        edtContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Follows the same steps as the title field: drop the content placeholder, enable
				// focus, show the keyboard.
				String edtStr = edtContent.getText().toString();
                if(edtStr!=null&&edtStr.startsWith("글내용")) {
                    edtContent.setText("");
                }

				edtContent.setFocusableInTouchMode(true);
				edtContent.requestFocus();
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edtContent, InputMethodManager.SHOW_IMPLICIT);
				return true;
			}
		});


        // The four slots fill imgFiles in order from file1 to file4, matching the array size set
        // by MAX_FILE.
        ImageView imageView2 = (ImageView)findViewById(R.id.img_file1);
        ImageView imageView3 = (ImageView)findViewById(R.id.img_file2);
        ImageView imageView4 = (ImageView)findViewById(R.id.img_file3);
        ImageView imageView5 = (ImageView)findViewById(R.id.img_file4);

        // 첨부파일 이미지뷰
        imgFiles[0] = imageView2;
        imgFiles[1] = imageView3;
        imgFiles[2] = imageView4;
        imgFiles[3] = imageView5;

    }

    /**
     * 네이버 로그인
     */
	public void naverLogin()
	{
		// 네트워크 연결 체크
		if(!AppUtil.isNetCheck(this))	return;
		
		// Builds the login address from APP_HOST and hands it to WebBlankActivity in a Bundle
		// under the key url; its result comes back through onActivityResult.
		String url = AppCommon.APP_HOST + "/phone/naver/naver_login.jsp?type=1";
		Bundle data = new Bundle();
		data.putString("url", url);

		Intent intent = new Intent(this, WebBlankActivity.class);
		intent.putExtras(data);

		LogUtil.log(this, "NAVER URL" + url);
		startActivityForResult(intent, RESPONSE_CAFE);
		// Set after the launch so that later onResume calls, including the one when the login page
		// returns, do not open it again. A failed network check returns before this line, leaving
		// the flag false so the next resume retries.
		loginRequested = true;
	}
	
	/**
	 * 카페 가입 확인 모달창
	 */
	public void cafeConfirm() {
	}

    /**
     * 카페 가입
     */
	public void cafeJoin() {
	}


    /**
     * 카페 글쓰기
     */
	public void cafeWrite() {
	}

    public void openComplete() {
    }
}
