/*
 * Shows a modal list of saved way points: favorites or recent destinations, depending on the way
 * value given to the constructor. The constructor wires the left button to close and the right
 * button to delete. It then builds a WayListView inside ll_container and loads the list once.
 * Selecting a row closes the modal with resultCode and the chosen RidePoint. A listener refresh or
 * a delete that removed rows sets resultCode to 1, so a later close reports that the stored data
 * changed.
 */
package app.symevan.speedo.navi;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.ride.RidePoint;
import app.symevan.speedo.ui.modal.MyModalView;

import java.util.ArrayList;
import java.util.Map;

public class WayListModal extends MyModalView {
    protected TextView  txt_title;
    protected ImageButton btnLeft;
    protected ImageButton btnRight;
    protected LinearLayout ll_container;

    private WayListView wayListView = null;
    /**
     * Starts at 0 and becomes 1 after a list refresh or a delete that removed rows; both the back
     * button and row selection pass it to close().
     */
    private int resultCode = 0;

    /**
     * Holds the points last loaded from WayDB; each reload replaces it.
     */
    private ArrayList<RidePoint> list;
    private int way;

    public WayListModal(MainActivity mainActivity, int way) {
        super(mainActivity, R.layout.navi_way_list);
        this.way = way;
        MainActivity.log(this," WAY POINT[" + way + "]");

        this.txt_title = rootView.findViewById(R.id.txt_title);
        // 12 : favorites
        if( way == RidePoint.WAY_FAVORITE ) {
            this.txt_title.setText("즐겨찾기");
        } else {
            this.txt_title.setText("목적지");
        }
        this.btnLeft = rootView.findViewById(R.id.btn_left);
        this.btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close(resultCode);
            }
        });

        this.btnRight = rootView.findViewById(R.id.btn_right);
        this.btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete();
            }
        });
        this.ll_container = rootView.findViewById(R.id.ll_container);
        wayListView = new WayListView(getActivity(), ll_container, R.layout.navi_way_row);

        loadList();
    }


    @Override
    public void release() {
        // Any exception during teardown is swallowed, so release() never throws to its caller.
        try {
            if( wayListView != null ) {
                wayListView.release();
            }
            if( this.list != null) {
                list.clear();
            }
            this.list = null;
            this.wayListView = null;
        } catch (Exception e) {
        }
    }

    /**
     * Hides the delete button, reads favorites from WayDB and binds them as TYPE_FAVOR rows with
     * the checkbox shown. In that mode the checkbox opens the rename dialog instead of marking a
     * row, and refresh re-runs this method.
     */
    public void getFavorityList() {
        btnRight.setVisibility(View.GONE);
        this.list = (new WayDB(getActivity())).getFavorityList();
        wayListView.setWayPointList( list, WayListView.TYPE_FAVOR, true, new ListSelectListener() {
                    @Override
                    public void selectPoint(RidePoint ridePoint) {
                        close(resultCode, ridePoint);
                    }
                    @Override
                    public void refresh() {
                        getFavorityList();
                        resultCode = 1;
                    }
        });
    }

    public void getWayList() {
        btnRight.setVisibility(View.VISIBLE);

        this.list = (new WayDB(getActivity())).getResentList();
        // Recent points bind as TYPE_POINT, so a row's checkbox marks it for the delete button
        // rather than opening a dialog.
        wayListView.setWayPointList( list, WayListView.TYPE_POINT, true, new ListSelectListener() {
            @Override
            public void selectPoint(RidePoint ridePoint) {
                close(resultCode, ridePoint);
            }
            @Override
            public void refresh() {
                getWayList();
                resultCode = 1;
            }
        });
    }



    public void delete() {

        // These are the view's row maps; their "check" values, set by the row checkboxes, tell
        // WayDB which rows to remove.
        ArrayList<Map<String, String>> list = wayListView.getList();
        if( list == null || list.size() < 1) {
            return;
        }
        int cnt = new WayDB(getActivity()).delete( list );
        // A count of 0 shows a prompt to select an item and leaves the list and resultCode
        // unchanged.
        if( cnt == 0 ) {
            MainActivity.showText("삭제할 정보를 선택해 주세요.");
            return;
        }

        loadList();
        resultCode = 1;
    }

    public void loadList() {
        // The loader is chosen from the way value fixed at construction, so one modal always shows
        // the same kind of list.
        if (way == RidePoint.WAY_FAVORITE) {
            getFavorityList();
        } else {
            getWayList();
        }
    }
}
