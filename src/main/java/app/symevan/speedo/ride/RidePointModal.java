/*
 * Shows a modal listing either favorite or recent ride points, chosen by the type passed in, using
 * a RidePointList inside the modal's list container. loadList picks getFavorityList or getWayList,
 * each of which queries WayDB and installs a listener whose refresh reloads the same list and
 * whose selection closes the modal with the point. resultCode starts at 0, becomes 1 after a
 * refresh or a successful delete, and is passed to closeModal.
 */
package app.symevan.speedo.ride;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.navi.ListSelectListener;
import app.symevan.speedo.navi.WayDB;
import app.symevan.speedo.ui.modal.ActivityModalView;

import java.util.ArrayList;
import java.util.Map;

public class RidePointModal extends ActivityModalView {

    private RidePointList wayList = null;
    private ArrayList<RidePoint> list;

    protected TextView txt_title;
    protected ImageButton btnLeft;
    protected ImageButton btnRight;
    protected LinearLayout list_container;

    private int resultCode = 0;
    /**
     * Decides which list loadList shows: favorites only when it equals RidePoint.WAY_FAVORITE,
     * recent points for any other value.
     */
    private int way = 0;

    public RidePointModal(Activity activity, LinearLayout panel, int type) {
        super(activity, panel, R.layout.modal_ride_list, 1);
        this.way = type;
        MainActivity.log(this, " WAY POINT[" + type + "]");

        container.setBackgroundColor(Color.WHITE);

        txt_title = (TextView) rootView.findViewById(R.id.txt_title);

        if (type == RidePoint.WAY_FAVORITE)
            txt_title.setText("즐겨찾기");
        else
            txt_title.setText("최근장소");

        btnLeft = (ImageButton) rootView.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closeModal();
            }
        });

        btnRight = (ImageButton) rootView.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                delete();
            }
        });

        list_container = (LinearLayout) rootView.findViewById(R.id.list_container);
        // The three-argument constructor makes the list fill the container.
        wayList = new RidePointList(getActivity(), list_container, R.layout.way_list_row);

        loadList();
    }

    @Override
    public void release() {
        // Releases the list's data and drops both references; any exception is swallowed.
        try {
            if (wayList != null)
                wayList.release();

            if (list != null)
                list.clear();

            list = null;
            wayList = null;
        } catch (Exception e) { }
    }

    /**
     * 즐겨찾기 목록
     */
    public void getFavorityList() {
        // The delete button is hidden for favorites: their rows are deleted one at a time with the
        // star, and the checkbox renames instead.
        btnRight.setVisibility(View.GONE);
        WayDB db = new WayDB(getActivity());
        list = db.getFavorityList();
        wayList.setWayPointList(list, RidePointList.TYPE_FAVOR, true, new ListSelectListener() {
            @Override
            public void selectPoint(RidePoint point) {
                closeModal(resultCode, point);
            }

            @Override
            public void refresh() {
                getFavorityList();
                // Set to 1 so a later closeModal call carries the change.
                resultCode = 1;
            }
        });
    }

    /**
     * 최근 목록
     */
    public void getWayList() {
        LogUtil.log(this, " WAY LIST ");
        // The recent list shows the delete button, which removes rows marked with their
        // checkboxes.
        btnRight.setVisibility(View.VISIBLE);
        WayDB db = new WayDB(getActivity());
        list = db.getResentList();
        wayList.setWayPointList(list, RidePointList.TYPE_POINT, true, new ListSelectListener() {
            @Override
            public void selectPoint(RidePoint point) {
                closeModal(resultCode, point);
            }

            @Override
            public void refresh() {
                getWayList();
                resultCode = 1;
            }
        });
    }

    public void delete() {
        ArrayList<Map<String, String>> checkList = wayList.getList();

        if (checkList == null || checkList.size() < 1)
            return;

        WayDB db = new WayDB(getActivity());
        // Every row map goes to WayDB.delete, which returns a count; a count of zero shows a
        // prompt to select rows and leaves the list as it is.
        int rowCnt = db.delete(checkList);

        if (rowCnt == 0) {
            MainActivity.showText("삭제할 정보를 선택해 주세요.");
            return;
        }

        // The rebuild clears every mark, and resultCode records that data changed.
        loadList();
        resultCode = 1;
    }

    public void loadList() {
        if (way == RidePoint.WAY_FAVORITE)
            getFavorityList();
        else
            getWayList();
    }
}
