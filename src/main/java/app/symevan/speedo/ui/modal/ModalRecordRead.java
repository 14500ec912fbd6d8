/*
 * Shows one stored ride record in a modal. The constructor loads the record by its id into the
 * title, route and memo fields, then stacks an info view and a map view in a vertical container;
 * the graph view is appended later, when the map reports its path. Because the map builds
 * asynchronously, the modal polls itself every 500 ms as a Runnable until both the map build and
 * the modal open have finished, then reads the ride file. Buttons save edits, toggle the favorite
 * flag, send the record, copy the ride file or load the track as the current route, and several of
 * them close the modal with a result code. Posting to the board needs two screen captures: one of
 * the info view, taken after its first layout, and one of the map, taken when the write button is
 * pressed.
 */
package app.symevan.speedo.ui.modal;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.MapView;

import java.io.File;
import java.util.ArrayList;

/**
 * @brief 라이딩 기록 상세 보기 (수정, 즐겨찾기, 전송, 경로 복사 등)
 */ 
public class ModalRecordRead extends MyModalView implements Runnable {
    private final boolean log = true;
    /**
     * Set to true by the map builder's onBuild callback; loadGpxFile returns false until then, so
     * the polling in run keeps going.
     */
    private boolean isComplete = false;
    private int selectTab = 1;
    /**
     * Favorite flag copied from the record's course value. "9" means starred and any other value
     * counts as not starred, so the star button switches between "9" and "0".
     */
    private String favority = "0";
    /**
     * Result of the map builder's ride file read; only the value 2 makes loadGpxFile put the copy
     * button on the map.
     */
    private int fileExist = 0;

    /**
     * 정보, 지도, 그래프 뷰를 담는 컨테이너
     */
    private LinearLayout ll_container = null;
    private ConstraintLayout ll_edit = null;


    private ImageButton btnStar;
    private ImageButton btnUpload;
    /**
     * Created in onBuild but attached to the map only in loadGpxFile, so it is null until the map
     * has built.
     */
    private ImageButton btnCopy = null;
    private EditText edt_route;
    private EditText edt_title;
    private EditText edt_memo;

    /**
     * 지도 빌더
     */
    private NaverMapBuilder mapBuilder = null;
    private RecordEntity recordEntity = null;

    /**
     * Minimum map height and the height given to the info and graph views; with a fragment height
     * of 1600 px it is 1600/2+200 = 1000 px.
     */
    private int tabHeight = MainActivity.FRAMENT_HEIGHT/2+200; // 메뉴 높이
    private int tabWidth = MainActivity.SCREEN_WIDTH; // 메뉴 너비

    /**
     * Drives the 500 ms polling of run. It is set to null once loading finishes or on release, so
     * null here means no poll is pending.
     */
    private Handler mHandler = null;
    private View map;
    private View graph;
    private View info;

    private ScreenCapture screenCapture = null;
    private String rideId = null;
    /**
     * Path of the saved map capture, set in boardWrite's capture callback; boardUpload returns
     * without doing anything while this or recordCapture is null.
     */
    private String mapCapture = null;
    private String recordCapture = null;

    public ModalRecordRead(MainActivity activity, int layoutResId, String rideId) {
        super(activity, layoutResId);

        this.rideId = rideId;
        screenCapture = new ScreenCapture(mainActivity);
        screenCapture.fileClear();
        LogUtil.log(this, " MODAL RECORD READ START["+rideId+"]");

        // Views are looked up and listeners wired before readRecordDB runs, because readRecordDB
        // sets the star icon and the upload button visibility.
        ll_container = (LinearLayout) rootView.findViewById(R.id.ll_container);
        ll_edit = (ConstraintLayout) rootView.findViewById(R.id.ll_edit);
        edt_route = rootView.findViewById(R.id.edt_route);
        edt_title = rootView.findViewById(R.id.edt_title);
        edt_memo = rootView.findViewById(R.id.edt_memo);

        ImageButton btnBack = (ImageButton)  rootView.findViewById(R.id.top_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { close(0); }
        });

        final ImageButton btnWrite  = (ImageButton)  rootView.findViewById(R.id.top_upload);
        btnWrite.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { boardWrite();     } });
        // The animated write icon is loaded with Glide; any failure is swallowed and the button
        // keeps its click handler.
        try{
            Glide.with(getActivity()).asGif().load(R.drawable.icn_write).apply(new RequestOptions().centerInside()).into(btnWrite);
        }catch (Exception e){}

        ImageButton  btnSave  = (ImageButton)  rootView.findViewById(R.id.img_update);
        btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the title is validated (at least one character); route and memo may be
                    // empty. The edited fields go back through RecordDB and the modal closes with
                    // result 1.
                    String title = edt_title.getText().toString();
                    if(title == null || title.length() < 1){
                        MainActivity.showText("제목은 1자리 이상 입력해 주세요");
                        return;
                    }
                    if(recordEntity == null){
                        MainActivity.showText("기록정보를 읽어 올수 없습니다.");
                        return;
                    }
                    recordEntity.setTitle(title );
                    String comment = edt_route.getText().toString();
                    recordEntity.setRoute(comment );

                    String memo = edt_memo.getText().toString();
                    recordEntity.setMemo(memo );

                    new RecordDB(activity).updateRecord(recordEntity);
                    close(1);
                } } );

        btnStar  = (ImageButton)  rootView.findViewById(R.id.img_star);
        btnStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DBUtil util = new DBUtil(mainActivity);
                // The DB row is updated by rideId before the icon and the local flag change, then
                // the modal closes with result 1.
                if("9".equals(favority)) {
                    util.updateFavority(rideId, "0");
                    btnStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_off));
                    favority="0";
                }else{
                    util.updateFavority(rideId, "9");
                    btnStar.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_on));
                    favority="9";
                }
                close(1);
            } } );

        btnUpload  = (ImageButton)  rootView.findViewById(R.id.img_upload);
        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            } } );

        final ImageView logo  = (ImageView) rootView.findViewById(R.id.img_banner);
        logo.setImageResource(R.drawable.bar_route);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.moveCafeView(getActivity(), 93);
            } } );

        // The record must be read before onInfoTab, which renders recordEntity; the graph is not
        // built here but from the map's onPath callback.
        readRecordDB(this.rideId);
        onInfoTab();
        onMapTab();
        mHandler = new Handler();
        // First poll runs 500 ms after construction; run reposts itself until loadGpxFile returns
        // true.
        mHandler.postDelayed(this,500);

    }

    @Override
    public void run() {
        // While loadGpxFile is not ready, run posts itself again in 500 ms. Once it succeeds, any
        // pending post is removed and the handler is dropped, so release finds nothing to cancel.
        if(loadGpxFile() == false){
            mHandler.postDelayed(this,500);
        }else {
            mHandler.removeCallbacks(this);
            mHandler = null;
        }
    }

    /**
     * @brief 카페에 글쓰기
    */
    public void cafeUpload(){
        // The title gets the "[라이딩기록]" suffix and the body is the route, a newline, then the memo;
        // if reading a field throws, the values stay null.
        String body=null;
        String title=null;
        try{
            title = edt_title.getText().toString()+"[라이딩기록]";
            body = edt_route.getText().toString();
            body += "\n";
            body += edt_memo.getText().toString();

        }catch (Exception e){}

        mapBuilder.getGpxPath(getActivity(), rideId);
        ModalCafeWrite modal = new ModalCafeWrite(getActivity(), "9", title, body);
        modal.openSide();
        modal.setModalListener(new ModalResultListener() {
            @Override /** 메뉴 닫기 결과 */
            public void modalClose(int result) {

            }

            @Override /** 메뉴 닫기 결과 */
            public void resultClose(int result, Object object) {

            }
        });
    }

    /**
     * @brief 게시판에 글쓰기
     */
    public void boardUpload(){
        // recordCapture comes from captureView after the info view's first layout, and mapCapture
        // from boardWrite. If either is missing, the call returns with no message.
        if(mapCapture == null){
            return;
        }
        if(recordCapture == null){
            return;
        }

        String body = null;
        String title= null;

        try{
            title = edt_title.getText().toString()+"[라이딩기록]";
            body =edt_route.getText().toString();
            body +="\n";
            body +=edt_memo.getText().toString();

        }catch (Exception e){}

        // The ride's GPX path is attached to the post as a file. When the write modal closes with
        // 1, the activity switches to the route web menu.
        String gpx = mapBuilder.getGpxPath(getActivity(), rideId);
        LogUtil.log(this ,"FILE["+gpx+"]");
        ModalBoardWrite modal = new ModalBoardWrite(getActivity(), "route", title, body);
        modal.addFileList(gpx);
        modal.openSide();
        modal.setModalListener(new ModalResultListener() {
            @Override /** 메뉴 닫기 결과 */
            public void modalClose(int result) {
                MainActivity.log(this, "ROUTE MAP MODAL CLOSE["+result+"]");
                if(result == 1) {
                    getActivity().moveWebMenu(R.id.web_menu_route);
                }
            }

            @Override /** 메뉴 닫기 결과 */
            public void resultClose(int result, Object object) {

            }
        });
    }
    /**
     * 기록 정보를 DB에서 읽는다.
     */
    public void readRecordDB(String key){
        // Keys shorter than 8 characters are rejected with a message and recordEntity stays as it
        // was (null on the first call), so the save button later reports that the record cannot be
        // read.
        if(key == null || key.length() < 8){
            MainActivity.showText("기록정보 KEY 값이 없습니다.");
            return;
        }
        RecordDB recordDB = new RecordDB(mainActivity);
        recordEntity = recordDB.readRecord(key);
        if(recordEntity == null) {
            MainActivity.showText("기록정보를 읽어 올수 없습니다.");
            return;
        }
        this.favority = recordEntity.getCourse();
            if("9".equals(favority)) {
            btnStar.setImageResource(R.drawable.ic_star_on);
        }else{
            btnStar.setImageResource(R.drawable.ic_star_off);
        }
        // User info is refreshed before the login check. The upload button is shown only when the
        // record's send value is 0 and the user is logged in; otherwise it is hidden.
        UserInfo.getInstance().getUserInfo(mainActivity);
        boolean login = UserInfo.isLogin();
        LogUtil.log(this,"RECORD READ["+key+"]["+recordEntity.getSend()+"]["+UserInfo.isLogin()+"]");
        if(recordEntity.getSend() == 0 && login ){
            btnUpload.setVisibility(View.VISIBLE);
        }else{
            btnUpload.setVisibility(View.GONE);
        }

        edt_title.setText(recordEntity.getTitle());
        edt_route.setText(recordEntity.getRoute());
        edt_memo.setText(recordEntity.getMemo());

    }


    public void fileCopy(){
        // The file is saved through GalleryUtil under the name rideId followed by "gpx". A null
        // path returns silently, and success or failure is reported by a message.
        String title = this.rideId+"gpx";
        String path = mapBuilder.getGpxPath(getActivity(), rideId);
        if(path == null) return;
        if(GalleryUtil.saveFile(getActivity(), title, path)){
            MainActivity.showText("파일이 복사되었습니다.\n"+path);
        }else{
            MainActivity.showText("경로파일이 복사에 실패하였습니다..");
        }
    }

    public void addRoute(){
        ArrayList<RecordPoint> itemList = mapBuilder.getTrakList();
        // An empty or missing track shows a message and closes with 0. Otherwise the stored GPX
        // route is deleted before the new points are saved, so the old route is replaced, not
        // merged.
        if(itemList == null || itemList.size() < 1){
            MainActivity.showText("경로정보가 없습니다.");
            close(0);
            return;
        }
        MainActivity.log(this,"ADD ROUTE1");
        RecordDB recordDB = new RecordDB(getActivity());
        recordDB.deleteGpxRoute();
        recordDB.saveGpxRoute(itemList);

        MainActivity.log(this,"ADD ROUTE2");
        SharedPreferences pref =  PreferenceManager.getDefaultSharedPreferences(mainActivity);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("ROUTE", 2);
        // commit writes ROUTE = 2 synchronously, so the value is stored before the modal closes
        // with result 2.
        edit.commit();
        close(2);

    }

    /**
     * 데이터전송
     */
    public void upload(){
        // RecordSendRequest reports through this handler: what 1 carries an error text in obj,
        // shown after a prefix; what 0 closes the modal with 1; other codes are ignored.
        Handler uploadHandle = new Handler(){
            @Override public void dispatchMessage(Message msg) {
                if(msg.what == 1){
                    String info = (String)msg.obj;
                    MainActivity.showText("장애"+info);
                }else if(msg.what == 0){
                   close(1);
                }
            }
        };
        RecordSendRequest request = new RecordSendRequest(getActivity(), uploadHandle);
        request.send(recordEntity);
    }

    public void onCapture(){
        LogUtil.log(this, "ON CAPTURE");
        // Registers a one-shot layout listener that removes itself on the first layout pass and
        // only logs.
        ll_container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        MainActivity.log(this, "************************************** CAPTRUE" );
                    }
                });

    }

    /**
     * @brief  지도 버튼
     */
    public void onMapTab() {
        selectTab = 1;
        // If the map view already exists, it is re-added with its track markers and a minimum
        // height of at least tabHeight; for example, a height of 700 with tabHeight 1000 gives
        // 1000. Otherwise a new builder is created below.
        if(map != null){
            mapBuilder.addTrakPathMarker(); // 맵 이전 나타난 경우 
            int height = mapBuilder.getView().getHeight();
            if(height < tabHeight){
                height = tabHeight;
            }
            mapBuilder.getView().setMinimumHeight(height);
            ll_container.addView(map);
            return;

        }

        mapBuilder = new NaverMapBuilder(mainActivity, new MapBuildListener() {
            @Override
            public void onMove(LatLng current) {}
            @Override
            public void onBuild() {
                // Marks the map as built, which lets the polling in run move on to loadGpxFile.
                isComplete = true;
                LogUtil.log(this, "MAP ON BUILD COMPLETE START["+mapCapture+"]");

                try {
                    // 1. ImageButton 객체 생성
                    ImageButton imgButton1 = new ImageButton(mainActivity);
                    imgButton1.setImageResource(R.drawable.gpx_add);
                    imgButton1.setPadding(5, 5, 5, 5);
                    imgButton1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imgButton1.setBackgroundResource(R.drawable.round_fill_grey);
                    imgButton1.setElevation(10);
                    imgButton1.setOnClickListener(new View.OnClickListener() {
                        // This button loads the ride's track as the current route through
                        // addRoute.
                        @Override public void onClick(View v) {  addRoute();}
                    });

                    // 2. ImageButton의 크기를 48x48 dp로 설정하기 위해 높이와 너비를 dp 단위로 변환한다.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParams.height = (int) GraphUtil.convertDp2Pixel(mainActivity, 48);
                    linearParams.width = (int) GraphUtil.convertDp2Pixel(mainActivity, 48);
                    // Width and height are 48 dp converted to pixels, while the margins are raw
                    // pixel values.
                    linearParams.leftMargin = 48;
                    linearParams.topMargin = 48;

                    // 3. ImageButton을 지도에 추가한다
                    ((MapView) map).addView(imgButton1, linearParams);


                    // The copy button is built when the map build completes; loadGpxFile puts it
                    // on the map once fileExist equals 2.
                    {
                        // 1. ImageButton 객체 생성
                        ImageButton imgButton2 = new ImageButton(mainActivity);
                        // Kept in btnCopy instead of being added now; loadGpxFile adds it only
                        // when the ride file read returns 2.
                        btnCopy = imgButton2;
                        imgButton2.setImageResource(R.drawable.ic_file_copy);
                        imgButton2.setPadding(5,5,5,5);
                        imgButton2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imgButton2.setBackgroundResource(R.drawable.round_fill_grey);
                        imgButton2.setElevation(10);
                        imgButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fileCopy();
                            }
                        });

                        // 2. ImageButton의 크기를 48x48 dp로 설정하기 위해 높이와 너비를 dp 단위로 변환한다.
                        linearParams.height = (int) GraphUtil.convertDp2Pixel(mainActivity, 48);
                        linearParams.width = (int) GraphUtil.convertDp2Pixel(mainActivity, 48);
                        linearParams.leftMargin = 48;
                        // Puts the copy button under the first one. At 3x density 48 dp is 144 px,
                        // so the first button spans 48 to 192 px and this one starts at 144+58 =
                        // 202 px, a 10 px gap.
                        linearParams.topMargin = linearParams.height + 58 ;

                        // 3. loadGpxFile adds it to the map
                        imgButton2.setLayoutParams(linearParams);
                    }

                }catch (Exception e){
                    MainActivity.err(e);
                }
            }
            @Override public void onPath() {
                MainActivity.log(this, "********* ON PATH ["+mapCapture+"]");
                // The graph reads the builder's track list, so it is built only once the path
                // exists.
                onGraphTab();
             }
        });
        try {
            // Before layout a view's height is normally 0, so in practice tabHeight becomes the
            // minimum height.
            map = mapBuilder.getView();
            int height = mapBuilder.getView().getHeight();
            if (height < tabHeight) {
                height = tabHeight;
            }
            map.setPadding(10,10,10,10);
            map.setMinimumHeight(height);
            ll_container.addView(map);
        }catch (Exception e){
            // If the view cannot be obtained or added, the error is logged and the container holds
            // only the info view.
            LogUtil.log(this, " MAP GET VIEW ADD NULL ");
            MainActivity.err(e);
        }
    }

    public boolean loadGpxFile(){
        // Both gates must pass: the map has built (onBuild) and the modal has finished opening;
        // until then run keeps polling.
        if(!isComplete){
            return false;
        }else if(ModalBuilder.isOpenComplete == false){
            return false;
        }

        try {
            String root = FileUtil.checkRouteDir();
            // The ride file is read from the route directory. Exceptions are logged and true is
            // still returned, so polling stops after the first real attempt either way.
            fileExist = mapBuilder.readRideFile(getActivity(), root, rideId);
            LogUtil.log(this, "GPX FILE["+fileExist+"]");
            if(fileExist == 2 && btnCopy != null){
                ((MapView) map).addView(btnCopy);
            }

        }catch (Exception e){
            MainActivity.err(e);
        }
        return true;
    }

    /**
     * @brief 그래프(차트) 버튼
     */
    public void onGraphTab() {
        // The graph is built from the track list at tabWidth by tabHeight. On an exception or a
        // null result, a centered text placeholder at least 300 px high and filling the width is
        // added instead.
        ArrayList<RecordPoint> dataList = mapBuilder.getTrakList();
        RecordEntityGraph bikeGraph = new RecordEntityGraph(mainActivity, dataList);
        try {
            graph = bikeGraph.getGraph(tabWidth, tabHeight);
        }catch (Exception e){
            MainActivity.err(e);
        }
        if(graph == null){
            LinearLayout.LayoutParams paramsLinerar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView txtGuide = new TextView(mainActivity);
            txtGuide.setText("그래프 정보를 가지고 올수 없습니다.");
            txtGuide.setGravity(Gravity.CENTER);
            txtGuide.setMinimumHeight(300);
            ll_container.addView(txtGuide,paramsLinerar);
        }else {
            graph.setPadding(10,10,10,10);
            ll_container.addView(graph);
        }

    }


    public void onInfoTab(){
        // The info view is built once and reused. Each call appends it to the container and
        // schedules its capture.
        if(info == null){
            RecordEntityView view = new RecordEntityView(mainActivity,tabWidth, tabHeight);
            info = view.getView(recordEntity, 1);
            info.setPadding(10,10,10,10);
        }
        ll_container.addView(info);
        captureView(info);
     }

    public void boardWrite(){
        // The previous map capture file is deleted first, so repeated presses do not leave old
        // images behind. The map is then captured asynchronously, and the callback stores the new
        // path and calls boardUpload.
        if(mapCapture != null){              // 맵 화면의 캡쳐
            try {
                File file = new File(mapCapture);
                file.delete();
            }catch (Exception e){}
        }
        mapBuilder.screenCapture( new CaptureListener() {
            @Override public void capture(Bitmap bitmap) {
                mapCapture = screenCapture.captureView(bitmap);
                MainActivity.log(this ,"********* ON MAP ["+mapCapture+"]");
                boardUpload();;
            } });
    }

    /**
     * 레코드 상세정보를 캡쳐한다.
     * @param view  레코드 리스트 뷰
     */
    public void captureView(View view){
        MainActivity.log(this, "CAPTURE VIEW ["+view+"]");
        // One-shot listener: on the first layout pass it removes itself, waits 500 ms on the
        // callback's thread, then saves the capture path into recordCapture, which boardUpload
        // requires.
        ll_container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        MainActivity.log(this, "* RECORD CAPTURE");
                        ll_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try{
                            Thread.sleep(500);// 화면 변환되게 시간 대기
                        }catch (Exception e){}
                        recordCapture = screenCapture.captureView(view);
                        MainActivity.log(this, "* RECORD CAPTURE"+recordCapture);
                    }
                });
    }


    @Override
    public void release(){
        LogUtil.log(this, " MODAL RECORD READ RELEASE ");
        // Cancels any pending poll so run does not fire after the modal has been released.
        if(mHandler != null){
            mHandler.removeCallbacks(this);
            mHandler = null;
        }
    }

}
