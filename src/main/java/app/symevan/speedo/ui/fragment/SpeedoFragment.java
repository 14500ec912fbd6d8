/*
 * Hosts the speedometer screen. onCreateView sizes the containers from the activity's fragment
 * height and builds a pager of skins, an info panel, the record buttons and a banner, then
 * registers with MainService as a GPS listener until onDestroyView removes it. GPS callbacks push
 * the speed into the current skin and the record figures into the info panel. Timer ticks from
 * runnable or gpsTimer make both the skin and the RecordStarter blink. The selected skin index
 * lives in the SKIN preference: it is read on creation and written on page selection and on
 * destruction.
 */
package app.symevan.speedo.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.PermissionCheck;
import app.symevan.speedo.R;
import app.symevan.speedo.data.gps.GpsListener;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.ui.skin.DepthPageTransformer;
import app.symevan.speedo.ui.skin.SkinPagerAdapter;
import app.symevan.speedo.ui.view.SpeedBarView;
import app.symevan.speedo.ui.view.SpeedInfoView;
import app.symevan.speedo.util.Banner;
import app.symevan.speedo.util.BannerUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.io.File;

public class SpeedoFragment extends Fragment implements GpsListener {

    private final boolean LOG = true;
    private int bar_height = 0;
    private int info_height = 0;
    private int paddingPixel = 0;
    private ViewGroup rootView = null;
    private ConstraintLayout ll_container = null;
    private FrameLayout ll_skin = null;
    private LinearLayout ll_btn = null;
    private LinearLayout ll_info = null;
    private ImageView imgBanner = null;
    private MyModalView modal = null;

    private SpeedInfoView speedInfoView = null;
    private SpeedBarView speedBarView = null;

    private ViewPager viewPager = null;
    private SkinPagerAdapter viewPagerAdapter = null;
    private DepthPageTransformer pageTransformer;
    private TabLayout tabLayout = null;

    private static boolean isRun = false;
    public static boolean isPause = false;
    private ImageButton btnStart;
    private ImageButton btnPause;
    private RecordStarter starter = null;
    private Handler mHandler = null;


    /**
     * Tick counter advanced by runnable and passed to the starter and skin, whose blink colour
     * follows its parity.
     */
    private int count = 0;
    /**
     * Index of the skin on display; all drawing calls address this skin in the adapter.
     */
    private int skinIndex = 0;
    /**
     * Link of the current banner. It is null when there is no banner, and clicks are ignored while
     * it is null.
     */
    private String bannerUrl = null;

    /**
     * Static so other classes can read the sizes computed in onCreateView.
     */
    public static int containerHeight = 0;
    public static int skinHeight = 0;
    public static int skinWidth = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.log(LOG, this, " * SPEEDO FRAGMENT START ");

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_speedo, container, false);

        // Example with FRAMENT_HEIGHT 1400: containerHeight is 800, bar_height 200 and info_height
        // 600. With PADDING 20, skinHeight is 800 − 200 − 40 = 560. The info panel takes the
        // remaining three sevenths.
        containerHeight = MainActivity.FRAMENT_HEIGHT * 4 / 7;

        bar_height = containerHeight / 4;
        info_height = MainActivity.FRAMENT_HEIGHT - containerHeight;
        paddingPixel = MainActivity.PADDING;

        skinHeight = containerHeight - bar_height - (MainActivity.PADDING * 2);
        skinWidth = MainActivity.SCREEN_WIDTH - MainActivity.STAUTS_HEIGHT;

        // Restores the last skin, with the current index 0 as the default.
        skinIndex = AppCommon.getPrefer(getActivity(), "SKIN", skinIndex);

        // The starter must exist before layout, which hands it the buttons.
        starter = new RecordStarter((MainActivity) getActivity(), this);
        layout();

        // Registered after layout so the callbacks find the views already built.
        MainService.addListener(this);

        PermissionCheck check = new PermissionCheck();
        // Permission is requested only when the speed permission check fails.
        if (!check.checkSpeedPermission(getActivity())) {
            check.askPermission(getContext());
        }

        MainActivity.log(true, this, " ********************  SIZE FRAGMENT END ");

        return rootView;
    }

    /**
     * Increments count and forwards it to the starter and the current skin. Each call is guarded
     * separately, so a failure in one does not stop the other.
     */
    public void runnable() {
        count++;
        try {
            if (starter != null) {
                starter.timer(count);
            }
        } catch (Exception e) {

        }
        try {
            viewPagerAdapter.getSkin(skinIndex).timer(count);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Zeroes the current skin's speed and clears the info panel; RecordStarter.reset calls it.
     */
    public void resetView() {
        viewPagerAdapter.getSkin(skinIndex).drawSpeed(0);
        speedInfoView.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log(this, "SPEEDO FRAGMENT DESTORY ");

        // Saves the pager's current page so the same skin reopens on the next creation.
        AppCommon.setPrefer(getActivity(), "SKIN", viewPager.getCurrentItem());
        // Unregisters so the service stops calling into a destroyed view.
        MainService.removeListener(this);
    }

    @Override
    public void gpsStart() {
        LogUtil.log(this, "* GPS LISTEN START ");
    }

    @Override
    public void gpsFail(String errorMsg) {
        LogUtil.log(this, "* GPS LISTEN FAIL " + errorMsg);
    }

    @Override
    public void gpsConnect() {
        LogUtil.log(this, "********************* GPS CONNECT ");
        // Refreshes the record buttons once GPS connects, provided the starter has been built.
        if (starter != null) {
            RecordStarter.changeButtonImage();
        }
    }

    @Override
    public void gpsClose() {
        LogUtil.log(this, "* GPS CLOSE ");

    }

    @Override
    public void gpsMoveNot() {
        try {
            // With no movement, the skin draws zero speed.
            viewPagerAdapter.getSkin(skinIndex).drawSpeed(0);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    @Override
    public void gpsData(int sp, RecordData data) {
        // The skin is drawn from data.getSpeed(), not from sp.
        speedInfoView.setRecordData(data);
        viewPagerAdapter.getSkin(skinIndex).drawSpeed(data.getSpeed());
    }

    @Override
    public void gpsDisable() {
        LogUtil.log(this, "* GPS LISTENER GPS DISABLE ");
    }

    @Override
    public void gpsEnable() {
        LogUtil.log(this, "* GPS LISTENER GPS ENABLE ");
    }

    /**
     * Does the same forwarding as runnable, but takes count from the caller, leaves the field
     * untouched, and updates the skin first.
     */
    public void gpsTimer(int count) {
        try {
            viewPagerAdapter.getSkin(skinIndex).timer(count);
        } catch (Exception e) {
            MainActivity.err(e);
        }
        try {
            if (starter != null) {
                starter.timer(count);
            }
        } catch (Exception e) {

        }
    }

    public void setRecordData(RecordData data) {
        speedInfoView.setRecordData(data);
        // Refreshes the record buttons as well, since new record data can come with a state
        // change.
        if (starter != null) {
            RecordStarter.changeButtonImage();
        }
    }

    //**************************************************
    // SPEEDO LAYOUT
    //**************************************************
    public void layout() {

        // root container
        ll_container = (ConstraintLayout) rootView.findViewById(R.id.skin_container);
        ll_skin = (FrameLayout) rootView.findViewById(R.id.ll_skin);
        ll_btn = (LinearLayout) rootView.findViewById(R.id.ll_btn);
        ll_info = (LinearLayout) rootView.findViewById(R.id.ll_info);

        // skin View Pager & Tab
        viewPager = (ViewPager)rootView.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        pageTransformer = new DepthPageTransformer();
        viewPagerAdapter = new SkinPagerAdapter((MainActivity) getActivity());
        // The adapter is set before setCurrentItem so the restored index can be selected.
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(this.skinIndex);
        viewPager.setPageTransformer(true, this.pageTransformer);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the new skin at once, so later drawing and the preference follow the
                // swipe.
                skinIndex = viewPager.getCurrentItem();
                AppCommon.setPrefer(getActivity(), "SKIN", skinIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A new banner is loaded each time scrolling comes to rest.
                    case ViewPager.SCROLL_STATE_IDLE:
                        changeBanner();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
        tabLayout.setupWithViewPager(viewPager, true);

        /**
         * root container linear size
         */
        ViewGroup.LayoutParams cparams = ll_container.getLayoutParams();
        // containerHeight covers the skin and button area together, with PADDING on all four
        // sides.
        cparams.height = containerHeight;
        ll_container.setLayoutParams(cparams);
        ll_container.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

        /**
         * skin container
         */
        ViewGroup.LayoutParams skparams = ll_skin.getLayoutParams();
        skparams.height = skinHeight;
        ll_skin.setLayoutParams(skparams);

        ViewGroup.LayoutParams vparams = viewPager.getLayoutParams();
        // The pager gets the same height as its frame so skins fill it.
        vparams.height = skinHeight;
        viewPager.setLayoutParams(vparams);

        /**
         * button container
         */
        ViewGroup.LayoutParams bparams = ll_btn.getLayoutParams();
        bparams.height = bar_height;
        ll_btn.setLayoutParams(bparams);
        // No bottom padding, so the buttons use the full bar height.
        ll_btn.setPadding(paddingPixel, paddingPixel, paddingPixel, 0);

        /**
         * info container
         */
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_info.getLayoutParams();
        // The params are cast to LinearLayout params, so ll_info must sit inside a LinearLayout.
        params.height = info_height;
        ll_info.setLayoutParams(params);

        TextView version = (TextView) rootView.findViewById(R.id.txt_version);
        version.setText("ver Ⅱ.2.1.8");
        version.setTypeface(MainActivity.font());
        version.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // info view draw
        speedInfoView = new SpeedInfoView((MainActivity) getActivity(), ll_info);
        speedInfoView.setRecordData(RecordData.getInstance());

        btnStart = (ImageButton) rootView.findViewById(R.id.btn_start);

        ViewGroup.LayoutParams params2 = btnStart.getLayoutParams();
        // With bar_height 200, start is 240 px square and pause 160 px square, with a 220 px right
        // margin.
        params2.width = (int) (bar_height * 1.2);
        params2.height = (int) (bar_height * 1.2);
        btnStart.setLayoutParams(params2);
        ((ViewGroup.MarginLayoutParams) btnStart.getLayoutParams()).bottomMargin = paddingPixel;

        btnPause = (ImageButton) rootView.findViewById(R.id.btn_pause);

        ViewGroup.LayoutParams params3 = btnPause.getLayoutParams();
        params3.width = (int) (bar_height * 0.8);
        params3.height = (int) (bar_height * 0.8);
        btnPause.setLayoutParams(params3);
        ((ViewGroup.MarginLayoutParams) btnPause.getLayoutParams()).bottomMargin = paddingPixel;
        ((ViewGroup.MarginLayoutParams) btnPause.getLayoutParams()).rightMargin = (int)(bar_height * 1.1);

        // The buttons are handed over only after sizing; this also sets their icons for the
        // current state.
        starter.setImageButton(btnStart, btnPause);

        // banner
        imgBanner = (ImageView) rootView.findViewById(R.id.img_banner);
        imgBanner.setMinimumHeight(bar_height);
        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bannerUrl == null) return;
                Banner.bannerClick(getActivity(), bannerUrl);
            }
        });

        changeBanner();
    }


    public void changeBanner() {
        // bannerUrl is cleared first, so a missing banner leaves clicks doing nothing; any
        // exception is swallowed.
        try {
            bannerUrl = null;
            Banner banner = BannerUtil.getBannerSpeed();
            if (banner == null) return;

            bannerUrl = banner.getLink();
            Bitmap bitmap = BannerUtil.getBannerBitmap(getActivity(), banner.getImgName());
            if (bitmap == null) return;

            LogUtil.log(this, "SPEED BANNER[" + banner.getImgName() + "]");
            // The still bitmap is shown first. For GIF banners, Glide then loads the file with the
            // same image as placeholder and error fallback.
            imgBanner.setImageBitmap(bitmap);

            if (banner.isGif()) {
                File gif = banner.getFile(getActivity());
                // The GIF plays only when its file exists locally; otherwise the still bitmap
                // stays.
                if (gif != null && gif.exists()) {
                    LogUtil.log(this, "CLOSE GIF[" + gif.getName() + "]");

                    BannerUtil bu = new BannerUtil(getActivity());
                    BitmapDrawable drawable = bu.getBannerImage(banner.getImgName());

                    RequestOptions options = new RequestOptions()
                            .placeholder(drawable)
                            .error(drawable);
                    Glide.with(getActivity())
                            .asGif()
                            .load(gif)
                            .apply(options)
                            .into(imgBanner);

                }
            }
        } catch (Exception e) {
        }
    }

}
