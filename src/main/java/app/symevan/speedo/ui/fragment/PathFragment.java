/*
 * Shows a map with live ride figures (distance, speed, elapsed time), draws the ride path stored
 * for the current ride, and shows turn-by-turn guidance for a loaded route. onCreateView inflates
 * the layout, builds the map and registers a GPS listener with MainService and a route listener
 * with RouteManager. Once the map reports it is built, layout() wires the buttons and boxes, then
 * checkRoute() and loadCurrentRoute() restore any saved route and path. GPS fixes arrive in
 * onLocation, route events in routeListener, and the "ROUTE" preference records which kind of
 * route should be restored. onDestroyView unregisters both listeners and stops the route mover.
 */
package app.symevan.speedo.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.AnimationBuilder;
import app.symevan.movie.util.DrawableUtil;
import app.symevan.movie.util.FileUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.AsynchAction;
import app.symevan.speedo.asynch.AsynchCallBack;
import app.symevan.speedo.data.db.RecordDB;
import app.symevan.speedo.data.db.RecordPoint;
import app.symevan.speedo.data.gps.GpsListener;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.data.task.ProgressTask;
import app.symevan.speedo.navi.RouteDB;
import app.symevan.speedo.navi.RouteListener;
import app.symevan.speedo.navi.RouteManager;
import app.symevan.speedo.navi.RoutePoint;
import app.symevan.speedo.navi.RouteUtil;
import app.symevan.speedo.ride.RideActivity;
import app.symevan.speedo.ui.modal.ModalGpsSignal;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.ui.view.map.MapBuildListener;
import app.symevan.speedo.ui.view.map.NaverMapBuilder;
import app.symevan.speedo.ui.view.obj.TextBox;
import app.symevan.speedo.util.ThemeUtil;

import com.naver.maps.geometry.LatLng;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PathFragment extends Fragment{

    /**
     * Static coordinates shared across instances; they keep these fixed values until the map's
     * onBuild callback overwrites them with the map's current location.
     */
    public static double lay = 37.7670135;
    public static double lox = 126.978374;
    private final boolean LOG = true;
    /**
     * Static, so the collapsed or expanded state of the ride-data boxes survives when the
     * fragment's view is recreated; layout() restores it from here.
     */
    private static boolean isUp=false;

    private SeekBar titlBar;
    /**
     * Starts true, so a navigation route loads unless alertAgree() has read a false "route_agree"
     * preference into it.
     */
    public boolean isRouteAgree = true;


    private RouteMover mover;
    private RecordStarter starter;
    /**
     * Tick counter advanced by run(); its parity drives the blinking of the start button.
     */
    private int count = 0;

    private Handler mHandler = null;
    private GpsListener gpsListener;

    public PathFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        LogUtil.log(this, "MAP FRAGMENT START ");

        rootView = (ViewGroup)inflater.inflate
                (R.layout.fragment_map, container, false);


        // The build listener fires once the map is ready, and everything that touches views or the
        // map waits for it.
        mapBuilder = new NaverMapBuilder((MainActivity)getActivity(), rootView,
                new MapBuildListener() {
            @Override
            public void onBuild() {
                // Must be set before checkRoute(), which returns at once while this flag is false.
                isMapComplete = true;
                // layout() has to run before checkRoute() and loadCurrentRoute(), because both
                // reach routeImageVisible(), which uses buttons that layout() looks up.
                layout();
                checkRoute();

                loadCurrentRoute();

                // If the map has no location yet, the exception is swallowed and lay/lox keep
                // their previous values.
                try{
                    Location lo = mapBuilder.getLocation();
                    lay = lo.getLatitude();
                    lox = lo.getLongitude();
                }catch(Exception e){}
            }
            @Override
            public void onMove(LatLng cp) {}

            @Override
            public void onPath(){}
        });

        //***************************************** MAP ***************************************
        //***** GPS 리스너
        MainService.addListener(gpsListener = new GpsListener() {
            @Override
            public void gpsStart() {
                LogUtil.log(this, "* GPS LISTEN START ");
            }

            @Override
            public void gpsFail(String msg) {}

            @Override
            public void gpsConnect() {
                // starter is null until layout() has run, so a connect event before the map is
                // built changes nothing.
                if(starter!=null) starter.changeButtonImage();
            }

            @Override
            public void gpsData(int index, RecordData d) {
                onLocation(index, d);
            }

            @Override
            public void gpsMoveNot() {
                // Resets the speed box to 0 when the GPS reports no movement; before layout() box2
                // is null, and the exception is reported instead.
                try{
                    box2.setValue(0);
                }catch(Exception e){
                    MainActivity.err(e);
                }
            }
            @Override
            public void gpsDisable() {
                //GPS OFF이면 모달class을 열어서 알려준다
                try{
                    // Opens the GPS-off modal only when no other modal is open, so repeated
                    // disable events never stack dialogs.
                    if (((MainActivity)getActivity()).isModalOpen()) {
                        //열려있는 모달이 있으면 무시한다
                        return;
                    }

                    //GPS정보창을 open한다
                    modal = new ModalGpsSignal( (MainActivity)getActivity(),R.layout.modal_gps);

                    // Kept in the modal field so gpsEnable can close this same modal when GPS
                    // comes back.
                    modal.openUp();
                }catch(Exception e){}
            }

            @Override
            public void gpsEnable() {
                //GPS가 ON이면 모달class을 닫는다
                if (modal!=null) modal.modalClose(R.layout.modal_gps);
            }

            // Forwards the service's counter to the record starter; any failure, such as running
            // before layout(), is ignored.
            public void gpsTimer(int count) {
                try {
                    if (starter != null) starter.timer(count);
                } catch (Exception e) {}
            }
            @Override
            public void gpsClose() {

            }
        });

        //***** 경로이동 리스너
        RouteManager.addRouteListener(routeListener);

        return rootView;
    }

    /**
     * Advances the tick count and passes it to the record starter; while not recording with a
     * route shown, it also blinks the start button.
     */
    public void run() {
        //카운트를 증가시키고 RecordStarter의 timer()를 호출한다
        count++;

        try {
            if (starter!=null) starter.timer(count);

            // A state of 0 from MainService is treated as "not recording"; a visible clear button
            // stands for a loaded route.
            if (MainService.getState() == 0) {//기록중이 아닐때
                if (btnClear.getVisibility()==View.VISIBLE) {//경로가 있는 상태일때
                    int color = R.color.grey_light;
                    // Odd ticks use the dark grey and even ticks the light grey, so with count 3
                    // the button is dark and with count 4 it is light.
                    if (count %2 ==1) color = R.color.grey_dark;
                    Drawable dr = DrawableUtil.withContext(getActivity())
                            .withColor(color)
                            .withDrawable(R.drawable.circle_deep).tint().get();
                    btnStart.setBackground(dr);
                }
            }
        } catch (Exception e) {}
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log(this, "MAP FRAGMENT DESTORY ");
        // Listeners and the mover's repeating callback must be released here, or they would keep
        // calling into a fragment whose views are gone.
        RouteManager.removeRouteListener();
        if (mover!=null) mover.moveStop();
        MainService.removeListener(gpsListener);
    }

    /**
     * Looks up and wires every control once the map is ready; it must run before any method that
     * touches the boxes, route views or starter.
     */
    public void layout() {

        btnStart = (ImageButton)rootView.findViewById(R.id.btn_start);
        btnPause = (ImageButton)rootView.findViewById(R.id.btn_pause);
        // The starter receives this fragment and drives the start/pause buttons; GPS connect and
        // timer events reach it through the starter field.
        starter = new RecordStarter((MainActivity)getActivity(), this);
        starter.setImageButton(btnStart, btnPause);



        btnClear = (ImageButton)rootView.findViewById(R.id.btn_remove);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routeClear();//루트클리어
            }
        });

        btnVoice = (ImageButton)rootView.findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //음성체크
                routeVoice();
            }
        });

        // Voice guidance is on by default; routeVoice() toggles this flag and writes it back under
        // the same key.
        RouteManager.isRouteVoice = AppCommon.getPrefer(getActivity(), "ROUTE_CHECK", true);
        if (RouteManager.isRouteVoice) {
            btnVoice.setImageResource(R.drawable.ic_voice_on);
        } else {
            btnVoice.setImageResource(R.drawable.ic_voice_off);
        }

        btnRoute = (ImageButton)rootView.findViewById(R.id.btn_road);
        btnRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //** RIDE ACTIVITY 실행
                if (LOG) MainActivity.log(this, "** RIDE ACTIVITY START");
                RideActivity.openActivity(getActivity());
            }
        });

        ImageButton btnFile =(ImageButton)rootView.findViewById(R.id.btn_file);
        btnFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //gpx 파일 검색하는 context를 호출한다
                findGpxFile();
            }
        });

        ImageButton btnMap =(ImageButton)rootView.findViewById(R.id.btn_map);
        btnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //지도 종류를 바꾼다
                mapBuilder.changeMapType();
            }
        });

        titlBar = (SeekBar)rootView.findViewById(R.id.skb_titl);
        // The tilt slider runs from 0 to 61, and each value is passed straight to the map as its
        // tilt.
        titlBar.setMax(61);
        titlBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //지도의 틸트값을 조절한다
                mapBuilder.setTilt(i);
                MainActivity.log(this,"ttl[" + i + "]");
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });


        //박스텍스트뷰설정
        btnUp = (ImageView)rootView.findViewById(R.id.btn_up);
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //기록정보의 열기/닫기
                clickUpDown();
            }
        });

        box1 = (TextBox)rootView.findViewById(R.id.txt_box1);
        box2 = (TextBox)rootView.findViewById(R.id.txt_box2);
        box3 = (TextBox)rootView.findViewById(R.id.txt_box3);


        // The three boxes split the screen width 3/8, 2/8 and 3/8, filling it exactly; with a
        // 1080-pixel screen bWidth is 135, so the boxes are 405, 270 and 405 wide.
        int bWidth = MainActivity.SCREEN_WIDTH / 8;
        // Integer arithmetic: a BAR_HEIGHT of 100 gives a box height of 150, and the title offset
        // below becomes 150/4 = 37.
        int bHeight = MainActivity.BAR_HEIGHT * 3/2;
        box1.setSize(bWidth*3, bHeight);
        box2.setSize(bWidth*2, bHeight);
        box3.setSize(bWidth*3, bHeight);


        int ofg = bHeight/4;
        int left = 4;
        box1.setTitle("이동거리", Color.BLACK, left, Gravity.RIGHT, ofg);
        box1.setValue("0.0", Color.BLACK, left, Gravity.LEFT);
        box3.setTitle("이동시간", Color.BLACK, left, Gravity.RIGHT, ofg);
        box3.setValue("00:00", Color.BLACK, left, Gravity.RIGHT);

        int color = ThemeUtil.getSpeedColor(getActivity());
        box2.setValue("0", color, left, Gravity.CENTER);

        //박스가 닫힌 상태가 아니면 값을 세터를 호출해서 세팅한다
        if (!isUp) setRecordData(MainService.getRecordData());
        else {
            btnUp.setImageResource(R.drawable.ic_arrow_down);
            box1.setVisibility(View.GONE);
            box2.setVisibility(View.GONE);
            box3.setVisibility(View.GONE);
        }

        //** 질문 페이지를 띄운다
        ImageButton btnQuestion =(ImageButton)rootView.findViewById(R.id.btn_question);
        btnQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity a = (MainActivity)getActivity();
                // Forwards to the host activity with the value 50.
                a.moveCafeView(50);
            }
        });

        // The default white-tinted direction icon, shown before any guidance event sets a turn
        // image.
        Drawable dr = DrawableUtil.withContext(getActivity())
                        .withColor(android.R.color.white)
                        .withDrawable(R.drawable.direct).tint().get();
        //경로 이미지 및 TEXT view 설정
        ll_route = (LinearLayout)rootView.findViewById(R.id.ll_route);
        ll_way = (LinearLayout)rootView.findViewById(R.id.ll_way);

        ll_msg = (LinearLayout)rootView.findViewById(R.id.ll_msg);
        // The message row starts invisible, while the route panel is hidden through
        // routeImageVisible(false) at the end.
        ll_msg.setVisibility(View.INVISIBLE);
        txtCheck = (TextView)rootView.findViewById(R.id.txt_check);
        txtMsg = (TextView)rootView.findViewById(R.id.txt_msg);
        txtMsg.setTypeface(MainActivity.font());
        txtMsg.setTextColor(Color.BLACK);
        txtMsg.setShadowLayer(5, 5, 5, Color.DKGRAY);
        txtMsg.setPaintFlags(this.txtCheck.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
        txtMsg.setText("");
        txtMsg.invalidate();

        imgRoute =  (ImageView)rootView.findViewById(R.id.img_route);



        imgRoute.setImageDrawable(dr);

        txtRoute =  (TextView)rootView.findViewById(R.id.txt_route);
        txtRoute.setTypeface(MainActivity.font());
        txtRoute.setTextColor(Color.WHITE);

        txtRoute.setShadowLayer(5, 5, 5, Color.DKGRAY);
        txtRoute.setPaintFlags(txtRoute.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
        txtRoute.setText("0");
        txtRoute.invalidate();

        txtRemaind =  (TextView)rootView.findViewById(R.id.txt_remaind);
        txtRemaind.setTypeface(MainActivity.font());
        txtRemaind.setTextColor(Color.BLACK);
        txtRemaind.setShadowLayer(5, 5, 5, Color.DKGRAY);
        txtRemaind.setPaintFlags(txtRoute.getPaintFlags()| Paint.FAKE_BOLD_TEXT_FLAG);
        txtRemaind.setText("0");

        txtRemaind.invalidate();

        // Route widgets stay hidden until checkRoute() or a route event turns them on; the clear
        // button still shows if isAddRoute is already set.
        routeImageVisible(false);//경로기록이전이면 이미지 및 텍스트를 표시하지 않음
    }


    /**
     * Returns the boxes to zero, wipes everything drawn on the map and hides the route widgets; it
     * needs layout() to have run.
     */
    public void resetView() {
        box1.setValue("0.0");
        box3.setValue("00:00");
        box2.setValue("0");
        mapBuilder.clearAll();
        routeImageVisible(false);
    }
    /**
     * Registers the route listener again and replays the current ride's stored path; failures are
     * reported to the activity.
     */
    public void startView() {

        //경로 리스너를 다시 등록하고 현재 주행경로를 불러온다
        try {
            RouteManager.addRouteListener(routeListener);

            loadCurrentRoute();
        } catch (Exception e) {
            MainActivity.exception(e);
        }
    }
    /**
     * Drops the loaded route entirely: the preference goes back to ROUTE_CLEAR so checkRoute()
     * restores nothing next time, route checking stops, and the map's route list is cleared.
     */
    public void routeClear() {
        try {
            // Cleared first so routeImageVisible(false) can also hide the clear button; while
            // isAddRoute is true that method forces the button visible.
            isAddRoute = false;


            //환경파일의 route type을 초기화(0)한다
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putInt("ROUTE", RouteManager.ROUTE_CLEAR);
            // commit() writes synchronously, so a checkRoute() right afterwards already reads
            // ROUTE_CLEAR.
            editor.commit();

            //경로데이터를 삭제하고 이미지를 없앤다
            MainService.routeCheckStop();
            routeImageVisible(false);

            mapBuilder.clearRouteList();

            if (mover!=null) mover.moveStop();
        } catch (Exception e) {}
    }

    /**
     * Unlike routeClear(), this keeps the drawn route and isAddRoute as they are, so the clear
     * button stays visible if a route was added; it only resets the preference and hides the
     * guidance widgets.
     */
    public void routeStop() {
        try {
            //환경파일의 route type을 초기화(0)한다
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            editor.putInt("ROUTE", RouteManager.ROUTE_CLEAR);
            editor.commit();

            //경로 이미지를 없앤다
            routeImageVisible(false);
        } catch (Exception e) {}
    }

    /**
     * Toggles the static isUp flag and box visibility; while the boxes are collapsed, onLocation
     * stops writing values into them.
     */
    public void clickUpDown() {
        if (isUp) {//기록열림
            btnUp.setImageResource(R.drawable.ic_arrow_up);
            box1.setVisibility(View.VISIBLE);
            box2.setVisibility(View.VISIBLE);
            box3.setVisibility(View.VISIBLE);
            isUp = false;
        } else {//기록닫힘
            btnUp.setImageResource(R.drawable.ic_arrow_down);
            box1.setVisibility(View.GONE);
            box2.setVisibility(View.GONE);
            box3.setVisibility(View.GONE);

            isUp = true;
        }
    }

    /**
     * Opens the system document picker for any file type with request code 1003; because the
     * activity starts it, the result goes to the activity and not to this fragment.
     */
    public void findGpxFile() {
        //[gpx파일 검색]  gpx파일을 선택해달라는 창을 띄운다
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        getActivity().startActivityForResult(intent, 1003);
    }

    /**
     * Reads the picked document fully as text, one line at a time with '\n' appended, and hands it
     * to the map as GPX. A null intent or URI fails inside the outer try and is reported to the
     * activity.
     */
    public void findGpxFileResult(Intent resultData) {
        try {
            // The document selected by the user won't be returned in the intent.
            // Instead, a URI to that document will be contained in the return intent
            // provided to this method as a parameter.
            // Pull that URI using resultData.getData().

                Uri uri = resultData.getData();

                //선택된 파일을 읽어서 String에 넣는다
                DocumentFile file = DocumentFile.fromSingleUri(getActivity(), uri);

                if (file != null) {
                    if (file.canRead()) {
                        LogUtil.log(this, "파일" + file.getName());
                        StringBuilder buf = new StringBuilder();
                        try {
                            InputStream is = getActivity().getContentResolver().openInputStream(uri);
                            if (is != null) {
                                try {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    buf.append(line).append('\n');
                                }
                                reader.close();
                                is.close();
                                LogUtil.log(this, buf.toString());
                                // Content of five characters or fewer is treated as empty: nothing
                                // is drawn and the route preference is left unchanged.
                                if (buf.length() > 5) {
                                    //읽은내용을 지도에 표시한다
                                    mapBuilder.loadGpx(buf.toString());

                                    //환경파일의 route type을 변경(2)한다
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    // Saving ROUTE_GPX makes a later checkRoute() reload the track
                                    // from the database instead of the navigation route.
                                    editor.putInt("ROUTE", RouteManager.ROUTE_GPX);
                                    editor.commit();
                                }
                                } finally {
                                    is.close();
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.err(e);
                        }
                    }
                }

        } catch (Exception e) {
            MainActivity.exception(this, e);
        }
    }

    /**
     * Adds a black image view to the container and constrains only its bottom edge to the
     * container's bottom.
     */
    public void addBanner() {
        ConstraintLayout cl = (ConstraintLayout)rootView.findViewById(R.id.ll_container);
        ConstraintSet set = new ConstraintSet();
        ImageView img = new ImageView(getActivity());
        img.setId(View.generateViewId());
        img.setBackgroundColor(Color.BLACK);
        cl.addView(img);

        // The set clones the layout after the view is added, so the new view's id is part of the
        // constraints that applyTo writes back.
        set.clone(cl);
        set.connect(img.getId(), ConstraintSet.BOTTOM, cl.getId(), ConstraintSet.BOTTOM, 0);
        set.applyTo(cl);
    }


    /**
     * Replays the stored points of the ride in progress onto the map in the background, then sets
     * isLoadComplete so onLocation starts drawing live fixes.
     */
    public void loadCurrentRoute() {
        final String rideId = MainService.getRecordData().getRideId();
        if (LOG) MainActivity.log(this,  "LOAD CURRRENT[" + rideId + "]");

        // With no ride id there is no ride in progress, and nothing is loaded.
        if (rideId==null || rideId.length()<1) return;
        new AsynchAction(0, new AsynchCallBack() {
            @Override
            public void onAsynchAction(int next) {
                // The old current-path marker is cleared first so replaying the points does not
                // duplicate it.
                mapBuilder.clearCurrentPathMaker();
                RecordDB db = new RecordDB(getActivity());
                ArrayList<RecordPoint> list = db.selectPointList(rideId, 0);
                // If the ride has no stored points yet, isLoadComplete stays false, and onLocation
                // calls this method again on the next fix.
                if (list==null||list.size() < 1) return;
                MainActivity.log(true, this, "저장된 경로" + list.size());

                // Each point extends the path line and also gets a marker, so the map's marker
                // count afterwards matches the number of stored points.
                for (int i = 0; i < list.size(); i++) {
                    RecordPoint p = list.get(i);
                    mapBuilder.addCurrentPath(p.getLatLng());
                    mapBuilder.setCurrentMarker(p);
                }
                list.clear();

                isLoadComplete = true;
            }
        }).execute();
    }

    //*****************************************route operation************************************************
    public void alertAgree() {
        isRouteAgree = AppCommon.getPrefer(getActivity(), "route_agree", false);
        if (isRouteAgree) return;
        try {
            ImageView view = new ImageView(getActivity());
            view.setImageResource(R.drawable.info);
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(getActivity(), R.style.myDialog);
            builder.setView(view);
            builder.setCancelable(false);
            builder.setPositiveButton("동의", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Agreeing stores only the preference; the isRouteAgree field keeps whatever
                    // value it had until alertAgree() reads the preference again.
                    AppCommon.setPrefer(getActivity(), "route_agree", true);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("거부", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusing blocks navigation routes for this fragment and removes any loaded
                    // route through routeClear().
                    isRouteAgree = false;
                    routeClear();
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Set by onBuild; checkRoute() does nothing until it is true.
     */
    private boolean isMapComplete = false;
    /**
     * Becomes true only after loadCurrentRoute() has replayed at least one stored point; until
     * then onLocation keeps retrying the load.
     */
    private boolean isLoadComplete = false;
    /**
     * True while a saved route is on the map; routeImageVisible() then always keeps the clear
     * button visible.
     */
    private boolean isAddRoute = false;
    /**
     * Restores the route kind saved under "ROUTE" after the map is built. It returns false if the
     * map is not ready or no route is saved, and true once a background load has been started.
     */
    public boolean checkRoute() {
        if (LOG) MainActivity.log(this, " ********** CHECK ROUTE[" + isMapComplete + "]");
        if (!isMapComplete) return false;

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final int routeType = pref.getInt("ROUTE", RouteManager.ROUTE_CLEAR);//0: NONE, 1:ROUTE, 2:GPX_FILE, 3:FILE

        if (LOG) MainActivity.log(this, "ADD ROUTE TYPE[" + routeType + "] ");
        if (routeType==RouteManager.ROUTE_CLEAR) return false;
        isAddRoute = true;
        new AsynchAction(0, new AsynchCallBack() {
            @Override
            public void onAsynchAction(int next) {
                // Any saved kind other than ROUTE_NAVI (a GPX or downloaded file) is drawn as a
                // plain track from the database, with guidance hidden and route checking stopped.
                if (routeType != RouteManager.ROUTE_NAVI) {
                    try {
                        mapBuilder.addDB2Trak();
                        routeImageVisible(false);
                        MainService.routeCheckStop();
                    } catch (Exception e) {}

                } else if (isRouteAgree) {
                    mapBuilder.addDB2Route();

                    MainService.routeCheckStart(getActivity());
                    routeImageVisible(true);
                }
            }
        }).execute();
        return true;
    }

    /**
     * Toggles voice guidance, updates the icon and saves the new state under "ROUTE_CHECK", the
     * key layout() reads.
     */
    public void routeVoice() {
        if (RouteManager.isRouteVoice) {
            RouteManager.isRouteVoice=false;
            btnVoice.setImageResource(R.drawable.ic_voice_off);
        } else {
            RouteManager.isRouteVoice=true;
            btnVoice.setImageResource(R.drawable.ic_voice_on);
        }
        AppCommon.setPrefer(getActivity(), "ROUTE_CHECK", RouteManager.isRouteVoice);
    }


    /**
     * Handles each GPS fix from the service: it refreshes the boxes, extends the live path and
     * adds markers for newly recorded points.
     */
    public void onLocation(int index, RecordData d) {
        if (!isUp) {//박스가 올라가있지 않아야 보여준다
            //값을 보여주는 함수 호출
            setRecordData(d);
        }

        //주행경로를 위한 함수(지도필요)
        //저장된 경로가 아직 로딩되어있지 않으면 PATH표시를 하지 않는다
        if (!isLoadComplete) {
            // Until the stored path has been replayed, this fix is not drawn; the replay reads it
            // back from the database along with earlier points.
            loadCurrentRoute();
            return;
        }

        //현재 주행경로 그리기(RUN, STOP)
        Location location = d.getLastLocation();
        // Only fixes with index 0 extend the path line, while every fix, even a null location,
        // still moves the location marker.
        if (location != null && index == 0) {
            mapBuilder.addCurrentPath(new LatLng(location));
        }

        mapBuilder.setLocation(location);

        int rPnt = d.getPointCount();
        int cPnt = mapBuilder.getMarkerPointCount();
        // Compares points recorded for the ride with markers already on the map and re-reads the
        // whole list to add only the missing tail; with 12 recorded and 10 shown, markers are
        // added for positions 10 and 11.
        if (rPnt > cPnt) {
            ArrayList<RecordPoint> list;
            RecordDB db = new RecordDB(getActivity());
            list = db.selectPointList(d.getRideId(), 0);
            if (list != null && list.size() > cPnt) {
                for (int i = cPnt; i < list.size(); i++) {
                    RecordPoint p = list.get(i);
                    mapBuilder.setCurrentMarker(p);
                }
            }
        }
    }

    /**
     * Shows or hides the clear and voice buttons and animates the route panel in or out; a loaded
     * route (isAddRoute) overrides the hide for the clear button.
     */
    public void routeImageVisible(boolean visible) {
        if (visible) {
            btnClear.setVisibility(View.VISIBLE);
            btnVoice.setVisibility(View.VISIBLE);
            new AnimationBuilder(ll_route).animation(3);
        } else {
            btnClear.setVisibility(View.INVISIBLE);
            btnVoice.setVisibility(View.INVISIBLE);
            new AnimationBuilder(ll_route).animation(5);
        }

        if (isAddRoute) btnClear.setVisibility(View.VISIBLE);
    }

    /**
     * Writes distance, elapsed time and speed into the three boxes, with the leading digits at
     * full size and the rest smaller. Each part has its own try, so one bad value does not stop
     * the others.
     */
    public void setRecordData(RecordData  d) {
        float dis = d.getDistance();
        try {
            SpannableString span;
            // Fewer decimals as the distance grows: 3.14159 becomes "3.142", with "3" full size
            // and ".142" at 0.7.
            if (dis < 10) {
                span = new SpannableString(String.format("%1.3f", dis));
                span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                span.setSpan(new RelativeSizeSpan(0.7f), 1, 5, 0);
            } else if (dis < 100) {
                span = new SpannableString(String.format("%2.2f", dis));
                span.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                span.setSpan(new RelativeSizeSpan(0.7f), 2, 5, 0);
            } else {
                // For example 123.45 becomes "123.5", with "123." full size and only the final
                // digit at 0.7.
                span = new SpannableString(String.format("%3.1f", dis));
                span.setSpan(new RelativeSizeSpan(1f), 0, 4, 0);
                span.setSpan(new RelativeSizeSpan(0.7f), 4, 5, 0);
            }
            box1.setValue(span);
        } catch (Exception e) {
            MainActivity.err(this, e);
        }

        try {
            SpannableString span = new SpannableString(d.getShortTime());
            // Assumes a five-character time such as "12:34": "12:" stays full size and "34" is
            // shrunk; a shorter string throws and is reported.
            span.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            span.setSpan(new RelativeSizeSpan(0.7f), 3, 5, 0);
            box3.setValue(span);
        } catch (Exception e) {
            MainActivity.err(this, e);
        }

        try {
            String speed = String.valueOf(d.getSpeed());
            int length = speed.length();
            SpannableString span = new SpannableString(speed);
            // The whole speed string is drawn 30% larger than normal.
            span.setSpan(new RelativeSizeSpan(1.3f), 0, length, 0);
            box2.setValue(span);
        } catch (Exception e) {
            MainActivity.err(this, e);
        }
    }

    //******************************************** inner class **********************************
    class TaskRouteResult extends ProgressTask {
        private int count = 0;
        private ArrayList<RoutePoint> data;
        public TaskRouteResult(Context context, ArrayList<RoutePoint> data) {
            super(context);
            this.data = data;
        }
        @Override
        public void execute() {
            // count holds the value insertRoute returns and is only logged.
            count = new RouteDB(mContext).insertRoute(data);
            MainActivity.log(this, " 경로저장 " + count);
        }
        @Override
        public void executed() {mapBuilder.addDB2Route();
            RouteManager.addRouteListener(routeListener);
            MainService.routeCheckStart(getActivity());
        }
    }

    //***********************************route move***********************************
    class RouteMover implements Runnable {

        Handler handler = null;
        Location indexLocation, halfLocation;
        RouteManager routeManager;
        int count = 0;
        int inx=0;
        /**
         * Delay between simulated steps, 5000 ms.
         */
        final int MOVE_TIME = 5000;

        @Override
        public void run() {
            if (LOG) MainActivity.log(this, "RUN" + count);

            moveNext();
            // Reposts itself after each step, so it keeps running until moveStop() removes the
            // callback.
            handler.postDelayed( this, MOVE_TIME );
        }

        /**
         * Jumps straight to a route index and makes it the base for later steps; count is left
         * alone, so the three-step cycle continues from where it was.
         */
        public void moveNext(int index) {
            indexLocation = mapBuilder.indexLocation(index);
            if (indexLocation==null) return;
            routeManager.setLocation(getActivity(), indexLocation);
            mapBuilder.setCheckLocation(indexLocation);
            inx = index;
        }

        public void moveNext() {
            if (LOG) MainActivity.log(this, "****************************** ROUTE NEXT[" + count + "][" + inx + "]");

            Location location=null;
            // Three steps per segment: count 0 uses point 0 and moves inx to 1, count 1 uses
            // middleLocation(1), count 2 refines that with middleLocation(1, previous half), and
            // count 3 uses point 1 and moves inx to 2.
            if (count%3==0) {
                indexLocation = mapBuilder.indexLocation(inx);
                location = indexLocation;
                inx++;

            } else if (count%3==1) {
                halfLocation = mapBuilder.middleLocation(inx);
                location = halfLocation;

            } else if (count%3==2) {
                halfLocation = mapBuilder.middleLocation(inx, halfLocation);
                location = halfLocation;

            }

            // A null location means the end of the route (or no route), so the mover restarts from
            // the first point on the next tick without moving this time.
            if (location==null) {
                inx = 0;
                count = 0;
                return;
            }

            count++;
            routeManager.setLocation(getActivity(), location);
            mapBuilder.setCheckLocation(location);
        }

        /**
         * Zooms in, starts the map's mover mode and RouteManager, takes the first step at once,
         * then schedules later steps on a Handler bound to the calling thread's looper.
         */
        public void moveStart() {
            if (LOG) MainActivity.log(this, " **** ROUTE MOVER START");
            mapBuilder.setZoom(17);
            mapBuilder.startMover();
            routeManager = RouteManager.getInstance();
            routeManager.start(getActivity());

            moveNext();
            handler = new Handler();
            handler.postDelayed( this, MOVE_TIME);
        }

        public void movePoint(LatLng point) {
            if (LOG) MainActivity.log(this, "MOVE LOCATION[" + point.latitude + "][" + point.longitude + "]");
            // Ignored until moveStart() has set routeManager.
            if (routeManager==null) return;

            Location loc = new Location("");
            loc.setLatitude(point.latitude);
            loc.setLongitude(point.longitude);

            routeManager.setLocation(getActivity(), loc);
        }

        public void moveStop() {
            if (LOG) MainActivity.log(this, "ROUTE MOVER STOP[" + count + "]");
            // Cancels any pending step; a later moveStart() creates a new handler.
            if (handler!=null) handler.removeCallbacks(this);
            handler = null;
        }
    }

    /**
     * Handles file-selection results tagged in arg1: for 1002 and 1003, what == 1 shows an error
     * or prompt, otherwise obj holds a file name to read from the download directory. Because
     * dispatchMessage is overridden, a Runnable posted to this handler would not run.
     */
    Handler msgHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            MainActivity.log(this, "HANDLER MESSAGE[" + msg.what + "][" + msg.obj + "]");
            if (msg.arg1 == 1002) {
                if (msg.what==1) {
                    MainActivity.showText("다운로드한 파일을 선택하세요");
                } else {
                    final String filename = (String) msg.obj;
                    // Names shorter than four characters, or null, are ignored with no message.
                    if (filename == null || filename.length() < 4) return;
                    if (LOG) MainActivity.log(this, "GPX FILE READ[" + filename + "]");

                    //환경파일의 route type을 변경(3)한다
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    // Stored as ROUTE_FILE so checkRoute() later reloads it as a plain track
                    // rather than a navigation route.
                    editor.putInt("ROUTE", RouteManager.ROUTE_FILE);
                    editor.commit();

                    String path = FileUtil.checkDownloadDir();
                    mapBuilder.readFile(path, filename);
                }

            } else if(msg.arg1 == 1003) {
                if (msg.what==1) {
                    MainActivity.showText("파일이 선택하지 않았거나 GPX파일이 아닙니다.");
                } else {
                    final String filename = (String) msg.obj;
                    if (filename == null || filename.length() < 4) return;
                    //환경파일의 route type을 변경(3)한다
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putInt("ROUTE", RouteManager.ROUTE_FILE);
                    editor.commit();

                    if (LOG) MainActivity.log(this, "add FILE READ[" + filename + "]");
                    String path = FileUtil.checkDownloadDir();
                    mapBuilder.readFile(path, filename);
                }

            } else if (msg.arg1 == 11000) {
                if (LOG) MainActivity.log(this, " ************ ROUTE TYPE HANDLER");
            }
        }
    };

    /**
     * Receives RouteManager's guidance events and turns them into map camera moves, the turn icon
     * and the distance texts. The camera gets closer and steeper the nearer the next turn is:
     * 19/55 at a route point, 18/40 when near, 17/30 after passing, 16/20 when off route.
     */
    RouteListener routeListener = new RouteListener() {
        public final int ZOOM_IN = 19;
        public final int ZOOM = 18;
        public final int ZOOM_OUT = 17;
        public final int ZOOM_ERR = 16;

        public final int TILT_IN = 55;
        public final int TILT = 40;
        public final int TILT_OUT = 30;
        public final int TILT_ERR = 20;

        // Only one spinner exists at a time; routeLoadStart dismisses any previous one before
        // showing a new one.
        public ProgressDialog dialog = null;

        @Override
        public void routeStart(Location location, int remaind) {
            if (LOG) MainActivity.log(this, "ROUTE START");

            mapBuilder.setPosition(location);
            mapBuilder.setZoom(ZOOM);
            mapBuilder.setTilt(TILT);
            setRemaind(remaind);
        }

        @Override
        public void routeClose() {
            // Resets the route preference and hides guidance, then stops and drops the simulated
            // mover.
            routeStop();
            if (mover!=null) mover.moveStop();;
            mover = null;
        }

        @Override
        public void routeLoadStart() {
            if (dialog !=null) {
                dialog.dismiss();
            }
            dialog = new ProgressDialog(getActivity(), R.style.myProgress);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("경로 재탐색..");
            dialog.show();
        }

        @Override
        public void routeLoadEnd() {
            routeLoadEnd(null);
        }

        // A null message means the route reload succeeded, so the new route is drawn from the
        // database; otherwise the message is shown and the old drawing stays.
        @Override
        public void routeLoadEnd(String msg) {
            if (dialog !=null) dialog.dismiss();
            if (msg==null) {
                mapBuilder.addDB2Route();
            } else {
                try {
                    MainActivity.showText(msg);
                } catch (Exception e) {
                }
            }
        }

        @Override //경로, 위치, 방위, 남은거리, 진행방향, 다음포인트 거리
        public void routePoint(RoutePoint rPoint, Location location, int bearing, int next, int direct, int msgDis) {
            try {
                mapBuilder.setLocationMarker(rPoint, direct);
                mapBuilder.setCameraPosition(new LatLng(location), ZOOM_IN, TILT_IN, bearing);

                // The turn icon comes from RouteUtil.hourImg for the direction value and is tinted
                // white like the default icon.
                int resId = RouteUtil.hourImg(direct);

                Drawable dr = DrawableUtil.withContext(getActivity())
                        .withColor(android.R.color.white)
                        .withDrawable(resId).tint().get();
                imgRoute.setImageDrawable(dr);

                if (msgDis < 0) {
                    txtRoute.setText("-");
                } else {
                    txtRoute.setText("" + msgDis);
                }
                setRemaind(next);

            } catch (Exception e) {
                MainActivity.err(e);
            }
        }

        @Override
        public void routeNear(RoutePoint rPoint, Location location, int bearing, int direct, int msgDis) {
            try {
                mapBuilder.setLocationMarker(rPoint, direct);
                mapBuilder.setCameraPosition(new LatLng(location), ZOOM, TILT, bearing);

                int resId = RouteUtil.hourImg(direct);

                Drawable dr = DrawableUtil.withContext(getActivity())
                        .withColor(android.R.color.white)
                        .withDrawable(resId).tint().get();
                imgRoute.setImageDrawable(dr);

                if (msgDis < 0) {
                    txtRoute.setText("-");
                } else {
                    txtRoute.setText("" + msgDis);
                }
            } catch (Exception e) {
                MainActivity.err(e);
            }
        }

        @Override
        public void routeResult(RoutePoint rPoint, Location location, int bearing, int msgDis) {
            try {
                // A direction of -1 draws the location marker without a turn direction, and the
                // icon goes back to the plain direction image.
                mapBuilder.setLocationMarker(rPoint, -1);
                mapBuilder.setCameraPosition(new LatLng(location), ZOOM_OUT, TILT_OUT, bearing);

                if (msgDis < 0) {
                    txtRoute.setText("-");
                } else {
                    txtRoute.setText("" + msgDis);
                }

                Drawable dr = DrawableUtil.withContext(getActivity())
                        .withColor(android.R.color.white)
                        .withDrawable(R.drawable.direct).tint().get();

                imgRoute.setImageDrawable(dr);
            } catch (Exception e) {
                MainActivity.err(e);
            }
        }

        @Override //경로이탈
        public void routeError(Location location, int bearing) {
            mapBuilder.setLocationMarker(null, -1);
            mapBuilder.setCameraPosition(new LatLng(location), ZOOM_ERR, TILT_ERR, bearing);

            txtRoute.setText("-");

            Drawable dr = DrawableUtil.withContext(getActivity())
                    .withColor(android.R.color.white)
                    .withDrawable(R.drawable.direct).tint().get();
            imgRoute.setImageDrawable(dr);
        }
        @Override
        public void checkLocation(Location location, int index) {}
        @Override
        public void checkRoute(RoutePoint rPoint) {}
        @Override
        public void checkMsg(String map1, String map2) {}
        @Override
        public void checkPoint(ArrayList<RoutePoint> rPoint) {}
        @Override
        public void checkOut() {}
        @Override
        public void checkTurn(int direct) {
            // Turn hints are forwarded to the map; the other check callbacks are intentionally
            // empty.
            mapBuilder.setTurn(direct);
        }

        // Shows the remaining distance divided by 1000, keeping the integer part full size and the
        // rest at 0.8; it does nothing before layout() has created txtRemaind.
        public void setRemaind(int distance) {
            try {
                if (txtRemaind==null) return;
                float dis = distance / 1000f;
                SpannableString span;
                // For example 2500 gives 2.5 and "2.500", with "2" full size and ".500" smaller.
                if (dis < 10) {
                    span = new SpannableString(String.format("%1.3f", dis));
                    span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                    span.setSpan(new RelativeSizeSpan(0.8f), 1, 5, 0);
                } else if (dis < 100) {
                    span = new SpannableString(String.format("%2.2f", dis));
                    span.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                    span.setSpan(new RelativeSizeSpan(0.8f), 2, 5, 0);
                } else {
                    // For example 123456 gives 123.456 and "123.5", with "123" full size and ".5"
                    // smaller.
                    span = new SpannableString(String.format("%3.1f", dis));
                    span.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
                    span.setSpan(new RelativeSizeSpan(0.8f), 3, 5, 0);
                }
                txtRemaind.setText(span);
            } catch (Exception e) {
                MainActivity.err(this, e);
            }
        }

    };
    //**************************************************************************************************

    private ViewGroup rootView;

    /**
     * Holds the GPS-off modal opened by gpsDisable so gpsEnable can close it.
     */
    private MyModalView modal = null;
    private ImageView btnUp = null;
    /**
     * Distance box; box2 holds speed and box3 elapsed time. All three stay null until layout()
     * runs.
     */
    private TextBox box1 = null;
    private TextBox box2 = null;
    private TextBox box3 = null;



    private ImageButton btnClear = null;
    private ImageButton btnVoice = null;
    private ImageButton btnRoute = null;//user interface
    /**
     * Start and pause buttons are handed to RecordStarter, which owns their images; run() only
     * changes the start button's background.
     */
    private ImageButton btnStart = null;
    private ImageButton btnPause = null;


    private LinearLayout ll_route = null;//경로 그래픽

    private LinearLayout ll_msg = null;
    private TextView txtCheck = null;
    private TextView txtMsg = null;
    private LinearLayout ll_way = null;//경로 그래픽

    private ImageView imgRoute = null;
    private TextView txtRoute = null;
    private TextView txtRemaind = null;

    /**
     * Created in onCreateView; all drawing, camera, GPX loading and route-database calls go
     * through it.
     */
    private NaverMapBuilder mapBuilder = null;
}
