/*
 * Shows one stored ride record in a modal with three tabs (map, graph and info) and lets the user
 * edit, star, upload, share or copy it. The constructor wires the buttons, loads the record
 * through readRecordDB, opens the map tab and then polls run() every 500 ms until loadGpxFile can
 * read the ride's route file. Reading the route file needs both the map build and the modal
 * opening to be finished. When the map draws its path, onPath captures the map and switches to the
 * info tab, whose layout listener then captures the whole window once. The tab methods share
 * ll_container, selectTab, mapBuilder and recordEntity, and the two capture paths keep each
 * capture from running more than once.
 */
package app.symevan.speedo.ui.modal;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.symevan.movie.mov.util.GalleryUtil;
import app.symevan.movie.util.CaptureListener;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.GraphUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.ScreenCapture;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.RecordSendRequest;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.ui.view.RecordEntityView;
import app.symevan.speedo.ui.view.graph.RecordEntityGraph;
import app.symevan.speedo.ui.view.map.MapBuildListener;
import app.symevan.speedo.ui.view.map.NaverMapBuilder;
import app.symevan.speedo.ui.view.obj.BannerView;
import app.symevan.speedo.util.Banner;
import app.symevan.speedo.util.BannerUtil;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.MapView;

import java.util.ArrayList;


public class ModalRecordReadOrg extends MyModalView implements Runnable{

    private final boolean log = true;

    /**
     * Current tab, 1 to 3. It starts at 1 because the constructor opens the map tab first.
     */
    private int selectTab = 1;
    /**
     * Set in onBuild once the map is drawn. loadGpxFile refuses to read the route file until this
     * is true.
     */
    private boolean isComplete = false;
    /**
     * Mirrors the record's course value. "9" means starred and any other value means not starred.
     */
    private String favority = "0";
    /**
     * Result of mapBuilder.readRideFile. onBuild skips the file-copy button when this is 2.
     */
    private int fileExist = 0;

    private LinearLayout ll_container = null;
    private ConstraintLayout ll_edit= null;
    /**
     * Created once by onMapTab and reused on later map visits. graph is rebuilt on every graph
     * visit, while info is built once.
     */
    private View map;
    private View graph;
    private View info;
    private String rideId = null;
    private NaverMapBuilder mapBuilder = null;
    private RecordEntity recordEntity = null;

    private TextView tab1;
    private TextView tab2;
    private TextView tab3;

    /**
     * Starting height for the graph and info views. It grows to the map view's height when that is
     * larger. For example, a FRAMENT_HEIGHT of 1200 gives 800.
     */
    private int tabHeight = MainActivity.FRAMENT_HEIGHT/2 + 200;
    private int tabWidth = MainActivity.SCREEN_WIDTH;

    private EditText edt_route;
    private EditText edt_title;
    private EditText edt_memo;
    private ImageButton btnStar;
    private ImageButton btnUpload;

    /**
     * Drives the polling of run(). It is set to null once the route file has been read or when the
     * modal is released.
     */
    private Handler mHandler  = null;

    private ScreenCapture screenCapture = null;
    /**
     * Path returned by screenCapture.captureView. While either path is non-null, that capture is
     * not repeated.
     */
    private String mapCapture=null;
    private String recordCapture=null;



    /*
     * id = 기록 KEY
     */
    public ModalRecordReadOrg(MainActivity activity, int flag, String id){
        super(activity,flag);
        rideId = id;


        // The capture helper is created and cleared before any callback below can store a new
        // capture.
        screenCapture = new ScreenCapture(mainActivity);
        screenCapture.fileClear();

        LogUtil.log(this," MODAL RECORD READ START["+id+"]");

        ll_container = (LinearLayout)rootView.findViewById(R.id.tap_container);
        ll_edit = (ConstraintLayout) rootView.findViewById(R.id.ll_edit);

        edt_route = (EditText)rootView.findViewById(R.id.edt_route);
        edt_title = (EditText)rootView.findViewById(R.id.edt_title);
        edt_memo = (EditText)rootView.findViewById(R.id.edt_memo);
        // Title and route stay read-only until the info tab enables them. The memo field stays
        // editable on every tab.
        edt_route.setEnabled(false);
        edt_title.setEnabled(false);

        ImageButton imgBack = (ImageButton) rootView.findViewById(R.id.top_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                close(0);
            }
        });


        ImageButton imgUpdate = (ImageButton) rootView.findViewById(R.id.top_delete);
        imgUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                cafeUpload();
            }
        });


        ImageButton btnUpdate = (ImageButton) rootView.findViewById(R.id.img_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                // An empty title blocks the save. Otherwise title, route and memo are copied into
                // recordEntity, written with updateRecord, and the modal closes with result 1.
                String title = edt_title.getText().toString();
                if (title==null||title.length()<1){
                    MainActivity.showText("제목은 1자리 이상 입력해 주세요");
                    return;
                }
                recordEntity.setTitle(title);
                String route  = edt_route.getText().toString();
                recordEntity.setRoute(route);
                String memo = edt_memo.getText().toString();
                recordEntity.setMemo(memo);

                RecordDB recordDB = new RecordDB(activity);
                recordDB.updateRecord(recordEntity);
                close(1);
            }
        });


        //추천루트
        btnStar = (ImageButton) rootView.findViewById(R.id.img_star);
        btnStar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Flips the starred state in the database, the icon and the local field, then
                // closes with result 1.
                DBUtil dbUtil = new DBUtil(mainActivity);

                if("9".equals(favority)){
                    dbUtil.updateFavority(rideId,"0");
                    btnStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_off));
                    favority = "0";
                }else{
                    dbUtil.updateFavority(rideId,"9");
                    btnStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                    favority = "9";
                }
                close(1);
            }
        });

        //서버 전송
        btnUpload = (ImageButton)rootView.findViewById(R.id.img_upload);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                upload();
            }
        });


        tab1 =(TextView)rootView.findViewById(R.id.tab_map);
        tab1.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        onTab(1);
                                    }
                                }
        );

        tab2 =(TextView)rootView.findViewById(R.id.tab_graph);
        tab2.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        onTab(2);
                                    }
                                }
        );

        tab3 =(TextView)rootView.findViewById(R.id.tab_info);
        tab3.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        onTab(3);
                                    }
                                }
        );

        //배너 붙이기
        ImageView bannerView = (ImageView) rootView.findViewById(R.id.img_banner);
        // The banner is attached only when BannerUtil returns one. The BannerView object itself is
        // not kept.
        Banner banner = BannerUtil.getBannerBar();
        if(banner!=null ){
            LogUtil.log(this,"BANNER[" + banner.getImgName()+"]");
            BannerView v = new BannerView(getActivity(),bannerView,banner);
        }

        //DB 읽기
        readRecordDB(id);

        //맵그리기
        onMapTab();

        //길찾기 파일
        mHandler = new Handler();
        // The first readiness check happens 500 ms after construction.
        mHandler.postDelayed(this,500);

    }

    @Override
    public void run() {



        // While the map or the modal is not ready, the check is posted again every 500 ms. After
        // the first real attempt, pending posts are removed and the handler is dropped so release
        // has nothing left to cancel.
        boolean flag = loadGpxFile();
        LogUtil.log(this,"RUNS ");
        if (!flag){
            mHandler.postDelayed(this,500);
            return;
        }
        mHandler.removeCallbacks(this);
        mHandler = null;
    }

    /*
     * 라이딩기록을 카페로 공유한다.
     *
     * */
    public void cafeUpload(){

        String title = null;
        String content=null;
        try {

            // The title gets the "[라이딩기록]" tag, and the content is the route, a newline and then
            // the memo. Both are passed to a cafe write modal opened with type "9".
            title =  edt_title.getText().toString() + "[라이딩기록]";
            content = edt_route.getText().toString();
            content = content+"\n";
            content =  content +  edt_memo.getText().toString();

        }catch (Exception e){
            // 실패하면 그때까지 만든 제목과 내용을 그대로 사용
        }

        ModalCafeWrite modalCafeWrite = new ModalCafeWrite(getActivity(),"9",title,content);
        modalCafeWrite.openSide();

        modalCafeWrite.setModalListener(new ModalResultListener() {
            @Override
            public void modalClose(int type) {
                //아무것도 하지 않음.
            }
            @Override
            public void resultClose(int type, Object data) {
                //아무것도 하지 않음.
            }
        });

    }


    /**
     * 화면에 출력할 정보를 읽어 오는 부분.
     *
     * @param key 기록 KEY
     */
    public void  readRecordDB(String key){
        // Keys shorter than 8 characters are rejected before any database access. On this or a
        // failed read, recordEntity stays null and the fields stay empty.
        if (key==null||key.length()<8){
            MainActivity.showText("기록정보 KEY 값이 없습니다.");
            return;
        }

        RecordDB recordDB = new RecordDB(mainActivity);
        recordEntity = recordDB.readRecord(key);
        if (recordEntity==null){
            MainActivity.showText("기록정보를 읽어 올수 없습니다.");
            return;
        }

        // The star icon follows the record's course value, using the same "9" rule as the star
        // button.
        favority = recordEntity.getCourse();
        if("9".equals(favority)){
            btnStar.setImageResource(R.drawable.ic_star_on);
        }else{
            btnStar.setImageResource(R.drawable.ic_star_off);
        }




        // getUserInfo is called on the singleton before isLogin is read, so the login check runs
        // after it.
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.getUserInfo(mainActivity);
        boolean isLogin = UserInfo.isLogin();

        LogUtil.log(this,"RECORD READ["+key+"]["+recordEntity.getSend()+"]["+UserInfo.isLogin()+"]");
        //전송버튼
        if(recordEntity.getSend()==0 && isLogin){ // 미전송이고,,, 로그인 상태
            btnUpload.setVisibility(View.VISIBLE);
        }else{
            btnUpload.setVisibility(View.GONE);
        }

        edt_title.setText(recordEntity.getTitle());
        edt_route.setText(recordEntity.getRoute());
        edt_memo.setText(recordEntity.getMemo());


    }


    /*
     * 경로 파일을 저장소로 복사한다.
     *
     */


    public void  fileCopy(){
        // Copies the route file that mapBuilder resolves for this ride. The saved name joins the
        // id and "gpx" with no dot, so "ABCD1234" becomes "ABCD1234gpx". A toast reports success
        // or failure.
        String key  = mapBuilder.getGpxPath(getActivity(),rideId);
        String name = rideId+"gpx";

        if (key==null){

        }else{
            boolean flag = GalleryUtil.saveFile(getActivity(),name,key);
            if (flag) {
                MainActivity.showText("경로 파일이 복사되었습니다.");
            }else{
                MainActivity.showText("경로파일이 복사에 실패하였습니다..");
            }
        }
    }

    /*
     *
     * DB에 경로 저장
     */


    public void  addRoute(){

        // With no track points, the user is told so and the modal closes with 0.
        ArrayList<RecordPoint> trackList=  mapBuilder.getTrakList();
        if (trackList==null || trackList.size()<1){
            MainActivity.showText("경로정보가 없습니다.");
            close(0);
            return;
        }

        if (trackList!=null){
            MainActivity.log(this,"ADD ROUTE1");

            // Replaces the whole stored route: the old GPX route is deleted before the new track
            // list is saved.
            RecordDB db = new RecordDB(getActivity());
            db.deleteGpxRoute();
            db.saveGpxRoute(trackList);
            MainActivity.log(this,"ADD ROUTE2");

            // Sets the "ROUTE" preference to 2 and commits it synchronously before closing with
            // result 2.
            SharedPreferences tempPref = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            SharedPreferences.Editor tempEditor = tempPref.edit();
            tempEditor.putInt("ROUTE", 2);
            tempEditor.commit();

            close(2);
        }
    }

    public void upload(){

        // A local handler, separate from the mHandler field. Message 1 shows the error text in
        // msg.obj, message 0 closes the modal with 1, and other codes are ignored.
        Handler mHandler = new Handler() {
            public void dispatchMessage(Message msg) {
                if (msg.what == 1) {
                    String mMessage = (String) msg.obj;
                    MainActivity.showText("장애" + mMessage);
                }else if (msg.what==0){
                    close(1);
                }
            }
        };
        RecordSendRequest request = new RecordSendRequest(getActivity(),mHandler);
        request.send(recordEntity);
    }

    /**
     *
     * @param tap 선택할 탭 (1: 지도, 2: 그래프, 3: 정보)
     */
    public void onTab(int tap){
        // Tapping the tab that is already selected does nothing, so its view is not rebuilt. Any
        // value other than 1 or 2 opens the info tab.
        if (selectTab==tap) return;
        selectTab= tap;
        tab(selectTab);
        if (selectTab==1){
            onMapTab();
        }else if (selectTab==2){
            onGraphTab();
        }else{
            onInfoTab();
        }

    }

    /**
     * Clears all three tab backgrounds, then highlights the chosen one. Only tab 3 makes title and
     * route editable, matching the edit panel that onInfoTab shows.
     */
    public void tab(int tap){

        tab1.setBackgroundResource(R.drawable.round_tap_off);
        tab2.setBackgroundResource(R.drawable.round_tap_off);
        tab3.setBackgroundResource(R.drawable.round_tap_off);

        if (tap == 1) {
            tab1.setBackgroundResource(R.drawable.round_tap_on);
            edt_title.setEnabled(false);
            edt_route.setEnabled(false);
        }else if (selectTab==2){
            tab2.setBackgroundResource(R.drawable.round_tap_on);
            edt_title.setEnabled(false);
            edt_route.setEnabled(false);
        }else{
            tab3.setBackgroundResource(R.drawable.round_tap_on);
            edt_title.setEnabled(true);
            edt_route.setEnabled(true);

        }
    }

    /**
     * Switches to the info tab and registers a one-shot layout listener that only logs. onTab(3)
     * does nothing if tab 3 is already selected.
     */
    public void onCapture(){
        LogUtil.log(this,"ON CAPTURE");
        onTab(3);

        ll_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                ll_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MainActivity.log(this,"************************************** CAPTRUE");
            }
        });

    }

    /**
     * A map view that already exists is re-added with its track markers instead of being rebuilt.
     */
    public void onMapTab(){
        selectTab= 1;
        ll_edit.setVisibility(View.GONE);
        ll_container.removeAllViews();
        ll_container.setPadding(0,0,0,0);
        if (map!=null){
            mapBuilder.addTrakPathMarker();
            ll_container.addView(map);
            int height = mapBuilder.getView().getHeight();
            if (height>tabHeight) tabHeight = height;
        }else{

            mapBuilder = new NaverMapBuilder(mainActivity, new MapBuildListener() {

                @Override     //맵의 그리기가 완료됨
                public void onBuild() {
                    // Marks the map as drawn so the polling in run() can go on to read the route
                    // file.
                    isComplete=true;

                    LogUtil.log(this,"MAP ON BUILD COMPLETE START["+mapCapture+"]");

                    try {
                        // The add-route button is 48dp square with 48px left and top margins. For
                        // example, at density 2 it is 96px and ends at 148px from the top.
                        ImageButton btnPlus = new ImageButton(mainActivity);
                        btnPlus.setImageResource(R.drawable.gpx_add);
                        btnPlus.setPadding(5, 5, 5, 5);
                        btnPlus.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        btnPlus.setBackgroundResource(R.drawable.round_fill_grey);
                        btnPlus.setElevation(10);

                        btnPlus.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                addRoute();
                            }
                        });

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.height = (int)GraphUtil.convertDp2Pixel(mainActivity,48);
                        params.width = (int)GraphUtil.convertDp2Pixel(mainActivity,48);
                        params.leftMargin =48;
                        params.topMargin =48;
                        ((MapView) map).addView(btnPlus, params);

                        // The file-copy button sits below the add-route button at topMargin =
                        // height + 58. At density 2 that is 154px, leaving a 10px gap. This check
                        // uses fileExist as it stands when onBuild runs.
                        if (fileExist!=2) {
                            btnPlus = new ImageButton(mainActivity);
                            btnPlus.setImageResource(R.drawable.ic_file_copy);
                            btnPlus.setPadding(5, 5, 5, 5);
                            btnPlus.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            btnPlus.setBackgroundResource(R.drawable.round_fill_grey);
                            btnPlus.setElevation(10);
                            btnPlus.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    fileCopy();

                                }
                            });
                            params.height = (int) GraphUtil.convertDp2Pixel(mainActivity, 48);
                            params.width = (int) GraphUtil.convertDp2Pixel(mainActivity, 48);
                            params.leftMargin = 48;
                            params.topMargin = params.height + 58;
                            ((MapView) map).addView(btnPlus, params);
                        }
                    }catch (Exception e){
                        MainActivity.err(e);
                    }

                }

                // Runs when the path is drawn. Only the first call captures, after a 500 ms sleep
                // on the calling thread.
                @Override
                public void onPath() {
                    MainActivity.log(this,"********* ON PATH ["+mapCapture+"]");

                    //지도를 이미 캡쳐한 경우
                    if (mapCapture!=null) return;

                    try {
                        Thread.sleep(500);
                    }catch (Exception e){}

                    mapBuilder.screenCapture(new CaptureListener() {
                        @Override
                        public void capture(Bitmap bitmap) {
                            // The stored map capture path is what blocks later captures. Switching
                            // to tab 3 then triggers the record capture in onInfoTab.
                            mapCapture = screenCapture.captureView(bitmap);
                            MainActivity.log(this,"********* ON MAP ["+mapCapture+"]");
                            onTab(3);
                        }
                    });



                }

                @Override
                public void onMove(LatLng latLng) {

                }

            });

            // If getting or adding the view fails, map stays null, so the next map visit builds a
            // new NaverMapBuilder.
            try {
                map = mapBuilder.getView();
                ll_container.addView(map);
                int height = mapBuilder.getView().getHeight();
                if (height > tabHeight) tabHeight = height;
            }catch (Exception e){
                 LogUtil.log(this," MAP GET VIEW ADD NULL ");
                 MainActivity.err(e);
            }
        }

    }

    /**
     * 경로 디렉토리에 존재하는 경로 파일을 읽어 들이기
     * @return 맵 그리기와 모달 열기가 끝나서 파일 읽기를 시도했으면 TRUE
     */
    public boolean  loadGpxFile(){
        // Both flags must be true. Otherwise false tells run() to try again.
        if (!isComplete ||!ModalBuilder.isOpenComplete){
            return false;
        }
        String routeDir=null;
        try {
            //디렉토리를 읽어 온다.
            routeDir= FileUtil.checkRouteDir();
            // The route directory comes from FileUtil, and the result code is kept in fileExist.
            fileExist =mapBuilder.readRideFile(getActivity(), routeDir, rideId);
            LogUtil.log(this,"GPX FILE["+fileExist+"]");

        } catch (Exception e) {
            MainActivity.err(e);
        }
        // Returns true even when reading threw, so polling stops after one attempt once both flags
        // are set.
        return true;
    }

    public void onGraphTab(){
        selectTab= 2;
        ll_edit.setVisibility(View.GONE);

        ll_container.removeAllViews();
        ll_container.setPadding(15,40,15,15);


        // The chart is built from the track points that mapBuilder loaded from the route file.
        ArrayList<RecordPoint> trakList=  mapBuilder.getTrakList();
        RecordEntityGraph chart = new RecordEntityGraph(mainActivity,trakList);
        try {
            graph= chart.getGraph(tabWidth,tabHeight);
        }catch (Exception e){
            MainActivity.err(e);
        }
        // When no graph view is produced, a centered text message fills the container instead.
        if (graph==null){
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView txtInfo = new TextView(mainActivity);
            txtInfo.setText("경로 정보를 가지고 올수 없습니다.");
            txtInfo.setGravity(Gravity.CENTER);
            ll_container.addView(txtInfo,param);
        }else{
            ll_container.addView(graph);
        }
    }


    public void onInfoTab(){
        selectTab= 3;
        ll_edit.setVisibility(View.VISIBLE);
        ll_container.removeAllViews();
        ll_container.setPadding(15,40,15,15);
        if (info==null){
            // The info view is built once from recordEntity with mode 1 and the current tab size,
            // then reused on later visits.
            RecordEntityView recordView = new RecordEntityView(mainActivity,tabWidth,tabHeight);
            info= recordView.getView(recordEntity,1);
        }
        ll_container.addView(info);

        ll_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // The listener removes itself first so it fires only once per call. The window is
                // captured only while recordCapture is still null.
                ll_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                MainActivity.log(this,"* RECORD CAPTURE");

                if (recordCapture!=null) return;


                try {
                    // Waits one second on the calling thread before capturing the whole decor
                    // view.
                    Thread.sleep(1000);
                }catch (Exception e){}

                View v = mainActivity.getWindow().getDecorView();
                recordCapture = screenCapture.captureView(v);
                MainActivity.log(this,"* RECORD CAPTURE"+recordCapture);

            }
        });
    }



    @Override
    public void release() {
        LogUtil.log(this," MODAL RECORD READ RELEASE ");
        // Cancels any pending readiness poll so run() is not called after the modal is released.
        if (mHandler!=null) {
            mHandler.removeCallbacks(this);
            mHandler = null;
        }
    }



 }
