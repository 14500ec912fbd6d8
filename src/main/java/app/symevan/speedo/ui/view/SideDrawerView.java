/*
 * Drives the navigation drawer opened from the end side. It shows the login state and greeting,
 * offers the social login buttons, and handles picking and uploading a profile icon. It also holds
 * links for questions, app permissions and mail, and menu controls for voice, point sending and
 * theme. The constructor loads the user info and stored social ids; layout must then be called
 * with the NavigationView to bind the header views and listeners and to register this object as a
 * drawer listener. The login buttons obtain an id and pass it to LoginUtil.doLogin, and LoginUtil
 * holds this object as its result listener, so loginSuccess updates the header.
 */
package app.symevan.speedo.ui.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.GraphUtil;
import app.symevan.movie.util.LoginKakao;
import app.symevan.movie.util.LoginListener;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.IntroActivity;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.FileUploadRequest;
import app.symevan.speedo.asynch.LoginResultListener;
import app.symevan.speedo.ui.modal.ModalListener;
import app.symevan.speedo.ui.modal.ModalMail;
import app.symevan.speedo.util.AppUtil;
import app.symevan.speedo.util.LoginUtil;
import app.symevan.speedo.util.ThemeUtil;

import com.google.android.material.navigation.NavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends ActionBarDrawerToggle so it can be added as a drawer listener; the drawer callbacks at
 * the end only forward to the base class.
 */
public class SideDrawerView extends ActionBarDrawerToggle implements LoginResultListener
{
    private ActionBarDrawerToggle toggle=null;
    private LinearLayout ll_login=null;
    private ConstraintLayout ll_user=null;
    private UserInfo userInfo = null;
    private TextView nicName=null;
    private MainActivity mainActivity= null;
    private DrawerLayout drawer = null;
    private CircleImageView userIcon = null;

    private CircleImageView circleNaver=null;
    private CircleImageView circleKakao=null;

    private LoginUtil loginUtil = null;
    /**
     * Both ids are read once in the constructor. An id longer than 4 characters counts as already
     * linked and hides the matching login button in layout.
     */
    private String naverId = null;
    private String kakaoId = null;

    public SideDrawerView(MainActivity mainActivity, DrawerLayout drawer)
    {
        // Both content description resources are passed as 0 to the ActionBarDrawerToggle
        // constructor.
        super(mainActivity, drawer, 0, 0);
        this.mainActivity = mainActivity;
        this.drawer = drawer;

        // Refreshes the shared UserInfo from the activity, so isLogin and getNicName in layout see
        // current data.
        userInfo = UserInfo.getInstance();
        userInfo.getUserInfo(mainActivity);

        naverId = AppCommon.getPrefer(mainActivity,"naverId","");
        kakaoId = AppCommon.getPrefer(mainActivity,"kakaoId","");
    }

    /**
     * Must run once after construction and before any header click, since every click handler and
     * loginSuccess use the views and loginUtil bound here.
     */
    public void layout(NavigationView navigationView)
    {
        drawer.addDrawerListener(this);
        View header = navigationView.getHeaderView(0);

        nicName = header.findViewById(R.id.tv_name);
        ll_user = header.findViewById(R.id.ll_user);
        ll_login = header.findViewById(R.id.ll_login);

        // Only one panel is made visible here; the other keeps the visibility set in the layout
        // resource.
        if(UserInfo.isLogin()) {
            String showStr = String.format("[ %s ]님 반갑습니다",UserInfo.getNicName());
            ll_user.setVisibility(View.VISIBLE);
            nicName.setText(showStr);
        }else{
            ll_login.setVisibility(View.VISIBLE);
        }


        // Created before the buttons are wired because naverLogin, kakaoLogin and userOut all call
        // loginUtil; this object is passed as the listener that receives login results.
        loginUtil = new LoginUtil(mainActivity, header, this);

        circleNaver = (CircleImageView)header.findViewById(R.id.btn_naver);
        circleNaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                naverLogin();
            }
        });
        // Unlike the Kakao button, the Naver button is never set visible here, so it relies on the
        // layout resource until a stored id hides it.
        if(naverId!=null && naverId.length()>4)
        {
            circleNaver.setVisibility(View.GONE);
        }

        circleKakao= (CircleImageView)header.findViewById(R.id.btn_kakao);
        circleKakao.setVisibility(View.VISIBLE);
        circleKakao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kakaoLogin();
            }
        });
        if(kakaoId!=null && kakaoId.length()>4)
        {
            circleKakao.setVisibility(View.GONE);
        }
        userIcon = (CircleImageView)header.findViewById(R.id.btn_icon);
        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUserIcon();
            }
        });


        // Replaces the default image with a previously saved icon, if one exists.
        getUserIcon();

        CircleImageView btnUserOut = header.findViewById(R.id.btn_userout);
        btnUserOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userOut();
            }
        });
        ImageButton btnSideClose = header.findViewById(R.id.btn_side_close);
        btnSideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same END gravity as open and close, so all three act on the same drawer
                // side.
                drawer.closeDrawer(Gravity.END);
            }
        });

        ImageButton btnQuestion = header.findViewById(R.id.btn_question);
        btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion();
            }
        });
        Button btnPermission = header.findViewById(R.id.btn_permission);
        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system settings page for this package's details, where the user can
                // change the app's permissions.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",mainActivity.getPackageName(),null);
                intent.setData(uri);
                mainActivity.startActivity(intent);
            }
        });

        Button btnMail = header.findViewById(R.id.btn_mail);
        btnMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer before showing the mail modal; the modal's close result is
                // only logged.
                close();
                ModalMail modalMail = new ModalMail(mainActivity);
                modalMail.setModalListener(new ModalListener() {
                    @Override
                    public void modalClose(int result) {
                        MainActivity.log(this," MAIL CLOSE["+result+"]");
                    }
                });
                modalMail.openUp();
            }
        });



        // All three menu controls are bound inside one try block, so an exception in any step
        // skips the steps after it and is only logged.
        Menu nav_Menu = navigationView.getMenu();
        try{
            final View voiceView = MenuItemCompat.getActionView(nav_Menu.findItem(R.id.item_set_sound));
            // Each switch starts from its stored preference, which defaults to false, and writes
            // back on every toggle under the same key ("voice" and "send_point").
            boolean voice = AppCommon.getPrefer(mainActivity,"voice", false);
            SwitchCompat voiceSwitch = (SwitchCompat)voiceView.findViewById(R.id.switch_sound);
            voiceSwitch.setChecked(voice);
            voiceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    AppCommon.setPrefer(mainActivity, "voice", isChecked);
                }
            });



            final View pointView = MenuItemCompat.getActionView(nav_Menu.findItem(R.id.item_set_point));
            boolean point = AppCommon.getPrefer(mainActivity,"send_point", false);
            MainActivity.log(this,"CHECK POINT ["+point+"]");
            SwitchCompat pointSwitch = (SwitchCompat)pointView.findViewById(R.id.switch_point);
            pointSwitch.setChecked(point);

            pointSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    MainActivity.log(this,"SEND POINT["+isChecked+"]");
                    AppCommon.setPrefer(mainActivity, "send_point", isChecked);
                }
            });
            final ArrayAdapter adapter = new ArrayAdapter(mainActivity, R.layout.spinner_item,ThemeUtil.themes);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown);
            final View spinnerView = MenuItemCompat.getActionView(nav_Menu.findItem(R.id.item_set_theme));
            final Spinner spin = spinnerView.findViewById(R.id.sp_theme);
            spin.setAdapter(adapter);
            // The spinner starts at the current theme. Its first selection callback, and the one
            // caused by a revert, hit the early return because the position equals themeId, so
            // only a real change goes on.
            spin.setSelection(MainActivity.themeId);

            spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    try {
                        // Styles the displayed item text on every selection, before the early
                        // return, so the closed spinner always shows white, centred 15dp text.
                        TextView selectedText = (TextView)adapterView.getChildAt(0);
                        selectedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        selectedText.setTextColor(Color.WHITE);
                        selectedText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        if(position == MainActivity.themeId){
                            return;
                        }
                        // When the service state is 1, the selection is reverted and a message is
                        // shown; the revert fires this callback again, which then returns early.
                        int state = MainService.getState();
                        // theme cannot change while a ride is being recorded
                        if(state == 1){
                            spin.setSelection(MainActivity.themeId);
                            MainActivity.showText("기록측정 중에는 변경 할 수 없습니다.");
                            return;
                        }

                        // restart from the intro screen to apply the new theme
                        AppCommon.setPrefer(mainActivity, "themeId", position);
                        MainActivity.terminated = true;
                        Intent toMainIntent = new Intent(mainActivity, IntroActivity.class);
                        toMainIntent.putExtra("themeId", position);
                        // The new theme id is stored in preferences and also passed as an extra.
                        // The intro activity starts with NEW_TASK and CLEAR_TOP, and this activity
                        // finishes. Any exception in this handler is swallowed.
                        toMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainActivity.startActivity(toMainIntent);
                        mainActivity.finish();
                    }catch(Exception ex){}
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }catch(Exception ex){
            MainActivity.err(this,ex);
        }

    }

    /**
     * The type codes match those passed to doLogin: 20001 from naverLogin hides the Naver button,
     * and 20002 from kakaoLogin hides the Kakao button. The greeting is rebuilt from UserInfo
     * after LoginUtil has logged in.
     */
    @Override
    public void loginSuccess(int loginType, LoginUtil loginUtil) {
        ll_user.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.GONE);
        String showStr = String.format("[ %s ]님 반갑습니다",UserInfo.getNicName());
        ll_user.setVisibility(View.VISIBLE);
        nicName.setText(showStr);
        if(loginType==20001) {
            circleNaver.setVisibility(View.GONE);
        }
        if(loginType==20002){
            circleKakao.setVisibility(View.GONE);
        }
    }

    @Override
    public void loginFail(int RESULT_FAIL, int LOGIN_TYPE_NAVER, String naverId) {}


    /**
     * MainActivity.userOut reports back through profile; only then are the panels swapped back to
     * login and loginUtil.userOut called, with any exception from it ignored. fail leaves the
     * header unchanged.
     */
    public void userOut()
    {
        mainActivity.userOut(new LoginListener(){
            @Override
            public void profile(int type, String name, String id, String email, String accessToken) {
                ll_user.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                try{
                    loginUtil.userOut();
                }catch(Exception ex){}
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * An id shorter than 5 characters is ignored, matching the length above 4 that counts as
     * linked. The stored uid, upw and deviceId (empty if missing) are sent with type 20001 so
     * loginSuccess can hide the Naver button.
     */
    public void naverLogin()
    {
        mainActivity.naverLogin(new LoginListener(){
            @Override
            public void profile(int type, String name, String id, String email, String accessToken) {
                MainActivity.log(this,"NAVER ID"+id);
                if(id==null || id.length()<5){
                    return;
                }
                SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(mainActivity);
                String uid = prefer.getString("uid", "");
                String upw = prefer.getString("upw", "");
                String deviceId = prefer.getString("deviceId", "");

                loginUtil.doLogin(uid,upw,deviceId, 20001,id);
            }

            @Override
            public void fail() {}
        });
    }
    /**
     * Same flow as naverLogin, but the id comes from LoginKakao and is sent with type 20002.
     */
    public void kakaoLogin()
    {
        LoginKakao loginKakao = new LoginKakao(mainActivity);
        loginKakao.login(new LoginListener(){
            @Override
            public void profile(int type, String name, String id, String email, String accessToken) {
                MainActivity.log(this,"NAVER ID"+id);
                if(id==null || id.length()<5){
                    return;
                }

                SharedPreferences prefer = PreferenceManager.getDefaultSharedPreferences(mainActivity);
                String uid = prefer.getString("uid", "");
                String upw = prefer.getString("upw", "");
                String deviceId = prefer.getString("deviceId", "");

                loginUtil.doLogin(uid,upw,deviceId, 20002,id);
            }

            @Override
            public void fail() {}
        });
    }



    /**
     * Looks for icon.png in the image directory from FileUtil. The view's image is replaced only
     * when the file exists, and errors are logged.
     */
    public void getUserIcon(){
        try{
            String iconDir = FileUtil.checkImageDir();
            if(FileUtil.existFile(iconDir,"icon.png")){
                Bitmap bitmap = GraphUtil.pathToBitmap(iconDir+"/"+"icon.png");
                userIcon.setImageBitmap(bitmap);
            }

        }catch(Exception ex){
            MainActivity.err(ex);
        }
    }

    /**
     * Requires a logged-in user and a passing network check. It then starts a single-image picker
     * limited to PNG and JPEG with request code 100001; resultUserIcon expects the intent that
     * comes back.
     */
    public void selectUserIcon()
    {
        if(UserInfo.isLoginCheck(mainActivity)==false)
            return;

        if(AppUtil.isNetCheck(mainActivity)==false)
            return;

        String[] mimeTypes = {"image/png", "image/jpeg"};

        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);

        mainActivity.startActivityForResult(intent, 100001);
    }

    /**
     * Path from uri to file name to bitmap, then cropped and resized with 60, then made circular.
     * The circle is saved as icon.png, shown in the view, and uploaded. A null intent or a failed
     * step ends in the catch or an early return, and finally recycles the original and resized
     * bitmaps on every path.
     */
    public void resultUserIcon(Intent intent) {

        Bitmap bitmap = null;
        Bitmap resizeBitmap = null;
        try {
            Uri fileUri = intent.getData();
            if(fileUri==null){
                return;
            }
            MainActivity.log(this,"USER ICON SELECT"+fileUri);
            String imageFilename = FileUtil.getUri2ImageFileName(mainActivity, fileUri);
            MainActivity.log(this,"select FILE"+imageFilename);
            bitmap = GraphUtil.pathToBitmap(imageFilename);
            if(bitmap==null){
                return;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            MainActivity.log("ICON"+ w+"x"+h);
            resizeBitmap = GraphUtil.resizeCropBitmap(bitmap,60);
            w = resizeBitmap.getWidth();
            h = resizeBitmap.getHeight();
            MainActivity.log("ICON"+ w+"x"+h);
            // the circle bitmap stays in use by the icon view, so it is not recycled
            Bitmap circleBitmap = GraphUtil.circleBitmap(resizeBitmap);
            if(circleBitmap==null){
                return;
            }
            String iconName = GraphUtil.bitmap2PngFile(circleBitmap,"icon.png");
            userIcon.setImageBitmap(circleBitmap);
            MainActivity.log("ICON CREATE ["+iconName+"]");
            // The upload starts only when a file name longer than 4 characters came back from
            // saving.
            if(iconName!=null && iconName.length()>4) {
                // Runs sendUserIcon on a new thread so the upload request is not made on the
                // thread handling the picker result.
                Thread fileUploadThread = new Thread() {
                    @Override
                    public void run() {
                        sendUserIcon(iconName);
                    }
                };
                fileUploadThread.start();
            }
        }catch(Exception ex){MainActivity.exception(ex);}
        finally{
            if(bitmap != null){
                bitmap.recycle();
            }
            if(resizeBitmap != null){
                resizeBitmap.recycle();
            }
        }
    }

    /**
     * Uploads the saved icon under the current user id. Errors are logged, and the return value is
     * false on every path.
     */
    public boolean sendUserIcon(String iconName)
    {
        try {
            String userid = UserInfo.getUserId();
            FileUploadRequest upload = new FileUploadRequest(mainActivity);
            upload.reqeust(userid,iconName);
        }catch(Exception ex){MainActivity.err(ex);}
        return false;
    }


    public void showQuestion()
    {
        MainActivity.moveCafeView(mainActivity,42);
    }

    /**
     * Toggles the drawer: closes it if it is open at END, otherwise opens it.
     */
    public void open()
    {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            drawer.openDrawer(Gravity.END);
        }
    }

    public void close()
    {
        drawer.closeDrawer(Gravity.END);
    }

    /**
     * These overrides only call the base class; they receive drawer events because layout
     * registers this object as a drawer listener.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
        super.onDrawerSlide(drawerView,slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {
        super.onDrawerStateChanged(newState);
    }
}
