/*
 * Shows one month of ride records as a calendar grid above an info panel. layout() sizes the
 * sections from MainActivity's screen figures and builds a seven-column GridView inside a
 * ViewFlipper. It then hands the first of the current month to setCalendar. setCalendar loads that
 * month's records from the database, feeds them to the info view and builds a new MonthAdapter.
 * The adapter calls back into the getDateRecord methods and into openModal or openBottom. A single
 * Calendar is shared as the tag of all six navigation buttons, and each button moves it in place
 * before reloading.
 */
package app.symevan.speedo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.ui.modal.BottomListner;
import app.symevan.speedo.ui.modal.BottomRecordList;
import app.symevan.speedo.ui.modal.ModalGraph;
import app.symevan.speedo.ui.modal.ModalListener;
import app.symevan.speedo.ui.modal.ModalRecordRead;
import app.symevan.speedo.ui.modal.MyModalView;
import app.symevan.speedo.ui.view.MonthInfoView;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthFragment extends Fragment {

    private boolean log = true;

    private ViewGroup rootView = null;

    private LinearLayout ll_list = null;
    private LinearLayout ll_info = null;
    private ConstraintLayout ll_bar = null;

    private TextView txt_month = null;

    private ImageButton btnPrev = null;
    private ImageButton btnNext = null;
    private ImageButton btnPrev2 = null;
    private ImageButton btnNext2 = null;

    private Button btnMonth = null;
    private Button btnYear = null;

    private Calendar calendar = null;
    private MonthAdapter adapter = null;
    private GridView monthGrid = null;
    private BottomRecordList bottom = null;
    private MonthInfoView recordInfoView = null;
    private ArrayList<RecordEntity> recordList = null;

    /**
     * Computed in layout() before any adapter exists; MonthAdapter reads GRID_HEIGHT when a month
     * needs six rows.
     */
    public static int GRID_HEIGHT  = 0;
    public static int CELL_WIDTH  = 0;
    public static int CELL_HEIGHT = 0;

    /**
     * Index of the record last matched by getDateRecordKm.
     */
    private int compareIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.log(this, "MONTH FRAGEMENT CREATE");

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_month, container, false);

        MainService.addListener(null);

        layout();

        return rootView;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        LogUtil.log(this, "MONTH FRAGEMENT DESTORY");
    }


    public void layout() {
        ll_info  = rootView.findViewById(R.id.ll_info);
        ll_list  = rootView.findViewById(R.id.ll_list);
        ll_bar   = rootView.findViewById(R.id.ll_bar);

        LinearLayout ll_day = rootView.findViewById(R.id.ll_day);

        ViewGroup.LayoutParams params;

        // Seven columns share the screen width less MainActivity.STAUTS_HEIGHT.
        CELL_WIDTH = (MainActivity.SCREEN_WIDTH - MainActivity.STAUTS_HEIGHT )/ 7;

        // The info panel starts at three bar heights, and the list gets what remains of the
        // fragment after the info panel and the bottom bar.
        int infoHeight = MainActivity.BAR_HEIGHT * 3;
        int listHeight = MainActivity.FRAMENT_HEIGHT - infoHeight - MainActivity.BAR_HEIGHT;

        int title = 10;

        float divH = listHeight * 1.0f / infoHeight;

        // When the list would be more than 2.4 times the info panel, one bar height moves from the
        // list to the info panel. With BAR_HEIGHT 100 and FRAMENT_HEIGHT 1600, info 300 and list
        // 1200 give a ratio of 4, so info becomes 400 and list 1100.
        if(divH > 2.4) {
            infoHeight = MainActivity.BAR_HEIGHT * 4;
            listHeight = listHeight - MainActivity.BAR_HEIGHT;
        }

        // The weekday title row is two thirds of a cell width.
        title = CELL_WIDTH * 2 / 3;

        // The grid gets the list height less the title row and 10 pixels, and cells are sized for
        // five rows: list 1100 with CELL_WIDTH 150 gives title 100, GRID_HEIGHT 990 and
        // CELL_HEIGHT 196.
        GRID_HEIGHT = listHeight - title - 10;

        // 5줄 처리
        CELL_HEIGHT = GRID_HEIGHT/5 - 2;

        params = ll_info.getLayoutParams();
        params.height = infoHeight;;
        ll_info.setLayoutParams(params);

        params = ll_list.getLayoutParams();
        params.height = listHeight;
        ll_list.setLayoutParams(params);

        params = ll_day.getLayoutParams();
        params.height = title;
        ll_day.setLayoutParams(params);

        params = ll_bar.getLayoutParams();
        params.height = MainActivity.BAR_HEIGHT;
        ll_bar.setLayoutParams(params);

        // 이전
        btnPrev = rootView.findViewById(R.id.btn_prev);
        btnPrev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tag is the fragment's current Calendar itself, so this moves it in place
                // before setCalendar reloads; starting on day 1, adding months keeps it on the
                // first.
                Calendar cal = (Calendar) view.getTag();
                cal.add(Calendar.MONTH, -1);
                setCalendar(cal);
            }
        });

        // 다음
        btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Calendar cal = (Calendar) view.getTag();
                cal.add(Calendar.MONTH, 1);
                setCalendar(cal);
            }
        });

        btnPrev2 = rootView.findViewById(R.id.btn_prev2);
        btnPrev2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Calendar cal = (Calendar) view.getTag();
                cal.add(Calendar.YEAR, -1);
                setCalendar(cal);
            }
        });

        // 다음
        btnNext2 = rootView.findViewById(R.id.btn_next2);
        btnNext2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Calendar cal = (Calendar) view.getTag();
                cal.add(Calendar.YEAR, 1);
                setCalendar(cal);
            }
        });

        btnMonth = rootView.findViewById(R.id.btn_month);
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = (Calendar) v.getTag();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                // ModalGraph takes a 1-based month, so the 0-based Calendar.MONTH is incremented.
                MyModalView modal = new ModalGraph( (MainActivity)getActivity(), R.layout.modal_graph, year, (month + 1));
                modal.openUp();
            }
        });

        btnYear = rootView.findViewById(R.id.btn_year);
        btnYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = (Calendar) v.getTag();
                int year = cal.get(Calendar.YEAR);
                // The year button passes 0 in the month slot, where the month button passes 1 to
                // 12.
                MyModalView modal = new ModalGraph( (MainActivity)getActivity(), R.layout.modal_graph, year, 0);
                modal.openUp();
            }
        });

        txt_month = rootView.findViewById(R.id.txt_month);

        recordInfoView = new MonthInfoView((MainActivity)getActivity(), ll_info, MainActivity.SCREEN_WIDTH, infoHeight);

        monthGrid = new GridView((MainActivity)getActivity());
        monthGrid.setNumColumns(7);
        monthGrid.setVerticalSpacing(1);
        monthGrid.setHorizontalSpacing(1);

        ViewFlipper flipper = rootView.findViewById(R.id.ll_grid);

        flipper.addView(monthGrid, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Starting on the first of the current month meets MonthAdapter.create's requirement that
        // its date be day 1.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        setCalendar(calendar);
    }

    /**
     * Makes cal the current month. It tags cal on every navigation button, shows it as yy/MM,
     * reloads that month's records, pushes them to the info view, and swaps in a fresh
     * MonthAdapter, which also refreshes today's date.
     */
    private void setCalendar(Calendar cal) {

        calendar = cal;

        btnPrev.setTag(cal);
        btnNext.setTag(cal);
        btnPrev2.setTag(cal);
        btnNext2.setTag(cal);
        btnMonth.setTag(cal);
        btnYear.setTag(cal);

        String yearStr =  Integer.toString(calendar.get(Calendar.YEAR));
        String monthStr = Integer.toString(calendar.get(Calendar.MONTH) + 1);

        // Zero-pads the month so yearMonth is the year followed by two month digits, with MONTH 2
        // becoming 03; MonthAdapter appends two-digit days to it to form yyyyMMdd keys.
        if(monthStr.length() < 2){
            monthStr = "0" + monthStr;
        }

        String yearMonth = yearStr + monthStr;

        // substring(2) drops the first two characters of the year, so the header shows a two-digit
        // year.
        txt_month.setText(yearStr.substring(2) + "/" + monthStr);

        DBUtil db = new DBUtil(getActivity());

        MainActivity.log(this, "SELECT MONTH LIST"+yearStr+"/"+monthStr);
        // recordList must be loaded before the adapter is built, since every day cell queries it
        // through getDateRecordKm.
        recordList = db.selectMonthList(yearStr, monthStr);

        recordInfoView.setRecordList(recordList);

        adapter = new MonthAdapter( this, CELL_WIDTH, CELL_HEIGHT);
        adapter.create(calendar, yearMonth);

        monthGrid.setAdapter(adapter);
    }

    /**
     * Kept in a field so that a record modal closed with param 2 can close this list; the close
     * listener clears it.
     */
    public void openBottom(String date){

        bottom  = new BottomRecordList((MainActivity)getActivity(), R.layout.bottom_month, date);
        bottom.open();

        bottom.setBottomListener(new BottomListner() {
            @Override
            public void bottomClose(int param) {

               MainActivity.log(this, "BOTTOM CLOSE["+param+"]");

               bottom = null;

            }
        });
    }

    public void openModal(String id){

        MainActivity.log(this, "MODAL"+id);
        final String rideId = id;

        final MainActivity active = (MainActivity)getActivity();

        MyModalView modal = new ModalRecordRead(active, R.layout.modal_record_read, id);
        modal.openUp();

        modal.setModalListener(new ModalListener() {
            @Override
            public void modalClose(int param) {

                MainActivity.log(log, this, "MODAL CLOSE[" + param + "]");

                // Param 1 reloads the same month so changed records show. Param 2 closes any open
                // day list and switches the activity to the map menu.
                if (param == 1) {
                    setCalendar(calendar);
                }else if(param == 2){

                    MainActivity.log(this, "MODAL CLOSE [" + rideId + "]");

                    if(bottom != null){
                        bottom.close();
                    }

                    active.changeMenu(R.id.menu_map);

                }
            }
        });

    }

    /**
     * Linear scan that returns the first record whose ride date ends the given yyyyMMdd key and
     * stores its index in compareIndex. Returns null for an empty list or no match, and
     * MonthAdapter passes that straight to the cell.
     */
    public String getDateRecordKm(String date){

        if(recordList == null || recordList.size() < 1){ return null; }

        for(int i = 0; i < recordList.size(); i++){

            RecordEntity data = recordList.get(i);

            if(date.endsWith(data.getRideDate())){

                compareIndex = i;

                return data.getRideKm();
            }
        }

        return null;
    }

    /**
     * Matches records whose ride date ends with the argument. Returns 0 when nothing matches, and
     * gridClick then treats the day like a one-record day and opens the modal.
     */
    public int getDateRecordCount(String date){

        if(recordList == null || recordList.size() < 1){ return 0; }

        MainActivity.log(log, this, "RECORD COUNT"+date);

        for(int i = 0; i < recordList.size(); i++){

            RecordEntity data = recordList.get(i);

            if(data.getRideDate().endsWith(date)){
                return data.getRideCnt();
            }
        }

        return 0;
    }

    /**
     * Id of the first record whose ride date ends with the argument, or null if none; gridClick
     * passes it to openModal or cuts its first eight characters for openBottom.
     */
    public String getDateRecordId(String date){

        if(recordList == null || recordList.size() < 1){ return null; }

        for(int i = 0; i < recordList.size(); i++){

            RecordEntity data = recordList.get(i);

            if(data.getRideDate().endsWith(date)){
                return data.getRideId();
            }
        }

        return null;
    }

}
