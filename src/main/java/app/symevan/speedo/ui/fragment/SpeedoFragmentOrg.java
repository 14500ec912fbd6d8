/*
 * Runs the speedometer screen. It sizes its regions from the screen values held by MainActivity
 * and hosts a swipeable ViewPager of skins, an info panel and start and pause buttons. It
 * registers with MainService as a GpsListener while its view exists and passes each GPS update to
 * the info view and to the selected skin. The buttons move a state value stored in MainService
 * between 0 (stopped), 1 (running) and 2 (paused), and changeButtonImage redraws the buttons from
 * that value. The selected skin index is kept in the "SKIN" preference so the same skin reappears
 * next time.
 */
package app.symevan.speedo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RecordSendRequest;
import app.symevan.speedo.data.gps.GpsListener;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ui.modal.ModalListener;
import app.symevan.speedo.ui.modal.ModalRecordSave;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.ui.skin.DepthPageTransformer;
import app.symevan.speedo.ui.skin.SkinPagerAdapter;
import app.symevan.speedo.ui.view.SpeedBarView;
import app.symevan.speedo.ui.view.SpeedInfoView;
import app.symevan.speedo.ui.view.obj.BannerView;
import app.symevan.speedo.util.Banner;
import app.symevan.speedo.util.BannerUtil;

import com.google.android.material.tabs.TabLayout;

public class SpeedoFragmentOrg extends Fragment implements GpsListener {
    private final boolean LOG = true;
    /**
     * These static sizes are rewritten each time onCreateView runs, so other classes reading them
     * see the values from the most recently created instance.
     */
    public static int containerHeight ;
    public static int skinHeight ;
    public static int skinWidth ;
    private int bar_height = 0;
    private int info_height = 0;
    private int paddingPixel = 0;
    private static boolean isRun;
    /**
     * Set to true when clickPause pauses and back to false when it restarts. It is public static
     * so it can be read without a fragment reference.
     */
    public static boolean isPause;

    private ViewGroup rootView = null;
    private ConstraintLayout ll_container = null;
    private FrameLayout ll_skin  = null;
    private LinearLayout ll_btn  = null;
    private LinearLayout ll_info = null;

    private MyModalView modal = null;
    private SpeedInfoView speedInfoView = null;
    private SpeedBarView speedBarView = null;

    private ImageButton btnStart;
    private ImageButton btnPause;
    private ViewPager viewPager = null;
    private SkinPagerAdapter viewPagerAdapter = null;
    private TabLayout tabLayout = null;
    private DepthPageTransformer pageTransformer = null;

    /**
     * Index of the skin page that receives speed, timer and clear drawing. It is loaded from the
     * preference, then updated whenever a page is selected.
     */
    private int skinIndex = 0;

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        MainActivity.log(LOG, this, " * SPEEDO FRAGMENT START " );
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_speedo, container, false);

        // Integer math, evaluated left to right. With FRAMENT_HEIGHT 1400, containerHeight is
        // 5600/7 = 800, bar_height is 800/4 = 200 and info_height is 1400 - 800 = 600.
        bar_height       = MainActivity.FRAMENT_HEIGHT*4/7 / 4 ;
        containerHeight = MainActivity.FRAMENT_HEIGHT*4/7 ;
        info_height      = MainActivity.FRAMENT_HEIGHT - containerHeight  ;
        paddingPixel     = MainActivity.PADDING ;

        // The skin area is the container minus the button bar and the padding on top and bottom.
        // With PADDING 20 that gives 800 - 200 - 40 = 560.
        skinHeight  = containerHeight - bar_height - MainActivity.PADDING*2 ;
        skinWidth  = MainActivity.SCREEN_WIDTH - MainActivity.STAUTS_HEIGHT ;

        // This must run before layout(), because layout() opens the ViewPager on skinIndex. The
        // current value (0) is the default when nothing is saved.
        skinIndex = AppCommon.getPrefer(getActivity(),"SKIN",skinIndex) ;

        // VIEW INIT ---------------------------  LAYOUT
        layout();
        // Called after layout() because that is where btnStart and btnPause are assigned. The
        // state comes from MainService, so a recording still in progress shows the stop and pause
        // icons.
        changeButtonImage() ;

        // Paired with removeListener in onDestroyView, so GPS callbacks reach this fragment only
        // while its views exist.
        MainService.addListener(this);
        Banner banner = BannerUtil.getBannerBar() ;
        // A banner is shown inside the button bar only when BannerUtil returns one.
        if ( banner != null ) new BannerView(getActivity(),ll_btn,banner).showSide(true);
        MainActivity.log(LOG , this , " ********************  SIZE FRAGMENT END " ) ;
        return rootView ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log(this, "SPEEDO FRAGMENT DESTORY ");
        // Saves the page index again on teardown, in addition to the save made on each page
        // selection. viewPager is assigned in layout(), so it is set by this point.
        AppCommon.setPrefer(getActivity(), "SKIN", viewPager.getCurrentItem());
        MainService.removeListener(this);
    }

    @Override public void gpsStart() { LogUtil.log(this, "* GPS LISTEN START "); }

    @Override public void gpsFail ( String msg ) { LogUtil.log(this, "* GPS LISTEN FAIL " + msg); }

    /**
     * A connection can follow a state change, so the buttons are redrawn from the current state.
     */
    @Override public void gpsConnect() { LogUtil.log(this, "********************* GPS CONNECT "); changeButtonImage(); }

    @Override public void gpsClose() { LogUtil.log(this, "* GPS CLOSE "); }

    /**
     * Draws a speed of zero on the selected skin. Any exception is passed to MainActivity.err
     * instead of being thrown to the caller.
     */
    @Override
    public void gpsMoveNot() {
        try {
            viewPagerAdapter.getSkin(skinIndex).drawSpeed(0);
        } catch ( Exception exc ) { MainActivity.err(exc) ; }
    }

    @Override
    public void gpsData( int state , RecordData L ) {
        // The state argument is not used. The info panel gets the whole record and the selected
        // skin gets only its speed.
        speedInfoView.setRecordData(L);   // 현정보 뿌려주기..
        viewPagerAdapter.getSkin(skinIndex).drawSpeed(L.getSpeed());
    }

    @Override
    public void gpsDisable() { LogUtil.log(this, "* GPS LISTENER GPS DISABLE "); }

    @Override
    public void gpsEnable() { LogUtil.log(this, "* GPS LISTENER GPS ENABLE "); }

    /**
     * Forwards the seconds value to the selected skin, with exceptions reported the same way as in
     * gpsMoveNot.
     */
    public void gpsTimer ( int sec ) {
        try {
            viewPagerAdapter.getSkin(skinIndex).timer(sec);
        } catch ( Exception exc ) { MainActivity.err(exc) ; }
    }

    public void setRecordData ( RecordData L ) {
        speedInfoView.setRecordData(L) ;
        changeButtonImage() ;
    }

    /**
     * Clears the shared RecordData from MainService in place and shows the cleared record. It then
     * blanks the skin and sets the state to 0, so the buttons return to start.
     */
    public void reset ( ) {
        RecordData newL = MainService.getRecordData() ;
        newL.clear();
        speedInfoView.setRecordData(newL) ;
        viewPagerAdapter.getSkin(skinIndex).drawClear();
        MainService.setState(getActivity(),0);
        changeButtonImage() ;
    }

    /**
     * reset() runs first, so the screen and state are back to stopped before the send request is
     * created.
     */
    public void recordSave() {
        LogUtil.log(this, "********** RECORD SAVE RESET & SEND ");
        reset() ;
        new RecordSendRequest(this).sendList() ;
    }

    public void recordDelete() {
        reset() ;
    }

    /**
     * Opens the "today" web menu only when the "rank_on" preference is true, which is the default.
     * Exceptions, such as a null activity after the fragment has been detached, are caught and
     * reported.
     */
    public void recordSendSuccess(){
        LogUtil.log(this, " RECORD SEND SUCCESS");
        try {
            boolean rank_on = AppCommon.getPrefer(getActivity(),"rank_on",true);
            MainActivity.log(this , "SEND SUCCESS " + rank_on ) ;
            if ( rank_on == false ) return ;
            ((MainActivity) getActivity()).moveWebMenu(R.id.web_menu_today);
        } catch (Exception e) { MainActivity.err(e) ; }
    }

    /**
     * From state 0 it starts recording. From any other state it stops the service and then decides
     * whether the record may be saved.
     */
    public void clickStart() {
        MainActivity.log(LOG,this,"STATE["+MainService.getState()+"]" ) ;
        if ( MainService.getState() == 0 ) { //  STOP -> START
            LogUtil.log(this, " * CLICK START ");
            // The state is set and the buttons redrawn before the foreground service is started.
            MainService.setState(getActivity(),1);
            changeButtonImage() ;

            MainActivity speedoActivity = (MainActivity) getActivity(); // 포그라운드 서비스 모드로 구동함.
            Intent serviceIntent = new Intent(speedoActivity, MainService.class);
            speedoActivity.startForegroundService(serviceIntent);
        } else {                                                  // START or PAUSE -> END
            LogUtil.log(this, " * CLICK STOP ");
            // Failures to stop the service are ignored, so the save decision still runs.
            try { getActivity().stopService(new Intent(getActivity(), MainService.class)); } catch (Exception e) { }
            RecordData L = MainService.getRecordData();
            if ( L == null  ) return ;

            // The distance is compared in the unit that matches the 300 m message: 0.25 is reset
            // with a notice, while 0.3 or more opens the save dialog.
            if ( L.getDistance() < 0.3 ) {
                MainActivity.showText("300m 이하 기록은 저장할 수 없습니다");
                reset() ;
                return ;
            } else {
                // The state stays at 2 while the dialog is open. If the dialog returns a result
                // other than 1 or 2, nothing is reset and the state remains 2.
                MainService.setState(getActivity(),2);
                changeButtonImage();

                // 거리가 300m 이상인 경우만 저장한다.
                modal = new ModalRecordSave((MainActivity) getActivity(), R.layout.modal_record_save);
                modal.openUp();
                modal.setModalListener(new ModalListener() {
                    @Override
                    public void modalClose(int result) {
                        // A result of 1 saves and sends the record, and a result of 2 discards it.
                        // Both paths end in reset().
                        if (result == 1) { recordSave(); }
                        else if (result == 2) { recordDelete(); }
                    }
                });
            }
        }
    }

    /**
     * Toggles between 1 (pause, which stops the service) and 2 (restart, which starts it again in
     * the foreground). In state 0 it only redraws the buttons.
     */
    public void clickPause() {
        if ( MainService.getState() == 1 ) {
            LogUtil.log(this, " * CLICK PAUSE ");
            isPause = true;
            MainService.setState(getActivity(), 2);
            getActivity().stopService(new Intent(getActivity(), MainService.class)); // 스레드 종료.
        } else if ( MainService.getState() == 2 ){
            LogUtil.log(this, " * CLICK RESTART ");
            isPause = false;
            MainService.setState(getActivity(), 1);

            MainActivity speedoActivity = (MainActivity) getActivity(); // 포그라운드 서비스 모드로 구동함.
            Intent serviceIntent = new Intent(speedoActivity, MainService.class);
            speedoActivity.startForegroundService(serviceIntent);
        }
        changeButtonImage();
    }

    /**
     * States other than 0, 1 and 2 leave both buttons as they are. In state 0 the pause button is
     * hidden.
     */
    public void changeButtonImage() {
        int state = MainService.getState() ;
        MainActivity.log(this, "CHANGE BUTTTON ["+state+"]");
        if (state == 0) {
            btnPause.setVisibility(View.GONE);
            btnStart.setImageResource(R.drawable.ic_start) ;
        } else if ( state == 1 ) {
            // text out 처리 하지 않고 아이콘으로 대체한다
            btnPause.setVisibility(View.VISIBLE);
            btnPause.setImageResource(R.drawable.ic_pause);
            btnStart.setImageResource(R.drawable.ic_stop) ;
        } else if ( state == 2 ) {
            btnPause.setVisibility(View.VISIBLE);
            btnPause.setImageResource(R.drawable.ic_restart);
            btnStart.setImageResource(R.drawable.ic_stop) ;
        }
    }

    /**
     * Depends on the sizes and skinIndex set in onCreateView, and assigns every view field used by
     * the callbacks.
     */
    public void layout() {
        // VIEW
        ll_container = rootView.findViewById(R.id.skin_container);
          ll_skin = rootView.findViewById(R.id.ll_skin);
          ll_btn  = rootView.findViewById(R.id.ll_btn);
          ll_info = rootView.findViewById(R.id.ll_info);

          viewPager = rootView.findViewById(R.id.viewPager);
          tabLayout = rootView.findViewById(R.id.tabLayout);
          pageTransformer = new DepthPageTransformer();
          viewPagerAdapter = new SkinPagerAdapter ( (MainActivity)getActivity() );

          viewPager.setAdapter(viewPagerAdapter);
          // The page is set before the change listener is added, so this initial selection does
          // not trigger the listener's preference save.
          viewPager.setCurrentItem( skinIndex );
          viewPager.setPageTransformer(true, pageTransformer);
          viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
              @Override public void onPageScrolled(int i, float v, int i1) { }
              @Override public void onPageScrollStateChanged(int i) { }
              @Override
              public void onPageSelected(int i) {
                  // Reads the pager's current item and saves it at once, so the selected skin
                  // survives even if onDestroyView never runs.
                  skinIndex = viewPager.getCurrentItem() ;
                  AppCommon.setPrefer(getActivity(),"SKIN",skinIndex);
              }
          });

          // The tabs follow the pager pages and refresh when the adapter's data changes.
          tabLayout.setupWithViewPager(viewPager, true );

          // 스킨 컨테이너 영역
        ViewGroup.LayoutParams   contain_lp  = ll_container.getLayoutParams();
        contain_lp.height   = containerHeight ;
        ll_container.setLayoutParams(contain_lp);
        ll_container.setPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);

        // 속도 프래임 영역
        ViewGroup.LayoutParams  speed_lp     = ll_skin.getLayoutParams();
        speed_lp.height   = skinHeight ;
        ll_skin.setLayoutParams(speed_lp);

        // 뷰페이저 영역
        ViewGroup.LayoutParams   page_lp     = viewPager.getLayoutParams();
        page_lp.height   = skinHeight ;
        viewPager.setLayoutParams(page_lp);

          // 버튼 프래임 영역 컨트롤
        ViewGroup.LayoutParams   btnFr_lp    = ll_btn.getLayoutParams();
        btnFr_lp.height   = bar_height ;
        ll_btn.setLayoutParams(btnFr_lp);
        ll_btn.setPadding(paddingPixel,paddingPixel,paddingPixel,0);

        // 정보 영역 컨트롤
        LinearLayout.LayoutParams   info_w      = (LinearLayout.LayoutParams) ll_info.getLayoutParams();
        info_w.height = info_height;
        ll_info.setLayoutParams(info_w);

        TextView txt_ver = rootView.findViewById(R.id.txt_version) ;
        txt_ver.setText("ver Ⅱ.2.1.8");
        txt_ver.setTypeface(MainActivity.font());
        txt_ver.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);

        // The info view is built over ll_info and first shows the RecordData singleton, before any
        // GPS update arrives.
        speedInfoView = new SpeedInfoView((MainActivity) getActivity(), ll_info);
        speedInfoView.setRecordData(RecordData.getInstance());

            // 시작 버튼
        btnStart = rootView.findViewById( R.id.btn_start );
        btnStart.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View v ) { clickStart(); }
        });

            // 멈춤 버튼
        btnPause = rootView.findViewById( R.id.btn_pause );
        btnPause.setOnClickListener( new View.OnClickListener() {
            @Override public void onClick(View view) {
                clickPause();
            }
        });

        ViewGroup.LayoutParams btn_s = btnStart.getLayoutParams();
        // The start button is 1.2 times the bar height, for example 240 when bar_height is 200.
        // That is larger than the bar it sits in.
        btn_s.width     = (int)(bar_height*1.2);
        btn_s.height    = (int)(bar_height*1.2);
        btnStart.setLayoutParams(btn_s);
        ((ViewGroup.MarginLayoutParams)btnStart.getLayoutParams()).bottomMargin = paddingPixel ;

        ViewGroup.LayoutParams btn_p = btnPause.getLayoutParams();
        // With bar_height 200, the pause button is 160 square, with a bottom margin of
        // paddingPixel + 80 and a right margin of 180, which places it beside the start button.
        btn_p.width     = (int)(bar_height*0.8);
        btn_p.height    = (int)(bar_height*0.8);
        btnPause.setLayoutParams(btn_p);
        ((ViewGroup.MarginLayoutParams)btnPause.getLayoutParams()).bottomMargin = paddingPixel + (int)(bar_height*0.4) ;
        ((ViewGroup.MarginLayoutParams)btnPause.getLayoutParams()).rightMargin  = (int)(bar_height*0.9);
    }
}
