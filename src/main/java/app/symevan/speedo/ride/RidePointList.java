/*
 * Shows a list of ride points inside a caller-supplied LinearLayout by adding its own ListView to
 * it and binding rows through an inner ArrayAdapter. Callers pass RidePoint lists to
 * setWayPointList, which records the row type, listener and edit flag before setList turns each
 * point into a string map and installs a fresh adapter. The row type, edit flag, map list and
 * point list are fields shared with the adapter and view holder, which read them when rows are
 * built and clicked. Row clicks pass the matching RidePoint to the ListSelectListener, while the
 * star and checkbox buttons rename, delete, favorite or mark rows through WayDB.
 */
package app.symevan.speedo.ride;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.navi.ListSelectListener;
import app.symevan.speedo.navi.WayDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 주행정보리스트
 */
public class RidePointList implements OnItemClickListener, OnItemSelectedListener, OnScrollListener {

    /**
     * Row types decide which row buttons show and what they do: TYPE_VIEW hides both buttons,
     * TYPE_POINT makes the checkbox mark rows for deletion and the star add a favorite, and
     * TYPE_FAVOR makes the star delete the row and the checkbox open a rename dialog.
     */
    public static final int TYPE_VIEW = 0;
    public static final int TYPE_POINT = 1;
    public static final int TYPE_FAVOR = 2;

    private Context context;
    private LinearLayout container;
    private ListView listView;
    private int selectRow = -1;

    private int rowType = TYPE_VIEW;

    /**
     * Layout inflated for each row; row_height is the pixel height that getView forces onto every
     * row view.
     */
    public int row_layout_id;
    public int row_height;
    /**
     * When true the row checkbox is visible, except on TYPE_VIEW rows, which hide it anyway.
     */
    public boolean isDelete = false;

    /**
     * Source points in the same order as list, so one row position indexes both.
     */
    private ArrayList<RidePoint> ridePoints = null;

    private WayPointListAdapter adapter = null;
    /**
     * One string map per row with keys name, addr, lat, lng, key, way, fav and check; check holds
     * "1" or "0" and keeps a row's deletion mark across view recycling.
     */
    private ArrayList<Map<String, String>> list = null;
    private ListSelectListener listener = null;


    /**
     * Fills the container with 150-pixel rows; the container's own layout params object is set to
     * MATCH_PARENT both ways and is also passed to addView for the ListView.
     */
    public RidePointList(Context context, LinearLayout container, int layoutId) {
        this.context = context;
        this.container = container;
        this.row_layout_id = layoutId;

        this.row_height = 150;

        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        listView.setBackgroundColor(Color.WHITE);

        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        container.addView(listView, params);
        container.setBackgroundColor(Color.WHITE);
    }

    /**
     * Sizes the list to a number of visible rows: rows are always 120 pixels and the container
     * height becomes 120 × height + 10, so 4 rows give 490. The container stays invisible until
     * setList shows it.
     */
    public RidePointList(Context context, LinearLayout container, int layoutId, int height) {
        this.context = context;
        this.container = container;
        this.row_layout_id = layoutId;
        this.row_height = 120;

        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        listView.setBackgroundColor(Color.WHITE);

        ViewGroup.LayoutParams params = container.getLayoutParams();
        // height is the number of visible rows
        params.height = row_height * height + 10;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        container.addView(listView, params);

        container.setVisibility(View.INVISIBLE);
        container.setBackgroundColor(Color.WHITE);
    }

    /**
     * Clears both lists before dropping the references; the adapter keeps the same cleared map
     * list, and the ListView stays in the container.
     */
    public void release() {
        if (ridePoints != null) ridePoints.clear();
        if (list != null) list.clear();
        ridePoints = null;
        list = null;
    }

    /**
     * 조회용 목록
     *
     * @param list
     * @param ln
     */
    public void setWayPointList(ArrayList<RidePoint> list, ListSelectListener ln) {
        // Read-only form: TYPE_VIEW with the edit flag off.
        setWayPointList(list, TYPE_VIEW, false, ln);
    }

    /**
     * 최근위치/즐꺼찾기
     *
     * @param list
     * @param type
     * @param ln
     */
    public void setWayPointList(ArrayList<RidePoint> list, int type, ListSelectListener ln) {
        // Same as the four-argument form with the edit flag off, so row checkboxes stay hidden.
        setWayPointList(list, type, false, ln);
    }

    /**
     * 최근위치/즐꺼찾기
     *
     * @param list
     * @param type
     * @param isEdit
     * @param ln
     */
    public void setWayPointList(ArrayList<RidePoint> list, int type, boolean isEdit, ListSelectListener ln) {
        // The adapter and holders read rowType, isDelete and listener when rows are built and
        // clicked, so these values apply to the list built just below.
        this.rowType = type;
        this.listener = ln;
        this.isDelete = isEdit;

        setList(list);
    }

    /**
     * Rebuilds the row maps from the given points and installs a fresh adapter; a null or empty
     * list yields one placeholder row with an empty key and empty fields, so the list never shows
     * blank.
     */
    public void setList(ArrayList<RidePoint> ridePoints) {
        this.ridePoints = ridePoints;
        this.list = new ArrayList<Map<String, String>>();

        // The null check in the loop condition lets a null argument produce zero rows instead of
        // throwing.
        for (int i = 0; ridePoints != null && i < ridePoints.size(); i++) {
            RidePoint point = ridePoints.get(i);
            Map<String, String> item = new HashMap<String, String>();

            item.put("name", point.getWayName());
            item.put("addr", point.getWayAddress());
            item.put("lat", String.valueOf(point.getLay()));
            item.put("lng", String.valueOf(point.getLox()));
            item.put("key", String.valueOf(point.getWayInx()));
            item.put("way", String.valueOf(point.getWay()));
            item.put("fav", String.valueOf(point.getWayFavority()));
            // Every row starts unmarked; marks from a previous list are not carried over.
            item.put("check", "0");

            list.add(item);
        }

        // Placeholder row: its empty key makes onItemClick return early and makes parseInt throw
        // in the star and checkbox handlers, which catch it.
        if (list == null || list.size() < 1) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("name", "자료없음");
            item.put("addr", "");
            item.put("lat", "");
            item.put("lng", "");
            item.put("key", "");
            item.put("way", "");
            item.put("fav", "");
            item.put("check", "0");
            list.add(item);
        }

        // Drops choice state from the previous adapter before swapping it; making the container
        // visible also reveals the container hidden by the sized constructor.
        listView.clearChoices();

        adapter = new WayPointListAdapter(context, row_layout_id, list);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live row maps with their check flags, which RidePointModal passes to WayDB to
     * delete marked rows.
     */
    public ArrayList<Map<String, String>> getList() {
        return list;
    }

    /**
     * Looks the point up by row position and hands it to the listener; a bad position or a null
     * point list ends in the catch, which only logs.
     */
    public void setSelectRow(int row) {
        try {
            RidePoint point = ridePoints.get(row);
            MainActivity.log(this, "SELECT[" + row + "]");

            if (listener != null)
                listener.selectPoint(point);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Renames the stored record by the point's index key, then reloads the rows from the database.
     */
    public void updatePoint(int row, String newName) {
        try {
            RidePoint point = ridePoints.get(row);
            WayDB db = new WayDB(context);
            db.updateName(point.getWayInx(), newName);

            reloadList(db);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Reloads only when WayDB reports the delete succeeded; on false the rows shown are left as
     * they were.
     */
    public void deletePoint(int row) {
        try {
            RidePoint point = ridePoints.get(row);
            WayDB db = new WayDB(context);

            if (!db.delete(point.getWayInx()))
                return;

            reloadList(db);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    /**
     * Always reloads from getFavorityList, whatever rowType is, and setList then resets every
     * check mark.
     */
    public void reloadList(WayDB db) {

        ArrayList<RidePoint> list = db.getFavorityList();
        setList(list);
    }

    // set a favorite
    public void setFavorite(int row) {
        try {
            RidePoint point = ridePoints.get(row);

            WayDB db = new WayDB(context);
            // Stores the favorite flag by index key; the reload is left to the listener's refresh
            // instead of reloadList, and a short notice is shown through LogUtil.
            db.updateFavority(point.getWayInx(), RidePoint.WAY_FAVORITE);


            if (listener != null)
                listener.refresh();

            LogUtil.show(context, "즐겨찾기로 이동");
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int row, long arg3) {
        MainActivity.log(this, "ITEM CLICK[" + row + "]");

        // Row positions index list and ridePoints alike; the clicked row is scrolled to the top,
        // and rows with an empty key, such as the placeholder, are not passed on.
        Map<String, String> item = list.get(row);
        listView.setSelectionFromTop(row, 0);
        String key = item.get("key");

        if (key == null || key.length() < 1)
            return;

        if (listener != null) {
            RidePoint point = this.ridePoints.get(row);
            listener.selectPoint(point);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int row, long arg3) {
        this.selectRow = row;
        listView.setSelectionFromTop(row, 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        this.selectRow = -1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Inflates one row and wires its name, address, checkbox and star; every handler reads the row
     * position from the clicked view's tag, which getView resets on each bind, so a recycled row
     * acts on the position it currently shows.
     */
    public class CustomViewHolder {
        public View rootView;
        public ImageView imgStar;
        public CheckBox imgDel;
        public TextView txtName;
        public TextView txtAddr;
        public LinearLayout rowLayout;

        public CustomViewHolder(int layoutId, LayoutInflater inflater, int color) {
            rootView = inflater.inflate(layoutId, null);
            // The row layout must contain row_layout, row_name, row_addr, row_delete and
            // row_favority; a missing id leaves a null view and the setup calls below throw.
            rowLayout = (LinearLayout) rootView.findViewById(R.id.row_layout);
            rowLayout.setBackgroundColor(color);

            txtName = (TextView) rootView.findViewById(R.id.row_name);
            // Name and address taps select the row through setSelectRow; any exception from the
            // tag lookup is silently ignored.
            txtName.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Integer row = (Integer) v.getTag();
                        setSelectRow(row);
                    } catch (Exception e) { }
                }
            });

            txtAddr = (TextView) rootView.findViewById(R.id.row_addr);
            txtAddr.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Integer row = (Integer) v.getTag();
                        setSelectRow(row);
                    } catch (Exception e) { }
                }
            });

            // Delete Button
            imgDel = (CheckBox) rootView.findViewById(R.id.row_delete);
            // The checkbox has two roles: on TYPE_POINT rows it marks the row for deletion, on the
            // other types it opens the rename dialog.
            imgDel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (rowType == TYPE_POINT)
                        deleteView(v);
                    else
                        editedView(v);
                }
            });

            // Favority Star
            imgStar = (ImageView) rootView.findViewById(R.id.row_favority);
            imgStar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Integer row = (Integer) v.getTag();
                        // Negative keys are ignored; otherwise favorites rows are deleted and
                        // other rows become favorites. A blank key throws in parseInt and is
                        // swallowed.
                        Map<String, String> item = list.get(row);
                        int ridePoint = Integer.parseInt(item.get("key"));

                        if (ridePoint < 0)
                            return;

                        if (rowType == TYPE_FAVOR)
                            deletePoint(row);
                        else
                            setFavorite(row);
                    } catch (Exception e) { }
                }
            });
            // Visibility is fixed when the holder is built: the checkbox follows isDelete, and
            // TYPE_VIEW hides both buttons regardless.
            imgStar.setVisibility(View.VISIBLE);

            if (isDelete)
                imgDel.setVisibility(View.VISIBLE);
            else
                imgDel.setVisibility(View.GONE);

            if (rowType == TYPE_VIEW) {
                imgStar.setVisibility(View.GONE);
                imgDel.setVisibility(View.GONE);
            }
        }

        public void deleteRow(View v) {
            try {
                Integer row = (Integer) v.getTag();
                Map<String, String> item = list.get(row);
                int ridePoint = Integer.parseInt(item.get("key"));
            } catch (Exception e) { }
        }

        /**
         * 삭제 대상 선택
         *
         * @param v
         */
        public void deleteView(View v) {
            try {
                Integer row = (Integer) v.getTag();
                CheckBox chkImg = (CheckBox) v;

                Map<String, String> item = list.get(row);

                // The click has already flipped the checkbox; for a negative key it is flipped
                // back so the row can't be marked, otherwise the new state is saved as check "1"
                // or "0", where getView restores it and the modal's delete reads it.
                int rowId = Integer.parseInt(item.get("key"));

                // 음수 키는 삭제대상아님
                if (rowId < 0)
                    chkImg.setChecked(!chkImg.isChecked());
                else {
                    String chk = chkImg.isChecked() ? "1" : "0";
                    item.put("check", chk);
                }
            } catch (Exception e) { }
        }

        /**
         * 수정처리
         */
        private void editedView(View v) {
            // Opens a rename dialog prefilled with the current name; confirming passes the entered
            // text to updatePoint for the same position, and cancelling does nothing.
            try {
                int row = (Integer) v.getTag();

                RidePoint rp = ridePoints.get(row);
                String info = rp.getWayName();
                // Copied to a final local so the dialog's click handler can capture it.
                final int position = row;

                final EditText txtEdit = new EditText(context);
                txtEdit.setText(info);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.altDialog);
                alertDialogBuilder.setTitle("장소명 변경");
                alertDialogBuilder.setView(txtEdit);

                alertDialogBuilder.setPositiveButton("수정", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        String searchName = txtEdit.getText().toString();
                        updatePoint(position, searchName);
                    }
                });

                alertDialogBuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) { }
                });

                alertDialogBuilder.show();
            } catch (Exception e) {
                MainActivity.err(e);
            }
        }
    }


    /**
     * 화면에 보여지는 개별 데이터에 대해 init 및 화면 렌더링 등을 하는 영역
     */
    private class WayPointListAdapter extends ArrayAdapter<Map<String, String>> {
        /**
         * Binds row maps to holders; the holder field is overwritten on each getView call and only
         * used within it.
         */
        private ArrayList<Map<String, String>> items;
        private LayoutInflater inflater;

        private Context context;
        private CustomViewHolder holder;
        private int resourceId;
        String name = null;
        String address = null;

        public WayPointListAdapter(Context context, int resourceId, ArrayList<Map<String, String>> items) {
            super(context, resourceId, items);

            this.context = context;
            this.items = items;
            this.resourceId = resourceId;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // New rows get a holder stored in the view tag and a fixed row_height; recycled rows
            // reuse the tagged holder and have the height reapplied.
            if (view == null) {
                int color = context.getColor(R.color.white);
                holder = new CustomViewHolder(resourceId, inflater, color);

                view = holder.rootView;
                view.setTag(holder);

                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row_height);
                view.setLayoutParams(lp);
            } else {
                holder = (CustomViewHolder) view.getTag();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = row_height;
                view.setLayoutParams(lp);
            }

            Map<String, String> item = items.get(position);

            // A null map leaves the view showing whatever it showed before.
            if (item == null)
                return view;

            name = item.get("name");
            address = item.get("addr");

            holder.txtName.setText(name);
            holder.txtName.setTag(position);

            holder.txtAddr.setText(address);
            holder.txtAddr.setTag(position);

            holder.imgStar.setTag(position);
            holder.imgDel.setTag(position);
            // Restores the deletion mark from the map, since a recycled checkbox may still show
            // another row's state.
            holder.imgDel.setChecked("1".equals(item.get("check")));

            // 1:최근목적지, 2:즐겨찾기
            if (rowType == TYPE_FAVOR) {
                // On favorites rows the star shows a delete icon and the checkbox an editor icon,
                // matching their delete and rename actions.
                holder.imgStar.setImageResource(R.drawable.ic_del);
                holder.imgDel.setBackgroundResource(R.drawable.ic_editor);
            } else
                holder.imgStar.setImageResource(R.drawable.ic_fav1);

            return view;
        }

        public void close() {

        }
    }
}
