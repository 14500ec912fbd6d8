/*
 * Shows ride records as a summary panel (RecordTopView) above a list (RecordListView), with
 * heights computed from MainActivity's bar and frame sizes. The sort spinner and the search button
 * both call loadRecordList, which runs loadData through an AsynchAction. loadData queries DBUtil
 * with the sort index, a favourite flag, the static searchDay and the search text. The delete
 * button toggles an edit mode that is tracked in the static isDelete.
 */
package app.symevan.speedo.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.asynch.AsynchAction;
import app.symevan.speedo.asynch.AsynchCallBack;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.ui.view.RecordListView;
import app.symevan.speedo.ui.view.RecordTopView;
import app.symevan.speedo.util.ThemeUtil;

import java.util.ArrayList;

/**
 *
 * RecordFragment
 */
public class RecordFragment extends Fragment {

    /**
     * Static, so all instances share it; onCreateView resets it to false.
     */
    private static boolean isDelete = false;
    /**
     * Spinner labels; the selected position becomes sortIndex, and loadData maps position 1 onto
     * position 0 with the favourite flag set.
     */
    private String[] sort = new String[]{"최신순", "즐겨찾기", "거리순", "시간순"};
    private int sortIndex = 0;

    private ViewGroup rootView = null;
    private ConstraintLayout ll_bar = null;
    private LinearLayout ll_list = null;
    private LinearLayout ll_info = null;
    private LinearLayout ll_container = null;
    private Button btnDel = null;

    private EditText edtSearch = null;
    private ArrayList<RecordEntity> recordEntity = null;

    private RecordTopView recordInfoView = null;
    private RecordListView recordListView = null;

    /**
     * Public and static, so other code can set it before a load. loadData applies it to exactly
     * one query and then clears it.
     */
    public static String searchDay = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.log(this, "RECORD FRAGMENT START ");
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_record, container, false);
        MainService.addListener(null);
        isDelete = false;
        layout();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.log(this, "RECORD FRAGMENT DESTORY ");
    }
    /**
     * layout()
     */
    public void layout() {
        // Example: with BAR_HEIGHT 100 and FRAMENT_HEIGHT 1500, info is 300 and the list is 1100,
        // so rate is 3.67. That exceeds 2.4, so info grows to 400 and the list shrinks to 1000.
        // Either way, info plus list plus one bar equals FRAMENT_HEIGHT.
        int infoHeight = 0;
        ll_info = rootView.findViewById(R.id.ll_info);
        ll_list = rootView.findViewById(R.id.ll_list);
        ll_bar =rootView.findViewById(R.id.ll_bar);
        int listHeight = 0;

        ViewGroup.LayoutParams layoutParams;
        float rate = 0;

        infoHeight = MainActivity.BAR_HEIGHT * 3;
        listHeight = MainActivity.FRAMENT_HEIGHT - infoHeight - MainActivity.BAR_HEIGHT;
        rate = (listHeight * 1.0f) / infoHeight;
        MainActivity.log(this, "RATE["+rate+"]["+infoHeight+"]["+listHeight+"]");
        if (rate > 2.4) {
            infoHeight = MainActivity.BAR_HEIGHT * 4;
            listHeight = listHeight - MainActivity.BAR_HEIGHT;
        }

        layoutParams = ll_info.getLayoutParams();
        layoutParams.height = infoHeight;
        ll_info.setLayoutParams(layoutParams);

        layoutParams = ll_bar.getLayoutParams();
        layoutParams.height = MainActivity.BAR_HEIGHT;
        ll_bar.setLayoutParams(layoutParams);

        layoutParams = ll_list.getLayoutParams();
        layoutParams.height = listHeight;
        ll_list.setLayoutParams(layoutParams);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_item, sort);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        Spinner spinner = (Spinner)rootView.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        // The Spinner also reports its initial selection. No other load is started in
        // onCreateView, so this listener does the first load.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                               try {
                    // Styles the spinner's shown view, which is its child at index 0. If that
                    // fails, sorting falls back to index 0, and the load below still runs.
                    TextView v = (TextView) parent.getChildAt(0);
                    v.setTextColor(ThemeUtil.getBlackWhite());
                    v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    v.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
                    sortIndex = position;
                } catch(Exception e) {
                    sortIndex = 0;
                }
                loadRecordList();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        edtSearch = (EditText)rootView.findViewById(R.id.edt_search);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when the screen opens.
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        ImageView btnSearch = (ImageView)rootView.findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRecordList();
            }
        });

        btnDel = (Button)rootView.findViewById(R.id.btn_del);
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDel();
            }
        });

        // Both views get the heights computed above, so their sizes match the layout params just
        // set.
        recordInfoView = new RecordTopView((MainActivity)getActivity(), ll_info, MainActivity.SCREEN_WIDTH, infoHeight);
        recordListView = new RecordListView((MainActivity)getActivity(), ll_list, MainActivity.SCREEN_WIDTH, listHeight);
    }

    /**
     * clickDel()
     */
    public void clickDel() {
        // Edit mode can be entered only when records are loaded.
        if(recordEntity == null || recordEntity.size() < 1) {
            return;
        }
        Resources res = getActivity().getResources();

        // Leaving edit mode hands deletion to the list view; entering it redraws the same records
        // with the delete flag set.
        if(isDelete) {
            isDelete = false;
            btnDel.setText("편집");
            btnDel.setBackground(res.getDrawable(R.drawable.round_button));
            recordListView.deleteRecordList();
        } else {
            isDelete = true;
            btnDel.setBackground(res.getDrawable(R.drawable.round_button_on));
            btnDel.setText("삭제");
            recordListView.setRecordList(recordEntity, true);
        }
    }

    public void loadRecordList() {
        // The select value 0 is passed through, and the callback ignores it; loadData does the
        // actual work.
        AsynchAction asynchAction = new AsynchAction(0, new AsynchCallBack() {
            @Override
            public void onAsynchAction(int select) {
                loadData();
            }
        });
        asynchAction.execute();
    }

    public void loadData() {
        // This local shadows the sort label array and holds the index passed to the queries.
        int sort = sortIndex;
        boolean bsort = false;
        // favourites are listed in date order with the favourite flag set
        if(sort == 1) {
            sort = 0;
            bsort = true;
        }
        MainActivity.log(this, "SEARCH RECORD["+searchDay+"]");
        // The search text is read before searchDay is written into the box. This query uses the
        // earlier text, and the formatted date only appears in the box.
        String search = edtSearch.getText().toString();
        if(searchDay != null && searchDay.length() > 7) {
            edtSearch.setText(DateUtil.getDateFormat(searchDay));
        }
        // util is declared outside the try block so the summary query can reuse it. If the
        // constructor throws, util stays null and the second call fails into its own catch.
        DBUtil util = null;
        try {
            util = new DBUtil(getActivity());
            recordEntity = util.selectRideList(sort, bsort, searchDay, search);
            MainActivity.log(this, "RECORD LIST" + recordEntity.size());
            recordListView.setRecordList(recordEntity, false);
        } catch(Exception e) {
            MainActivity.err(e);
        }
        // The summary runs in its own try block, so a failed list query does not stop the info
        // panel from updating.
        try {
            ArrayList<RecordEntity> mainEntity = util.selectRideInfo(sort, bsort, searchDay, search);
            recordInfoView.setRecordList(mainEntity);
        } catch(Exception e) {
            MainActivity.err(e);
        }
        searchDay = null;
    }
}
