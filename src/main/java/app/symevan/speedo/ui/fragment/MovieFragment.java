/*
 * Drives a camera recording screen that shows live speed and distance over the preview and
 * controls video, photo, pause and stop through a camera service. onCreateView loads saved
 * settings into static fields and uses screenMode to choose a portrait or landscape layout. It
 * then opens the camera with the listener, and layout() binds the views and registers a GPS
 * listener that fills the speed and distance boxes. The preview reaches the screen only once the
 * texture view's surface and the recorder's renderer holder both exist; cameraView registers the
 * surface under surfaceCode, and onPause removes it. Static fields carry the record id, mode, last
 * photo and crop flag across view recreations, and preferences keep settings and the record count.
 */
package app.symevan.speedo.ui.fragment;

import static app.symevan.movie.AppCommon.getPrefer;
import static app.symevan.movie.AppCommon.setPrefer;
import static app.symevan.speedo.MainActivity.err;
import static app.symevan.speedo.MainActivity.exception;
import static app.symevan.speedo.MainActivity.log;
import static app.symevan.speedo.MainActivity.showText;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.symevan.movie.CameraService;
import app.symevan.movie.MovieActivity;
import app.symevan.movie.PhotoActivity;
import app.symevan.movie.mov.CameraListener;
import app.symevan.movie.mov.CameraRecorder;
import app.symevan.movie.mov.util.AppUtil;
import app.symevan.movie.mov.util.CameraSound;
import app.symevan.movie.mov.view.CropView;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.DrawableUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.vmc.widget.VmcCameraViewInterface;
import app.symevan.movie.vmc.widget.VmcUVCCameraTextureView;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.PermissionCheck;
import app.symevan.speedo.R;
import app.symevan.speedo.data.gps.GpsListener;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ui.view.obj.TextBox;
import app.symevan.speedo.util.ThemeUtil;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class MovieFragment extends Fragment {

    /**
     * Static, so these survive a detach and attach of this fragment. screenMode 0 selects the
     * portrait layout and any other value the landscape one. isFocus and isStable are overwritten
     * by the recorder's preview callback.
     */
    public static int screenMode;
    public static boolean isFocus;
    public static boolean isStable;
    public static boolean isCrop;
    /**
     * imagePhoto is the path of the last captured photo shown in the circular thumbnail. recordId
     * names the current recording across pause and resume. recordMode is one letter: R or Q for
     * photos, and A, B or C for video.
     */
    public static String imagePhoto;
    public static String recordId;
    public static String recordMode;

    /**
     * Button states passed to showButtonMode. Any value other than RECORD_VIDEO or RECORD_PAUSE
     * shows the idle record icon.
     */
    public final int RECORD_NONE=0;
    public final int RECORD_VIDEO=1;
    public final int RECORD_PAUSE=3;

    private int layoutId=0;
    private Activity activity = null;

    private ViewGroup rootView=null;
    private CircleImageView imgCircle=null;
    private TextView txtTime;
    /**
     * The four settings buttons that fan out on a circle around btnScreen. screenAnimation drives
     * their distance through ConstraintLayout circleRadius.
     */
    private FloatingActionButton btnVflip,btnFlip,btnFocus,btnStable;

    private FloatingActionButton fab1,fab2,fab3,fab4;
    private TextBox txtSpeed,txtMeter;
    protected ImageButton btnOrient,btnCrop,btnScreen,btnQuest;
    protected ImageButton btnRound,btnRoundEx;
    /**
     * Set at the start of each fan animation, not at its end. A second tap during the 500 ms
     * animation therefore already reverses the direction.
     */
    protected boolean isRecordOpen=false,isScreenOpen=false;

    private CropView cropView;
    private GpsListener gpsListener;
    private VmcUVCCameraTextureView cameraTextureView;
    private ImageView imgFocus,imgStable,imgVflip,imgFlip;
    private Surface mSurface;
    /**
     * Key under which the texture view's surface is registered with the renderer holder. Zero
     * means nothing is registered, so onPause skips the removal.
     */
    private int surfaceCode=0;

    /**
     * Callbacks from the camera service and recorder. Each callback that touches views posts that
     * work to the UI thread with runOnUiThread.
     */
    public CameraListener listener = new CameraListener() {
        @Override
        public void preview(boolean isFocus, boolean isStable) {
            log(this,"RECORD RESULT PREVIEW["+isFocus+"]["+isStable+"]");
            // Stored before the redraw, so cameraView shows the focus and stabilisation icons for
            // these values.
            MovieFragment.isFocus=isFocus;
            MovieFragment.isStable=isStable;

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cameraView();
                    } catch (Exception e) {
                        exception(this,e);
                    }
                }
            });

        }

        @Override
        public void capture(String name) {
            try {
                log(this," LISTEN CAPTURE ["+name+"]");
                // A null name or a missing file returns early and leaves the previous thumbnail in
                // place.
                if (name ==null) return;
                File imgFile = new File(name);
                if (!imgFile.exists()) return;
                imagePhoto=name;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Decodes the whole file into a bitmap and puts it in the round
                            // thumbnail, which also makes the thumbnail tappable.
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            imgCircle.setImageBitmap(bitmap);
                            imgCircle.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            exception(this, e);
                        }
                    }
                });
            } catch (Exception e) {
                err(this, e);
            }
        }

        @Override
        public void error(String msg) {
            showText(msg);
        }

        @Override
        public void release(String name) {
            // Runs when the camera is released. The thumbnail is cleared on the UI thread; the
            // player launch and the menu reload run right away on the calling thread.
            LogUtil.log(this,"CAMERA RELEASE LISTEN["+name+"]");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imagePhoto = null;
                    imgCircle.setVisibility(View.INVISIBLE);
                }
            });
            if (name!=null) showPlayer(name);
            reload();
        }
    };

    /**
     * Opens the movie player for the given recording name. A null name does nothing.
     */
    private void showPlayer(String fileName){
        log(this, " *****************  SHOW PLAYER ["+fileName+"]");
        if (fileName==null) return;
        MovieActivity.show(activity, fileName);
    }

    /**
     * Tracks the life of the texture view's surface. The preview can be attached only between
     * onSurfaceCreated and onSurfaceDestroy.
     */
    VmcCameraViewInterface.Callback viewCallBack = new VmcCameraViewInterface.Callback() {
        @Override
        public void onSurfaceCreated(VmcCameraViewInterface view, Surface surface) {
            log(this," ** SURFACE CREATE["+surface+"]");
            if(surface == null) return;
            mSurface = surface;
            // If the renderer holder is not ready yet, cameraView returns early. The preview is
            // attached later, from the preview callback or from onResume.
            cameraView();
        }

        @Override
        public void onSurfaceChanged(VmcCameraViewInterface view, Surface surface, int width, int height) {
            log(this," ** SURFACE CHANGE["+surface+"]");
            // Only the reference is updated here. The registered surface key is not recomputed
            // until cameraView runs again.
            mSurface = surface;
        }

        @Override
        public void onSurfaceDestroy(VmcCameraViewInterface view, Surface surface) {
            log(this," ** SURFACE DESTORY["+surface+"]");
            mSurface = null;
            // Resetting the key stops onPause from removing a surface that no longer exists.
            surfaceCode = 0;
        }
    };


    /**
     * ****************************************************************************
     * Overrride
     * ***************************************************************************
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.log(this, " ********************* MOVIE FRAGMENT START");
        // getConfig must run first because screenMode, read from preferences, decides which layout
        // is inflated.
        activity = getActivity();
        getConfig();

        if (screenMode == 0){
            layoutId=R.layout.fragment_mov_port;
        }else{
            layoutId=R.layout.fragment_mov_land;
        }
        rootView = (ViewGroup) inflater.inflate(layoutId, container, false);
        PermissionCheck permissionCheck = new PermissionCheck();
        permissionCheck.checkMoviePermission(activity);

        CameraSound.load(activity);

        // The camera opens before the views are bound. cameraView returns while cameraTextureView
        // is still null, so an early preview callback draws nothing until the surface is created.
        cameraOpen();
        layout();
        // Runs the closing animation, so the four record buttons end up GONE and isRecordOpen
        // starts false.
        hideRecordButton();
        return rootView;
    }


    @Override
    public void onDestroyView(){
        super.onDestroyView();
        LogUtil.log(this, " ********************* MOVIE FRAGMENT DESTORY ");
        // Removes the GPS listener that layout() registered. A recreated view registers a new one,
        // so without this the old one would keep writing to the detached text boxes.
        MainService.removeListener(gpsListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Detaches the preview from the renderer while paused. The empty catch lets the pause
            // go on if the holder is null or the removal throws.
            if (surfaceCode>0){
                CameraRecorder.mRendererHolder.removeSurface(surfaceCode);
            }
        }catch (Exception e){

        }
        log(this, "*********************  MovieFragment Pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        log(this, "*********************  MovieFragment Resume");
        // Reapplies the crop overlay state and registers the preview surface again after onPause
        // removed it.
        screenCrop();
        cameraView();
    }



    /**
     * ****************************************************************************
     * Main Method
     * ***************************************************************************
     */
    public void reload(){
        // Asks the activity to rebuild its menu after a recording is released.
        log(this, "******** RELOAD");
        ((MainActivity)activity).refrushMenu();
    }

    public void refresh(){
        LogUtil.log(this, "SELF REFRESH");
        // With a live surface, detaching and reattaching the fragment recreates its view, so
        // onCreateView runs again with fresh preferences. Otherwise only the activity menu is
        // refreshed.
        if (cameraTextureView!=null && cameraTextureView.hasSurface()) {
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }else{
            ((MainActivity) activity).refrushMenu();
        }
    }

    private void getConfig(){
        // Defaults are no record id, portrait mode, autofocus and stabilisation on, and both flip
        // options off. The recorder flags are written to static fields of CameraRecorder.
        recordId=getPrefer(activity,"recordId",null);
        screenMode=getPrefer(activity,"SCREEN_MODE",0);
        CameraRecorder.AUTO_FOCUS=getPrefer(activity,"SCREEN_FOCUS",true);
        CameraRecorder.STABLITY=getPrefer(activity,"SCREEN_STABLE",true);
        CameraRecorder.SCREEN_FILP =getPrefer(activity,"SCREEN_FILP",false);
        CameraRecorder.SCREEN_REVERSE =getPrefer(activity,"SCREEN_REVERSE",false);
        log(this," *** CONFIG["+recordId+"]MODE["+screenMode+"]REVERSE["+CameraRecorder.SCREEN_REVERSE +"]");
    }

    public void cameraOpen(){
        LogUtil.log(this,"CAMERA OPEN START["+screenMode+"]");
        // Passes the listener above, so preview, capture, error and release results come back to
        // this fragment.
        CameraService.cameraOpen(activity,screenMode,listener);
    }

    public void cameraView(){
        log(this," ** CAMERA VIEW START");
        // The texture view, the surface and the renderer holder can become ready in any order.
        // This method is called from surface creation, the preview callback and onResume, and it
        // returns quietly until all three exist.
        if (cameraTextureView==null)  {
            log(this," ** CAMERA TEXTVIEW NULL ");
            return;
        }
        if (mSurface==null) {
            log(this," ** SURFACE NULL ");
            return;
        }
        if (CameraRecorder.mRendererHolder==null) {
            log(this," ** RENDER NULL ");
            return;
        }
        try {
            // The indicator icons follow the latest preview flags. The flip and reverse icons are
            // only ever made visible here, never hidden.
            if (isFocus) {
                imgFocus.setVisibility(View.VISIBLE);
            } else {
                imgFocus.setVisibility(View.GONE);
            }
            if (isStable) {
                imgStable.setVisibility(View.VISIBLE);
            } else {
                imgStable.setVisibility(View.GONE);
            }
            if (CameraRecorder.SCREEN_FILP ) {
                imgFlip.setVisibility(View.VISIBLE);
            }
            if (CameraRecorder.SCREEN_REVERSE) {
                imgVflip.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }
        // The key is the hashCode of the texture view's current surface. onPause later passes the
        // same key to removeSurface.
        surfaceCode= cameraTextureView.getSurface().hashCode();
        CameraRecorder.mRendererHolder.addSurface(surfaceCode,cameraTextureView.getSurface(), false);
        log(this," ** CAMERA VIEW END");
    }

    /**
     * Updates the elapsed-time label on each tick. Even seconds dim the round button to alpha 100
     * and turn the text red; odd seconds restore alpha 255 and white. So seconds 4 and 5 make one
     * blink.
     */
    public void record(int sec){
        try {
            txtTime.setText(DateUtil.getTimeStr(sec));
            if (sec % 2 == 0) {
                btnRound.getBackground().setAlpha(100);
                txtTime.setTextColor(Color.RED);
            } else {
                btnRound.getBackground().setAlpha(255);
                txtTime.setTextColor(Color.WHITE);
            }
        }catch (Exception e){

        }
    }

    /**
     * Takes a still photo. recordMode becomes R in portrait or Q in landscape, and the thumbnail
     * click later uses that letter to open the photo viewer instead of the player.
     */
    public void recordPhoto(){
        try {
            CameraSound.sound(activity);
            hideRecordButton();
            imgCircle.setVisibility(View.INVISIBLE);
            if (screenMode == 0 )
                recordMode = "R";
            else
                recordMode = "Q";
            log(this, "*** CAMERA CAPTURE ");
            CameraService.cameraPhoto(activity, screenMode);
        }catch (Exception e){
            err(this,e);
        }
    }

    /**
     * Acts only while the service is running. It tints the round button grey, then asks the
     * service for a capture.
     */
    public void recordCapture(){
        if (!CameraService.isRun)   return;
        Drawable drawable = DrawableUtil.withContext(activity)
                .withColor(R.color.grey_light)
                .withDrawable(R.drawable.ic_circle)
                .tint()
                .get();
        btnRound.setBackgroundDrawable(drawable);
        CameraService.cameraCapture(activity);
    }


    /**
     * Does nothing unless the service is running. It closes the camera but keeps recordId, and it
     * saves the service's record count so the next serviceStart continues with the same id and
     * count.
     */
    public void recordPause(){
        if (!CameraService.isRun) {
            return;
        }
        Drawable drawable = DrawableUtil.withContext(activity)
                .withColor(R.color.grey_light)
                .withDrawable(R.drawable.ic_circle)
                .tint()
                .get();
        btnRound.setBackgroundDrawable(drawable);
        showButtonMode(RECORD_PAUSE);
        MainActivity.fab.setBackgroundTintList(ColorStateList.valueOf(ThemeUtil.getPrimaryColor(activity)));

        setPrefer(activity,"recordCount", CameraService.getRecordCount());
        // The settings buttons are not shown again here. Only recodStop calls buttonEnable(true).
        CameraService.cameraClose();
        isCrop=false;
        cropView.setVisibility(View.GONE);

    }

    /**
     * Ends the session. The record count is reset to 0 and recordId is cleared in memory and in
     * preferences, so the next start generates a new id.
     */
    public void recodStop(){
        showButtonMode(RECORD_NONE);
        buttonEnable(true);

        Drawable drawable = DrawableUtil.withContext(activity)
                .withColor(R.color.grey_light)
                .withDrawable(R.drawable.ic_circle)
                .tint()
                .get();
        btnRound.setBackgroundDrawable(drawable);
        MainActivity.fab.setBackgroundTintList(ColorStateList.valueOf(ThemeUtil.getPrimaryColor(activity)));

        CameraService.cameraClose();
        recordId = null;
        setPrefer(activity,"recordCount", 0);
        setPrefer(activity,"recordId", null);
        isCrop=false;
        cropView.setVisibility(View.GONE);
    }

    /**
     * While the service already runs, starting again is refused. The button shows the video state
     * and a message is shown instead.
     */
    public void recordStart(){
        hideRecordButton();
        if (CameraService.isRun){
            showButtonMode(RECORD_VIDEO);
            showText("현재 녹화중입니다.\n 정지 이후 녹화 가능합니다.");
            return;
        }
        imagePhoto=null;
        // getFileUnit returns a unit index for the free internal storage. Below 3, a dialog asks
        // whether old recordings may be deleted automatically. Only a yes sets
        // CameraService.isAutoDelete and starts recording; a no starts nothing.
        long memory=AppUtil.checkInternalAvailableMemory();
        int mem= AppUtil.getFileUnit(memory);
        String size= AppUtil.getFileSize(memory);
        log(this,"남은용량["+mem+"]"+size);
        if (mem<3) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity,R.style.myDialog);
            alert.setTitle(" 남은 저장공간 ["+size+"]");
            alert.setMessage("저장공간이 부족시 이전 영상을 자동삭제하시겠습니까?");
            alert.setPositiveButton("예", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CameraService.isAutoDelete = true;
                    serviceStart();
                }
            }).setNegativeButton("아니오", null);
            AlertDialog alertDialog= alert.create();
            alertDialog.show();
            return;
        }
        serviceStart();
    }

    /**
     * Prepares the UI and starts recording in the foreground service. The record id, mode and
     * count travel as intent extras.
     */
    public void serviceStart(){
        showButtonMode(RECORD_VIDEO);
        imagePhoto=null;
        imgCircle.setVisibility(View.INVISIBLE);
        Drawable drawable = DrawableUtil.withContext(activity)
                .withColor(R.color.white_speed)
                .withDrawable(R.drawable.ic_circle)
                .tint()
                .get();
        btnRound.setBackgroundDrawable(drawable);
        // Without crop the overlay is hidden. With crop, its rectangle is saved, locked against
        // touch and written to preferences by screenRect before the service is started.
        if (!isCrop) cropView.setVisibility(View.INVISIBLE);
        else {
            cropView.saveRect();
            cropView.setTouch(false);
            cropView.setVisibility(View.VISIBLE);
            cropView.invalidate();
            screenRect();
        }
        buttonEnable(false);

        // Generates a 12-digit id from two-digit year, month, day, hour (kk, 1 to 24), minute and
        // second. This happens only when no id was kept from a paused session.
        if (recordId == null || recordId.length()<1) {
            recordId = DateFormat.format("yyMMddkkmmss", System.currentTimeMillis()).toString();
            setPrefer(activity,"recordId",recordId);
        }
        // A count saved by recordPause wins. The service's own count is used only when no
        // preference exists.
        int recordCount = getPrefer(activity,"recordCount",CameraService.getRecordCount());
        // Crop takes priority over orientation: C for crop, B when screenMode is 1, and A
        // otherwise. The thumbnail opens the player with recordId followed by this letter.
        if (isCrop) recordMode="C";
        else{
            if (screenMode == 1 )
                recordMode="B";
            else
                recordMode="A";
        }

        log(this," START RECORD ID["+recordId+"]"+" RECODE MODE["+recordMode+"]");

        Intent serviceIntent = new Intent(activity, CameraService.class);
        serviceIntent.putExtra("recordMode", recordMode);
        serviceIntent.putExtra("recordId", recordId);
        serviceIntent.putExtra("recordCount", recordCount);

        activity.startForegroundService(serviceIntent);
        // The activity's record listener is attached right after the start request.
        CameraService.setRecordListener(((MainActivity)activity).recordListener);
    }

    /**
     * ****************************************************************************
     * Layout
     * ***************************************************************************
     */
    public void layout(){
        log(this,"LAYOUT START");
        // The texture view reports its surface through viewCallBack. In landscape mode it is
        // rotated by 90 degrees.
        cameraTextureView = rootView.findViewById(R.id.camera_view);
        cameraTextureView.setCallback(viewCallBack);
        if (screenMode == 1)
            cameraTextureView.setRotation(90);

        imgFocus = rootView.findViewById(R.id.img_focus);
        imgStable = rootView.findViewById(R.id.img_stable);
        imgVflip = rootView.findViewById(R.id.img_vflip);
        imgFlip = rootView.findViewById(R.id.img_flip);

        imgCircle = rootView.findViewById(R.id.img_circle);
        imgCircle.setVisibility(View.INVISIBLE);
        imgCircle.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap opens the photo viewer after a photo (mode R or Q), or the movie player
                // for recordId plus recordMode after a video. Taps are ignored while the thumbnail
                // is not visible.
                if (imgCircle.getVisibility()==View.VISIBLE) {
                    log(this,"MODE"+recordMode);
                    if (imagePhoto!=null
                            && (recordMode.equals("R") || recordMode.equals("Q")) ) {
                        PhotoActivity.show(activity,imagePhoto);

                    }else if (recordId!=null && recordMode!=null) {
                        String fileName=recordId+recordMode;
                        MovieActivity.show(activity, fileName);
                    }
                }
            }
        });
        // Restores the last photo's thumbnail when the view is recreated, because imagePhoto is
        // static.
        if (imagePhoto!=null) {
            File imgFile = new File(imagePhoto);
            if(imgFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                imgCircle.setImageBitmap(bitmap);
                imgCircle.setVisibility(View.VISIBLE);
            }
        }

        txtTime = rootView.findViewById(R.id.txt_time);
        if (CameraService.isRun) txtTime.setVisibility(View.VISIBLE);

        btnRound = rootView.findViewById(R.id.btn_round0);
        btnRoundEx = rootView.findViewById(R.id.btn_round);
        // btnRoundEx opens and closes the fan of four record buttons. btnRound is only recoloured
        // to show the recording state.
        btnRoundEx.setOnClickListener(view->clickRecord());

        // fab1 and fab2 pause and stop and are shown while recording. fab3 and fab4 start video
        // and take a photo and are shown while idle.
        fab1 = rootView.findViewById(R.id.btn_round1);
        fab1.setOnClickListener(view->recordPause());

        fab2 = rootView.findViewById(R.id.btn_round2);
        fab2.setOnClickListener(view->recodStop());

        fab3 = rootView.findViewById(R.id.btn_round3);
        fab3.setOnClickListener(view->recordStart());

        fab4 = rootView.findViewById(R.id.btn_round4);
        fab4.setOnClickListener(view->recordPhoto());

        btnQuest = rootView.findViewById(R.id.btn_question);
        btnQuest.setOnClickListener(view->((MainActivity)activity).moveCafeView(51));

        // A failure while binding these buttons is logged and the rest of the layout still runs.
        try {
            btnScreen = rootView.findViewById(R.id.btn_screen);
            btnScreen.setOnClickListener(view->clickScreen());

            btnCrop = rootView.findViewById(R.id.btn_crop);
            btnCrop.setOnClickListener(view -> {
                // Toggles the crop overlay. The rectangle itself is saved to preferences only when
                // recording starts.
                isCrop = !isCrop;
                screenCrop();
            });

            btnVflip = rootView.findViewById(R.id.btn_vflip);
            btnVflip.setOnClickListener(view -> {
                screenReverse();
            });

            btnFlip = rootView.findViewById(R.id.btn_flip);
            btnFlip.setOnClickListener(view -> {
                screenFilp();
            });

            btnFocus = rootView.findViewById(R.id.btn_focus);
            btnFocus.setOnClickListener(view -> {
                screenFocus();
            });

            btnStable = rootView.findViewById(R.id.btn_stable);
            btnStable.setOnClickListener(view -> {
                screenStable();
            });

            btnOrient = rootView.findViewById(R.id.btn_orient);
            btnOrient.setOnClickListener(view -> {
                screenOrient();
            });

            cropView = rootView.findViewById(R.id.view_crop);
            cropView.setVisibility(View.INVISIBLE);

            // The crop button is hidden in landscape mode.
            if (screenMode == 1) {
                btnCrop.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e){
            exception(this,e);
        }

        // The text boxes are sized from the screen. One unit is an eighth of SCREEN_WIDTH, so 1080
        // gives 135, and each box is 405 wide. Speed is two bar heights tall and distance is one.
        int textWidth=MainActivity.SCREEN_WIDTH / 8;
        int textHeight=MainActivity.BAR_HEIGHT;

        txtSpeed = rootView.findViewById(R.id.txt_speed);
        txtMeter = rootView.findViewById(R.id.txt_meter);
        txtSpeed.setSize(textWidth * 3, textHeight * 2);
        txtMeter.setSize(textWidth * 3, textHeight);

        // Portrait and landscape differ in the last two arguments for the distance box (4,3
        // against 4,5) and in the call order for the speed box.
        if (screenMode == 0) {
            txtSpeed.setValue("0", Color.WHITE, 4,5);
            txtSpeed.setTitle("현재속도(km/h)", Color.WHITE, 4,5,textHeight / 3);
            txtMeter.setValue("0.0", Color.WHITE, 4,3);
            txtMeter.setTitle("이동거리(km)", Color.WHITE, 4,3,textHeight / 3);
        }else{
            txtSpeed.setTitle("현재속도(km/h)", Color.WHITE, 4,5,textHeight / 3);
            txtSpeed.setValue("0", Color.WHITE, 4,5);
            txtMeter.setValue("0.0", Color.WHITE, 4,5);
            txtMeter.setTitle("이동거리(km)", Color.WHITE, 4,5,textHeight / 3);
        }

        // When the view is rebuilt during a recording, the settings buttons are hidden and the
        // round button shows the recording state, matching what serviceStart sets.
        if (CameraService.isRun) {
            btnCrop.setVisibility(View.INVISIBLE);
            btnOrient.setVisibility(View.INVISIBLE);
            btnQuest.setVisibility(View.INVISIBLE);
            btnScreen.setVisibility(View.INVISIBLE);
            btnVflip.setVisibility(View.INVISIBLE);
            btnFocus.setVisibility(View.INVISIBLE);
            btnFlip.setVisibility(View.INVISIBLE);
            btnStable.setVisibility(View.INVISIBLE);

            Drawable drawable = DrawableUtil.withContext(activity)
                    .withColor(R.color.white_speed)
                    .withDrawable(R.drawable.ic_circle)
                    .tint()
                    .get();
            btnRound.setBackgroundDrawable(drawable);
            showButtonMode(RECORD_VIDEO);
        }

        // Each layout call creates and registers a new listener. Its reference is kept in
        // gpsListener so onDestroyView can remove it.
        MainService.addListener(gpsListener = new GpsListener() {
            @Override
            public void gpsConnect() {
            }

            @Override
            public void gpsStart() {
                LogUtil.log(this, "* GPS LISTEN START ");
            }

            @Override
            public void gpsData(int count, RecordData recordData) {
                try {
                    // Speed is passed through unchanged. Distance is formatted with the first span
                    // at full size and the rest at 0.7 size.
                    txtSpeed.setValue(recordData.getSpeed());
                    float range = recordData.getDistance();
                    SpannableString spanString;
                    // integer digits at normal size, fraction digits smaller
                    if (range < 10) {
                        String str = String.format("%1.3f", range);
                        spanString = new SpannableString(str);
                        spanString.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                        spanString.setSpan(new RelativeSizeSpan(0.7f), 1, 5, 0);
                    } else if (range < 100) {
                        String str = String.format("%2.2f", range);
                        spanString = new SpannableString(str);
                        spanString.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                        spanString.setSpan(new RelativeSizeSpan(0.7f), 2, 5, 0);
                    } else {
                        String str = String.format("%3.1f", range);
                        spanString = new SpannableString(str);
                        spanString.setSpan(new RelativeSizeSpan(1f), 0, 4, 0);
                        spanString.setSpan(new RelativeSizeSpan(0.7f), 4, 5, 0);
                    }
                    txtMeter.setValue(spanString);
                } catch (Exception e) {
                    exception(e);
                }
            }

            public void gpsTimer(int count) {
            }

            @Override
            public void gpsMoveNot() {

            }

            @Override
            public void gpsClose(){

            }

            @Override
            public void gpsEnable() {

            }
            @Override
            public void gpsFail(String err) {

            }
            @Override
            public void gpsDisable() {
            }
        });
    }

    /**
     * Opens or closes the fan of four settings buttons, depending on isScreenOpen.
     */
    private void clickScreen(){
        if (isScreenOpen) hideScreenButton();
        else showScreenButton();
    }

    private void clickRecord(){
        if (isRecordOpen) hideRecordButton();
        else showRecordButton();
    }

    /**
     * Saves the orientation opposite to the inflated layout and turns crop off. getConfig reads
     * the new mode the next time the view is created.
     */
    private void screenOrient(){
        if (layoutId == R.layout.fragment_mov_land) {
            setPrefer(activity, "SCREEN_MODE", 0);
        }else {
            setPrefer(activity, "SCREEN_MODE", 1);
        }
        isCrop = false;
        ((MainActivity) activity).refrushMenu();
    }

    /**
     * Reverse and flip exclude each other. Toggling reverse always clears flip, both in
     * CameraRecorder and in preferences.
     */
    private void screenReverse(){
        CameraRecorder.SCREEN_REVERSE =!CameraRecorder.SCREEN_REVERSE;
        CameraRecorder.SCREEN_FILP = false;
        setPrefer(activity,"SCREEN_REVERSE",CameraRecorder.SCREEN_REVERSE);
        setPrefer(activity,"SCREEN_FILP",false);
        ((MainActivity)activity).refrushMenu();
    }

    /**
     * Mirror of screenReverse: toggles flip and clears reverse, then stores both.
     */
    private void screenFilp(){
        CameraRecorder.SCREEN_FILP=!CameraRecorder.SCREEN_FILP;
        CameraRecorder.SCREEN_REVERSE = false;
        setPrefer(activity,"SCREEN_REVERSE",CameraRecorder.SCREEN_REVERSE);
        setPrefer(activity,"SCREEN_FILP",CameraRecorder.SCREEN_FILP);
        ((MainActivity)activity).refrushMenu();
    }

    /**
     * Toggles autofocus in CameraRecorder and in preferences, then asks the activity to rebuild
     * its menu.
     */
    private void screenFocus(){
        CameraRecorder.AUTO_FOCUS = !CameraRecorder.AUTO_FOCUS;
        setPrefer(activity,"SCREEN_FOCUS",CameraRecorder.AUTO_FOCUS);
        ((MainActivity)activity).refrushMenu();
    }

    /**
     * Same pattern as screenFocus, for stabilisation.
     */
    private void screenStable(){
        CameraRecorder.STABLITY = !CameraRecorder.STABLITY;
        setPrefer(activity,"SCREEN_STABLE",CameraRecorder.STABLITY);
        ((MainActivity)activity).refrushMenu();
    }

    /**
     * With crop on, the overlay is sized to the screen width and the fragment height, and its
     * rectangle is reset. During a recording it is shown but cannot be edited.
     */
    private void screenCrop(){
        if (!isCrop) {
            cropView.setVisibility(View.INVISIBLE);
        }else {
            cropView.setSize(MainActivity.SCREEN_WIDTH, MainActivity.FRAMENT_HEIGHT);
            cropView.initRect();
            cropView.setVisibility(View.VISIBLE);
            if (CameraService.isRun) cropView.setTouch(false);
        }
    }

     /**
      * Clamps the crop rectangle to the preview area and saves it together with the area size. For
      * a 1080-wide area, a rectangle from -5 to 1200 is saved as 0 to 1080. Only the outer edges
      * are clamped.
      */
     private void screenRect(){
        Rect rect=cropView.getRect();
        int width=MainActivity.SCREEN_WIDTH;
        int height=MainActivity.FRAMENT_HEIGHT;
        int left=rect.left;
        int top=rect.top;
        int right=rect.right;
        int bottom=rect.bottom;
        if (left<0)       left=0;
        if (top<0)        top=0;
        if (right>width)  right=width;
        if (bottom>height)  bottom=height;

        setPrefer(activity,"movieLeft",left);
        setPrefer(activity,"movieTop",top);
        setPrefer(activity,"movieRight",right);
        setPrefer(activity,"movieBottom",bottom);
        setPrefer(activity,"movieWidth",width);
        setPrefer(activity,"movieHeight",height);
        log(this,"CROP SCREEN["+left+"X"+top+"X"+width+"X"+height+"]");
    }

    /**
     * Closes the record fan, then sets the main button icon: a camera while recording, pause when
     * paused, and record otherwise. Each icon has a 90-degree variant for landscape.
     */
    public void showButtonMode(int mode){
        hideRecordButton();
        int imgResId=0;

        if ( mode == RECORD_VIDEO ) {
            if (screenMode==0) imgResId = R.drawable.ic_cam;
            else imgResId = R.drawable.ic_cam90;

        }else if ( mode == RECORD_PAUSE ) {
            if (screenMode==0) imgResId = R.drawable.icn_pause;
            else imgResId = R.drawable.icn_pause90;

        }else{
            if (screenMode==0) imgResId = R.drawable.ic_record;
            else imgResId = R.drawable.ic_record90;
        }

        Drawable drawable = DrawableUtil.withContext(activity)
                .withColor(R.color.grey_dark)
                .withDrawable(imgResId)
                .tint()
                .get();
        btnRoundEx.setImageDrawable(drawable);
    }

    /**
     * Shows or hides all eight settings buttons together. serviceStart hides them, recodStop shows
     * them again, and recordPause leaves them hidden.
     */
    private void buttonEnable(boolean isEnable){
        if (isEnable){
            btnOrient.setVisibility(View.VISIBLE);
            btnCrop.setVisibility(View.VISIBLE);
            btnVflip.setVisibility(View.VISIBLE);
            btnFlip.setVisibility(View.VISIBLE);
            btnFocus.setVisibility(View.VISIBLE);
            btnQuest.setVisibility(View.VISIBLE);
            btnScreen.setVisibility(View.VISIBLE);
            btnStable.setVisibility(View.VISIBLE);
        }else {
            btnOrient.setVisibility(View.INVISIBLE);
            btnCrop.setVisibility(View.INVISIBLE);
            btnVflip.setVisibility(View.INVISIBLE);
            btnFlip.setVisibility(View.INVISIBLE);
            btnFocus.setVisibility(View.INVISIBLE);
            btnQuest.setVisibility(View.INVISIBLE);
            btnScreen.setVisibility(View.INVISIBLE);
            btnStable.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * ****************************************************************************
     *  Show Button Animation
     * ***************************************************************************
     */

    private void showScreenButton(){
        ValueAnimator animator = screenAnimation(500,true);
        animator.start();
    }
    private void hideScreenButton(){
        ValueAnimator animator = screenAnimation(500,false);
        animator.start();
    }

    /**
     * radius is a quarter of the 240 dp fan radius, 60 dp, so the four buttons stop at 60, 120,
     * 180 and 240 dp.
     */
    int radiusValue=0,radius=0;
    /**
     * Each settings button follows the animated radius until it reaches its own cap. On opening
     * they move out together and stop one by one; at 90 dp, btnVflip stays at 60 while the other
     * three sit at 90. Closing reverses this.
     */
    private ValueAnimator screenAnimation(long time,boolean isShow){
        isScreenOpen=isShow;
        radiusValue=(int)AppUtil.dp2px(activity,240);
        radius =(int) (radiusValue / 4.0f);
        final ValueAnimator animator;
        if (isShow) animator = ValueAnimator.ofInt(0, radiusValue );
        else animator = ValueAnimator.ofInt(radiusValue,0);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                if (value < radius){
                    ConstraintLayout.LayoutParams params0 = (ConstraintLayout.LayoutParams)btnVflip.getLayoutParams();
                    params0.circleRadius = value;
                    btnVflip.setLayoutParams(params0);
                }else{
                    ConstraintLayout.LayoutParams params0 = (ConstraintLayout.LayoutParams)btnVflip.getLayoutParams();
                    params0.circleRadius =  radius;
                    btnVflip.setLayoutParams(params0);
                }

                if (value < radius*2){
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams)btnFlip.getLayoutParams();
                    params1.circleRadius = value;
                    btnFlip.setLayoutParams(params1);
                }else{
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams)btnFlip.getLayoutParams();
                    params1.circleRadius =  radius*2;
                    btnFlip.setLayoutParams(params1);
                }

                if (value < radius*3){
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)btnFocus.getLayoutParams();
                    params2.circleRadius = value;
                    btnFocus.setLayoutParams(params2);
                }else{
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)btnFocus.getLayoutParams();
                    params2.circleRadius =  radius*3;
                    btnFocus.setLayoutParams(params2);
                }

                if (value < radius*4){
                    ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams)btnStable.getLayoutParams();
                    params3.circleRadius = value;
                    btnStable.setLayoutParams(params3);
                }else{
                    ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams)btnStable.getLayoutParams();
                    params3.circleRadius =  radius*4;
                    btnStable.setLayoutParams(params3);
                }

            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The buttons appear when an opening starts and disappear only when a closing
                // ends, so they stay visible while they move.
                if (!isShow) return;

                btnVflip.setVisibility(View.VISIBLE);
                btnFlip.setVisibility(View.VISIBLE);
                btnFocus.setVisibility(View.VISIBLE);
                btnStable.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow) return;
                btnVflip.setVisibility(View.GONE);
                btnFlip.setVisibility(View.GONE);
                btnFocus.setVisibility(View.GONE);
                btnStable.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private void showRecordButton(){
        ValueAnimator animator = recordAnimation(500,true);
        animator.start();
    }
    private void hideRecordButton(){
         ValueAnimator animator = recordAnimation(500,false);
        animator.start();
    }

    /**
     * All four record buttons share one radius, animated between 0 and 80 dp over the given time
     * with a linear interpolator.
     */
    private ValueAnimator recordAnimation(long time, boolean isShow){
        isRecordOpen=isShow;
        final ValueAnimator animator;
        if (isShow) animator = ValueAnimator.ofInt(0,(int)AppUtil.dp2px(activity,80));
        else animator = ValueAnimator.ofInt((int)AppUtil.dp2px(activity,80),0);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)fab1.getLayoutParams();
                params.circleRadius = value;
                fab1.setLayoutParams(params);

                ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams)fab2.getLayoutParams();
                params1.circleRadius = value;
                fab2.setLayoutParams(params1);

                ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams)fab3.getLayoutParams();
                params2.circleRadius = value;
                fab3.setLayoutParams(params2);

                ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams)fab4.getLayoutParams();
                params3.circleRadius = value;
                fab4.setLayoutParams(params3);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isShow) return;

                // Which pair appears is decided when the animation starts: pause and stop while
                // the service runs, start and photo otherwise.
                if (CameraService.isRun) {
                    fab3.setVisibility(View.INVISIBLE);
                    fab4.setVisibility(View.INVISIBLE);

                    fab1.setVisibility(View.VISIBLE);
                    fab2.setVisibility(View.VISIBLE);
                }else {
                    fab1.setVisibility(View.INVISIBLE);
                    fab2.setVisibility(View.INVISIBLE);

                    fab3.setVisibility(View.VISIBLE);
                    fab4.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isShow) return;

                // After a closing, all four buttons are GONE, so they take no taps and no space.
                fab1.setVisibility(View.GONE);
                fab2.setVisibility(View.GONE);
                fab3.setVisibility(View.GONE);
                fab4.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }


}
