/*
 * Runs the app's entry screen. It records display and device figures into AppCommon and starts an
 * asynchronous FCM token fetch, then on each start it reads saved credentials, wires the login
 * buttons and steps through onAction. onAction checks the one-time info dialog first, then
 * location permission, then the auto-login flag, before handing credentials to LoginUtil. Login
 * outcomes arrive in loginSuccess or loginFail, and results from other screens arrive by request
 * code in onActivityResult. Each hand-off to MainActivity goes through nextMainActivity, which
 * finishes this activity.
 */
package app.symevan.speedo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.symevan.movie.AppCommon;
import app.symevan.movie.MyApplication;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.LoginKakao;
import app.symevan.movie.util.LoginListener;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.asynch.LoginResultListener;
import app.symevan.speedo.util.AppUtil;
import app.symevan.speedo.util.LoginUtil;
import app.symevan.speedo.web.WebPlainActivity;

import com.google.firebase.messaging.FirebaseMessaging;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class IntroActivity extends AppCompatActivity implements LoginResultListener {

    private boolean log = true;
    private Context context = null;
    private Intent intent = null;
    private LinearLayout loginContainer = null;
    /**
     * Copied from the "chk_login" preference on each onStart and forced true once isLoginCheck is
     * set; onAction logs in only when it is true.
     */
    private boolean isAutoLogin = false;
    /**
     * Set after a sign-up screen returns RESULT_OK and never cleared, so every later onStart
     * treats auto-login as on.
     */
    private boolean isLoginCheck = false;
    private boolean isVisible = false;
    private String userId = "";
    private String userPw = "";
    /**
     * FCM registration token, loaded from preferences in onStart and overwritten by getTokenId's
     * callback; whichever of the two runs later wins.
     */
    private String deviceId = "";
    private String naverId = "";
    private String kakaoId = "";
    /**
     * Last id from an external login, kept so loginFail can retry with it alongside the saved
     * userId and userPw.
     */
    private String snsId = "";
    private boolean isInfo = false;
    private LoginUtil loginUtil = null;
    private String resultMsg;
    /**
     * Menu to open in MainActivity, taken from the launching or a newer intent; -1 means none was
     * given and is forwarded as is.
     */
    private int menuId = -1;

    /**
     * Created afresh in each checkPermission call and reused by onRequestPermissionsResult, which
     * therefore relies on checkPermission having run first.
     */
    private PermissionCheck permissionCheck = null;


    /**
     * Only menuId is read from a redelivered intent, and only when it has extras, so a later
     * nextMainActivity forwards the newest value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            menuId = bundle.getInt("menuId", -1);
            MainActivity.log(this, "PAGE" + menuId);
        }
    }


    /**
     * Registered in a field initializer because the launcher must exist before the activity
     * reaches STARTED. Each result entry is a Boolean that can be null when that permission was
     * not part of the request, hence the null checks; both outcomes are only logged.
     */
    public final ActivityResultLauncher<String[]> locationPermissionRequest =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                Boolean fineLocationGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                Boolean coarseLocationGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                MainActivity.log(this, "RESULT LAUNCHER [" + fineLocationGranted + "][" + coarseLocationGranted + "]");
                if (fineLocationGranted != null && fineLocationGranted) {
                    // Precise location access granted.
                    MainActivity.log(this, "FIND LOCATION GRANTED");
                } else if (coarseLocationGranted != null && coarseLocationGranted) {
                    // Only approximate location access granted.
                    MainActivity.log(this, "CORRSE LOCATION GRANTED");
                }
            });


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 인트로 FullScreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // These window flags let the intro appear over the lock screen and keep the display on
        // while it is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Must come before setContentView, because the window features are fixed once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            menuId = extras.getInt("menuId", -1);
        }

        // 디스플레이 해상도 체크
        Display dis = getWindowManager().getDefaultDisplay();
        int width = dis.getWidth();
        int height = dis.getHeight();

        AppCommon.APP_DEVICE = android.os.Build.MANUFACTURER;
        AppCommon.APP_VERSION = Build.VERSION.SDK_INT;

        // Stores the shorter side as width and the longer as height whatever the rotation: a 2400
        // by 1080 reading gives APP_WIDTH 1080 and APP_HEIGHT 2400.
        AppCommon.APP_WIDTH = ((width > height) ? height : width);
        AppCommon.APP_HEIGHT = ((width > height) ? width : height);
        AppCommon.rateSet(this);
        LogUtil.logCreate(this);
        LogUtil.write(this,"**********************************************************************");
        LogUtil.write(this,"***************************** INTRO START ****************************");
        LogUtil.write(this,"**********************************************************************");
        LogUtil.write(this,"* NETWORK CHECK["+AppUtil.isNetCheck(this)+"]");
        // The token arrives asynchronously and lands in the "deviceId" preference and field. onStart
        // reads whatever value was stored earlier, which may still be empty on a first launch.
        getTokenId();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any configuration change this activity handles itself pins it back to portrait.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Runs on every start, not only the first, so the LoginUtil, the button listeners and the
     * saved values are rebuilt from preferences each time the screen returns to view.
     */
    @Override
    public void onStart() {
        super.onStart();
        loginContainer = (LinearLayout) findViewById(R.id.login_container);
        // Hidden first, then shown again by layout() further down.
        loginContainer.setVisibility(View.GONE);
        // This activity is passed as the LoginResultListener, so it is the listener LoginUtil
        // reports to.
        loginUtil = new LoginUtil(IntroActivity.this, loginContainer, this);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        userId = pref.getString("uid", "");
        userPw = pref.getString("upw", "");
        deviceId = pref.getString("deviceId", "");
        naverId = pref.getString("naverId", "");
        kakaoId = pref.getString("kakaoId", "");
        isInfo = pref.getBoolean("info", false);
        isAutoLogin = pref.getBoolean("chk_login", false);
        if (isLoginCheck) {
            isAutoLogin = true;
        }
        // A stored LOGIN flag together with MainService state 1 skips the whole login flow,
        // including onAction with its info and permission steps.
        boolean isLogin = pref.getBoolean("LOGIN", false);
        LogUtil.log(IntroActivity.this,"*** INTRO START [" + isAutoLogin + "]["+userId + "]");
        layout();
        // 이미 로그인되어 서비스가 실행 중이면 바로 메인으로 이동
        if (isLogin && MainService.getState() == 1) {
            nextMainActivity();
            return;
        }
        onAction();


    }

    /**
     * Each check returns early; the info check is resumed by the dialog's button, which calls
     * onAction again. With a naverId longer than five characters, login type 20001 is used;
     * otherwise the saved userId and userPw are sent, even when they are empty.
     */
    public void onAction(){
        // 앱 설명보기 최초 1회
        if (!isInfo) {
            showInfo();
            return;
        }
        // 위치 권한 설정
        if (!checkPermission()) {
            return;
        }
        if (!isAutoLogin)
            return;
        if (naverId != null && naverId.length() > 5) {
            loginUtil.doLogin(20001, naverId, deviceId);
        } else {
            loginUtil.doLogin(userId, userPw, deviceId);
        }
    }

    /**
     * The user object is stored on MyApplication only when UserInfo reports a login; MainActivity
     * is opened either way.
     */
    @Override
    public void loginSuccess(int type, LoginUtil loginUtil) {
        LogUtil.log(this," LOGIN SUCCESS ["+UserInfo.isLogin()+"]");
        if (UserInfo.isLogin()) {
            UserInfo userInfo = UserInfo.getInstance();
            MyApplication app = (MyApplication) getApplication();
            app.setUserInfo(userInfo);
        }
        nextMainActivity();
    }

    /**
     * Codes 99 and 0 go on through errMainActivity. For code 10, an empty saved userId or userPw
     * opens sign-up, both longer than five characters retry doLogin with the failed login's type
     * and snsId, and anything in between, such as a three-letter id, shows an alert instead.
     */
    @Override
    public void loginFail(int type, int code, String msg) {
        resultMsg = msg;
        MainActivity.log(this,"LOGIN FAIL[" + type + "][" + code + "]"+msg);
        MainActivity.showText(this, "로그인 실패[" + msg + "]");
        if (code == 99 || code == 0) {
            errMainActivity();
        }
        if (code == 10) {
            if (userId.length() < 1 || userPw.length() < 1) {
                userJoin();
            } else if (userId != null && userPw != null &&
                    userId.length() > 5 && userPw.length() > 5) {
                loginUtil.doLogin(userId, userPw, deviceId, type, snsId);
            } else {
                MainActivity.alert(this, "SNS로 가입정보가 없습니다.", "먼저 아이디, 비밀번호 로그인 이후 [사이드메뉴]메뉴에서 SNS 연동하세요");
             }
        }
    }

    /**
     * 로그인 화면 설정
     */
    public void layout() {
        loginContainer.setVisibility(View.VISIBLE);
        CheckBox chk_login = (CheckBox) findViewById(R.id.chk_login);
        // The checkbox shows the effective isAutoLogin, which isLoginCheck may already have forced
        // true, and each tap writes chk_login straight to preferences; the in-memory isAutoLogin
        // is refreshed only on the next onStart.
        chk_login.setChecked(isAutoLogin);
        chk_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox chkBox = (CheckBox) v;
                AppCommon.setPrefer(IntroActivity.this, "chk_login", chkBox.isChecked());
            }
        });

        Button btnJoin = (Button) findViewById(R.id.btn_join);
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userJoin();
            }
        });


        Button btnFind = (Button) findViewById(R.id.btn_find);
        btnFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.moveWebFind(IntroActivity.this);
            }
        });

        ImageButton imageGuest = (ImageButton) findViewById(R.id.btn_guest);
        imageGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guest entry clears stored user data via UserInfo before opening MainActivity.
                UserInfo.clearUserInfo(getApplicationContext());
                nextMainActivity();
            }
        });


        ImageButton imageNaver = (ImageButton) findViewById(R.id.btn_naver);
        imageNaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.log(this, "NAVER LOGIN["+naverId+"]");
                // Without a saved naverId of at least five characters, MainActivity.naverLogin is
                // started; otherwise the saved id is reused directly with login type 20001.
                if (naverId == null || naverId.length() < 5) {
                    MainActivity.naverLogin(IntroActivity.this,"1");
                } else {
                    loginUtil.doLogin(20001, naverId, deviceId);
                }
            }
        });


        ImageButton imageKakao = (ImageButton) findViewById(R.id.btn_kakao);
        imageKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.log(this, "KAKAO LOGIN");
                LoginKakao kakao = new LoginKakao(IntroActivity.this);
                kakao.login(new LoginListener() {
                    @Override
                    public void profile(int code, String name, String id, String email, String nick) {
                        MainActivity.log(this, "KAKAO ID["+id+"]");
                        // An id of two or more characters is accepted and kept in snsId so that a
                        // later loginFail can reuse it; login type 20002 marks this path.
                        if (id != null && id.length() > 1) {
                            snsId = id;
                            loginUtil.doLogin(20002, id, deviceId);
                        } else {
                            MainActivity.showText(IntroActivity.this, "카카오 ID 장애");
                        }
                    }
                    @Override
                    public void fail() {
                        MainActivity.showText(IntroActivity.this, "카카오 정보를 가져올 수 없습니다.");
                    }
                });
            }
        });



    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log(this,"* INTRO DESTORY");
    }



    /**
     * Shows the info image in a full-screen dialog. Only its button stores "info" as true and
     * re-enters onAction, so a dialog closed any other way leaves isInfo false and the flow
     * stopped until the next onStart. Any exception while building the dialog is swallowed.
     */
    public void showInfo() {
        try {
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.intro_info);

            // 전체 화면 Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.fullDialog);
            builder.setView(image).setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int id) {
                    dialogInterface.dismiss();
                    AppCommon.setPrefer(getApplicationContext(), "info", true);
                    isInfo = true;
                    onAction();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * themeId defaults to 1 when never saved. CLEAR_TOP with NEW_TASK, plus finish(), leave no
     * intro screen beneath MainActivity.
     */
    public void nextMainActivity() {
        MainActivity.log(this,"** INTRO NEXT MAIN");
        int themeId = AppCommon.getPrefer(this, "themeId", 1);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("themeId",themeId);
        intent.putExtra("menuId", menuId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Sets MainActivity.isServerError first, so the flag is already in place when MainActivity
     * starts.
     */
    public void errMainActivity() {
        MainActivity.isServerError = true;
        MainActivity.showText(this," 서버 장애로 손님으로 입장합니다.");
        nextMainActivity();
    }


    /**
     * On success the token is written to the "deviceId" preference and to the live fields,
     * including the current LoginUtil once onStart has built one; a failure is only logged and
     * leaves the previous value.
     */
    public void getTokenId() {
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            MainActivity.log(this, "Fetching FCM registration token failed " + task.getException());
                            return;
                        }
                        // This local deviceId shadows the field, so the field is set explicitly
                        // below as well as the preference.
                        String deviceId = task.getResult();
                        AppCommon.setPrefer(this,"deviceId", deviceId);
                        this.deviceId = deviceId;
                        if (loginUtil != null) loginUtil.deviceId = deviceId;
                        MainActivity.log(this, "************** GET TOKEN ID ["+deviceId+"]");
                    });

        } catch (Exception e) {
            MainActivity.err(e);
        }
    }



    /**
     * Returns silently when there is no network. Otherwise it opens the sign-up page in
     * WebPlainActivity under request code 200008, and a RESULT_OK for that code triggers
     * loginUtil.login() in onActivityResult.
     */
    public void userJoin(){
        if(!AppUtil.isNetCheck(this)){
            return;
        }
        Bundle bn = new Bundle();
        bn.putString("url",MainActivity.APP_HOST_URL + "/phone/member/check.do");
        bn.putString("title","회원가입");
        Intent intent = new Intent(this, WebPlainActivity.class);
        intent.putExtras(bn);
        MainActivity.log("","URL" + MainActivity.APP_HOST_URL + "/phone/member/check.do");
        startActivityForResult(intent, 200008);
    }

    /**
     * On TIRAMISU and later the launcher is passed so PermissionCheck can use it, while older
     * versions use the plain check. A false result halts onAction.
     */
    public boolean checkPermission() {
        permissionCheck = new PermissionCheck(IntroActivity.this);
        boolean isCheck =  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
                permissionCheck.checkPermission(locationPermissionRequest) : permissionCheck.checkPermission();
        MainActivity.log(this, " CHECK PERMISSION["+isCheck+"]");
        return isCheck;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            MainActivity.log(this, " ** REQUEST PERMISSION [" + requestCode + "][" + permissions.length + "][" + grantResults.length + "]");
            // grantResults[0] is read only when the request code matches; an empty array then
            // throws and is caught below. A granted notification permission chains into the
            // location request, and every other outcome goes to PermissionCheck.requestResult.
            if (requestCode == PermissionCheck.PERMISSION_NOTIFICATIONS && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MainActivity.log(this, "REQUEST NOTIFICATION ");
                permissionCheck.checkLocationPermission(locationPermissionRequest);
            }else {
                permissionCheck.requestResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            MainActivity.log(this," onActivityResult ["+resultCode+"]["+requestCode+"]");
            /** 네이버 로그인 인증이 성공했을 때 */
            if (requestCode == 20001 ){
                // Request codes 20001 and 20002 equal the login types passed to doLogin. A
                // cancelled result returns before data is read, while a result with null data
                // throws a NullPointerException, which the catch at the end logs.
                if (resultCode == Activity.RESULT_CANCELED ){
                    MainActivity.showText(this,"네이버 API 장애");
                    return;
                }
                snsId = data.getStringExtra("naverId");
                MainActivity.log(this, "CODE["+requestCode+"]["+resultCode+"]["+snsId+"]");
                // Ids shorter than five characters are rejected before any login attempt, here and
                // in the 20002 branch.
                if (snsId == null || snsId.length() < 5) {
                    MainActivity.showText(this,"네이버 ID KEY를 가져올 수 없습니다.");
                    return;
                }
                loginUtil.doLogin(20001, snsId, deviceId);

            }else if (requestCode == 20002){
                if (resultCode == Activity.RESULT_CANCELED ){
                    MainActivity.showText(this,"카카오 정보를 가져올 수 없습니다");
                    return;
                }
                String id = data.getStringExtra("kakaoId");
                String email = data.getStringExtra("email");
                String nick = data.getStringExtra("nick");
                MainActivity.log(this, "KAKAO["+id+"]["+email+"]["+nick+"]");
                snsId = id;
                if (snsId == null || snsId.length() < 5) {
                    MainActivity.showText(this,"카카오 ID KEY를 가져올 수 없습니다.");
                    return;
                }
                loginUtil.doLogin(20002, snsId, deviceId);
            }else if (requestCode == 200008) {
                MainActivity.log(this," USER JOIN END [" + resultCode + "]");
                if (resultCode == Activity.RESULT_OK) {
                    isLoginCheck = true;
                    loginUtil.login();
                }
            }
        } catch (NullPointerException e) {
            LogUtil.error(this, e);
        }
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of this package, one line per
     * signature; flag 0 is Base64.DEFAULT, which ends each string with a newline. A failure for
     * one signature is logged and the loop continues.
     */
    public void hash() {
        /** 키 해쉬 출력 */
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (info == null) {
                MainActivity.log(this,"PACKAGE INFO NULL");
                return;
            }
            MainActivity.log(this,"PACKAGE INFO ============================================");
            for (Signature signature : info.signatures) {
                MessageDigest md;
                try {
                    md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    MainActivity.log(this,Base64.encodeToString(md.digest(), 0));
                } catch (NoSuchAlgorithmException e) {
                    MainActivity.exception(e);
                }
            }
            MainActivity.log(this,"============================================");
        } catch (PackageManager.NameNotFoundException e) {
            MainActivity.exception(e);
        }
    }
}
