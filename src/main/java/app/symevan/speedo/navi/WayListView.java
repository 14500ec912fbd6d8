/*
 * Renders a list of RidePoint entries in a ListView that it adds to a given container. It routes
 * taps on a row's name, address, star and checkbox into selection, favorite switching, delete
 * marking, renaming and deletion. setList turns each RidePoint into a string map kept in list, at
 * the same index as in ridePoints, and the adapter draws rows from those maps. Each row view
 * carries its position in its view tags, so the click handlers can look up both structures.
 * rowType and isDelete, set by setWayPointList, decide the row icons, which controls show and what
 * a checkbox tap does. Changes go through WayDB, after which the list is rebuilt or the listener's
 * refresh is called.
 */
package app.symevan.speedo.navi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import app.symevan.speedo.ride.RidePoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WayListView implements AdapterView.OnItemClickListener,
                                    AdapterView.OnItemSelectedListener,
                                    AbsListView.OnScrollListener {


    public static final int TYPE_VIEW = 0;
    public static final int TYPE_POINT = 1;
    public static final int TYPE_FAVOR = 2;

    /**
     * Read when a row holder is built: true shows the checkbox, but TYPE_VIEW rows hide it
     * regardless.
     */
    public boolean isDelete = false;

    private Context context = null;

    /**
     * Set by onItemSelected and reset to -1 by onNothingSelected.
     */
    private int selectRow = -1;
    private int rowType = 0;                // 0 : view rows, 1 : point , 2 : favority

    /**
     * Source points; positions match the rows of list, except when list holds only the empty
     * placeholder row.
     */
    private ArrayList<RidePoint>           ridePoints = null;
    private LinearLayout                   container  = null;
    private ListView                       listView   = null;
    private WayPointListAdapter            adapter    = null;
    /**
     * Row maps the adapter displays; their "check" flags are read by WayListModal when deleting.
     */
    private ArrayList<Map<String, String>> list       = null;
    private ListSelectListener listener               = null;

    public int row_layout_id = 0;
    /**
     * Row height in pixels, applied to every row in getView; 150 from the first constructor, 120
     * from the maxLines one.
     */
    public  int row_height = 0;


    public WayListView(Context context, LinearLayout container, int row_layout_id ) {
        this.context = context;
        this.container = container;
        this. row_layout_id = row_layout_id;
        this.row_height = 150;
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setBackgroundColor(Color.WHITE );

        // Reuses the container's own layout params object, set to match parent in both directions,
        // for the added ListView.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(listView, lp);
        container.setBackgroundColor(Color.WHITE );

    }


    public WayListView(Context context, LinearLayout container, int row_layout_id, int maxLines ) {
        this.context = context;
        this.container = container;
        this.row_layout_id = row_layout_id;
        this.row_height = 120;
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        listView.setBackgroundColor(Color.WHITE );

        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Fits maxLines rows of 120 plus 10; for example, maxLines 3 gives 3 × 120 + 10 = 370.
        lp.height = (row_height * maxLines ) + 10;
        lp.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        container.addView(listView, lp);
        // The container stays hidden until setList makes it visible.
        container.setVisibility(View.INVISIBLE);
        container.setBackgroundColor(Color.WHITE );
    }

    public void release() {
        if( ridePoints != null ) {
            ridePoints.clear();
        }
        if( list != null ) {
            list.clear();
        }
        ridePoints = null;
        list       = null;
    }

    public void setWayPointList( ArrayList<RidePoint> points, ListSelectListener listener ) {
        setWayPointList( points, TYPE_VIEW, false, listener );
    }

    public void setWayPointList( ArrayList<RidePoint> points, int rowType, ListSelectListener listener ) {
        setWayPointList( points, rowType, false, listener );
    }


    public void setWayPointList( ArrayList<RidePoint> points,
                                 int     rowType,
                                 boolean isDelete,
                                 ListSelectListener listener ) {
        // rowType and isDelete must be stored before setList, because the row holders built while
        // drawing read them.
        this.rowType = rowType;
        this.listener = listener;
        this.isDelete = isDelete;

        LogUtil.log(this, "SERACH LIST [" + this.rowType + "]" );
        setList( points );
    }


    public void setList( ArrayList<RidePoint> points ) {
        // Builds one map per point holding string fields and an unchecked flag, then attaches a
        // fresh adapter and shows the list and its container.
        this.ridePoints = points;

        LogUtil.log(this, "SET LIST[" + ridePoints.size() + "]" );

        Map<String, String> kv = null;
        list = new ArrayList<>();
        for(int ii = 0; ridePoints!= null && ii < points.size(); ii ++) {
            RidePoint rp = points.get(ii);

            kv = new HashMap<>();
            kv.put("name", rp.getWayName() );
            kv.put("addr", rp.getWayAddress());
            kv.put("lat", String.valueOf(rp.getLay()) );
            kv.put("lng", String.valueOf(rp.getLox()) );
            kv.put("key", String.valueOf(rp.getWayInx()));
            kv.put("way", String.valueOf(rp.getWay()));
            kv.put("fav", String.valueOf(rp.getWayFavority()));
            kv.put("check", "0");
            list.add(kv);
        }

        // empty placeholder row
        if (list == null || list.size() < 1) {
            // The placeholder's empty key makes onItemClick ignore it and makes parseInt fail in
            // the star and checkbox handlers, whose exceptions are swallowed.
            kv = new HashMap<>();
            kv.put("name", "자료없음");
            kv.put("addr", "");
            kv.put("lat", "");
            kv.put("lng", "");
            kv.put("key", "");
            kv.put("way", "");
            kv.put("fav", "");
            kv.put("check", "0");
            list.add(kv);
        }

        // Clears choices left from the previous data before the new adapter is attached.
        listView.clearChoices();

        this.adapter = new WayPointListAdapter( context, row_layout_id, list );
        listView.setAdapter(this.adapter);
        listView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        this.adapter.notifyDataSetChanged();
    }

    public  ArrayList<Map<String, String>> getList() {
        return list;
    }

    /**
     * Called from taps on a row's name or address. On the placeholder row, ridePoints is empty, so
     * get(0) throws and the error is only logged.
     */
    public void setSelectRow(int pos) {
        try {
            RidePoint rp = ridePoints.get(pos);
            MainActivity.log(WayListView.this, "SELECT[" + pos + "]");
            if (this.listener != null) {
                this.listener.selectPoint(rp);
            }
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    public void updatePoint(int pos, String txt) {
        // Positions 0 and 1 are skipped, so no rename is saved for them.
        if( pos < 2 ) {
            return;
        }
        try {
            RidePoint rp = ridePoints.get(pos);
            WayDB wayDB = new WayDB(context);
            // Saves the name by way index, then rebuilds the list as favorites through reloadList.
            wayDB.updateName(rp.getWayInx(), txt);
            reloadList(wayDB);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    public void deletePoint(int pos) {
        try {
            RidePoint rp = ridePoints.get(pos);
            WayDB wayDB = new WayDB(context);
            // The list is rebuilt only when WayDB reports the delete succeeded.
            boolean ok = wayDB.delete(rp.getWayInx());
            if (!ok) {
                return;
            }
            reloadList(wayDB);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    // favorites with home (10) and office (11) on top
    public void reloadList(WayDB wayDB) {
        // Home and office are inserted at positions 0 and 1. When either is absent, a placeholder
        // with way index -1 and an empty address is inserted instead, and its -1 key makes the
        // star and checkbox handlers ignore it.
        ArrayList<RidePoint> points = wayDB.getFavorityList();
        RidePoint p = wayDB.getWapPoint( RidePoint.WAY_HOME );
        if(p == null ) {
            p = new RidePoint();
            p.setWayInx( -1 );
            p.setWay( RidePoint.WAY_HOME );
            p.setWayName( "집" );
            p.setWayAddress( "" );
        }
        points.add(0, p);

        p = wayDB.getWapPoint( RidePoint.WAY_OFFICE );
        if( p == null ) {
            p = new RidePoint();
            p.setWayInx( -1 );
            p.setWay( RidePoint.WAY_OFFICE );
            p.setWayName("사무실");
            p.setWayAddress( "" );
        }
        points.add(1, p);
        setList(points);

    }

    public void setFavorite(int pos) {

        try {
            RidePoint rp = ridePoints.get(pos);
            // In favorites mode the point's favorite value becomes 4; otherwise it becomes
            // RidePoint.WAY_FAVORITE. Either way, listener.refresh then reloads the list through
            // the owner.
            if( rowType == WayListView.TYPE_FAVOR ) {
                (new WayDB(context)).updateFavority(rp.getWayInx(), 4);
                MainActivity.showText(" 목적지 정보로 이동");
            } else {
                (new WayDB(context)).updateFavority(rp.getWayInx(), RidePoint.WAY_FAVORITE);
                MainActivity.showText("즐겨찾기로 이동");
            }
            if( this.listener != null ) {
                this.listener.refresh();
            }
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }



    //위치 정보 선택시
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MainActivity.log(this, "ITEM CLICK[" + i + "]");
        Map<String, String> row = list.get(i);
        // Scrolls the tapped row to the top; its point is forwarded only when the row's key is
        // non-empty, which skips the placeholder row.
        listView.setSelectionFromTop(i, 0);
        String key = row.get("key");
        if( key != null && key.length() >= 1 && this.listener != null) {
            RidePoint rp = ridePoints.get(i);
            listener.selectPoint(rp);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        selectRow = i;
        listView.setSelectionFromTop(i, 0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        selectRow = -1;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    //ListView Adapter 객체 생성
    private class WayPointListAdapter extends ArrayAdapter<Map<String, String>> {
        /**
         * Scratch copies of the current row's text, overwritten on every getView call.
         */
        String name      = null;
        String address   = null;

        private Context                        context;
        private ArrayList<Map<String, String>> items;
        private LayoutInflater                 inflater;
        private int                            resourceId;
        /**
         * Holder of the row being drawn; reset on each getView call.
         */
        private CustomViewHolder               holder;

        //구성자 생성
        public WayPointListAdapter(Context context, int resourceId, ArrayList<Map<String, String>> items) {
            super(context, resourceId, items);

            this.context    = context;
            this.items      = items;
            this.resourceId = resourceId;
            this.inflater   = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void close() {
        }


        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            View rowView = convertView;

                //리스트 아이템 관리 객체.
            holder = null;
            // New rows get a holder with a white background, stored as the view tag; recycled rows
            // reuse the tagged holder and have row_height applied again.
            if (rowView == null) {

                int color = context.getColor( R.color.white );

                holder = new CustomViewHolder( resourceId, inflater, color);

                //리스트 아이템 XML 파일 인플레이트.
                rowView = holder.rootView;
                rowView.setTag(holder);
                rowView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, row_height));
            } else {
                holder = (CustomViewHolder) rowView.getTag();
                ViewGroup.LayoutParams params = rowView.getLayoutParams();
                params.height = row_height;
                rowView.setLayoutParams(params);
            }

            Map<String, String> row = this.items.get(pos);
            if (row == null) {
                return rowView;
            }

            this.name    = row.get("name");
            this.address = row.get("addr");

            holder.txtName.setText(this.name);
            // Each control's tag is set to pos, which is how the holder's click handlers find
            // their row's data.
            holder.txtName.setTag(pos);

            holder.txtAddr.setText(this.address);
            holder.txtAddr.setTag(pos);
            holder.imgStar.setTag(pos);

            holder.imgDel.setTag(pos);
            // The checkbox is restored from the row map because a recycled view still shows the
            // previous row's checked state.
            holder.imgDel.setChecked("1".equals(row.get("check")));

            LogUtil.log(this, "list getview[" + rowType + "]" );
            // Favorites rows get a different star icon and a check background on the checkbox;
            // other modes use the default star icon.
            if( rowType == WayListView.TYPE_FAVOR ) {
                holder.imgStar.setImageResource(R.drawable.ic_del);
                holder.imgDel.setBackgroundResource(R.drawable.ic_check);
            } else {
                holder.imgStar.setImageResource(R.drawable.ic_fav1);
            }
            return rowView;
        }

    }

    //리스트 아이템을 터치 했을 때 이벤트 발생.
    public class CustomViewHolder {
        public LinearLayout  rowLayout;
        public TextView      txtName   = null;
        public TextView      txtAddr   = null;

        public ImageView     imgStar   = null;
        public CheckBox      imgDel    = null;

        public View          rootView  = null;

        /**
         * Inflates the row layout without a parent and wires click handlers that read the row
         * position from each view's tag. Visibility is decided once here, from rowType and
         * isDelete at creation time.
         */
        public CustomViewHolder(int resourceId, LayoutInflater inflater, int color ) {

            rootView  = inflater.inflate(resourceId, null);
            rowLayout = rootView.findViewById(R.id.row_layout);
            rowLayout.setBackgroundColor(color);

            txtName   = rootView.findViewById(R.id.row_name);
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // A missing or non-Integer tag throws here, and the tap is ignored.
                        int pos = (Integer) view.getTag();
                        setSelectRow(pos);

                    } catch (Exception e) {
                    }

                }
            });

            txtAddr   = rootView.findViewById(R.id.row_addr);
            txtAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        int pos = (Integer) view.getTag();
                        setSelectRow(pos);

                    } catch (Exception e) {
                    }

                }
            });

            imgDel    = rootView.findViewById(R.id.row_delete );
            imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In TYPE_POINT the checkbox marks the row for deletion; in every other mode
                    // it opens the rename and delete dialog.
                    if( rowType == WayListView.TYPE_POINT ) {

                        deleteView(view);

                    } else {

                        editedView(view);
                    }
                }
            });

            imgStar = rootView.findViewById(R.id.row_favority );
            imgStar.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        int pos = (Integer) view.getTag();

                        Map<String, String> row = list.get(pos);
                        // Home and office placeholders have key -1, and the empty-list row has an
                        // empty key that fails to parse; neither changes favorites.
                        int key = Integer.parseInt( row.get("key") );
                        if( key < 0 ) {
                            return ;
                        }

                        setFavorite( pos );
                    } catch(Exception e) {
                    }

                }
            });

            imgStar.setVisibility( View.VISIBLE );
            if( rowType == WayListView.TYPE_FAVOR ) {
                imgStar.setImageResource(R.drawable.ic_del);
            } else {
                imgStar.setImageResource(R.drawable.ic_fav1);
            }

            if( isDelete ) {
                imgDel.setVisibility(View.VISIBLE);
            } else {
                imgDel.setVisibility(View.GONE);
            }

            // TYPE_VIEW rows are display-only, so both controls are hidden after the checks above.
            if( rowType == WayListView.TYPE_VIEW ) {
                imgStar.setVisibility(View.GONE);
                imgDel.setVisibility(View.GONE);
            }

        }


        /**
         * The checkbox has already toggled itself when this runs. For a key below 0 it is toggled
         * back, undoing the tap; otherwise its new state is written to the row's "check" flag.
         */
        public void deleteView(View view) {
            try {
                int pos = (Integer) view.getTag();
                CheckBox imgCheck = (CheckBox) view;
                Map<String, String> row = list.get(pos);
                int key = Integer.parseInt( row.get("key") );
                if( key < 0 ) {
                    imgCheck.setChecked( !imgCheck.isChecked() );
                    return ;
                }

                row.put("check", imgCheck.isChecked() ? "1" : "0" );
            } catch (Exception e) {
            }
        }

        /**
         * Opens a dialog prefilled with the point's current name. Confirming a changed name calls
         * updatePoint, and the negative button calls deletePoint; both rebuild the list through
         * reloadList.
         */
        private void editedView(View view) {
            try {
                int pos = (Integer) view.getTag();

                RidePoint rp = ridePoints.get(pos);
                String orgName = rp.getWayName();
                EditText txtEdit = new EditText(context);
                txtEdit.setText(orgName);

                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context, R.style.myDialog);
                alert_confirm.setTitle("즐겨찾기 변경");
                alert_confirm.setView( txtEdit );
                alert_confirm.setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String str = txtEdit.getText().toString();
                                // An unchanged name makes no database call.
                                if (orgName.equals(str)) {
                                    return;
                                }
                                 WayListView.this.updatePoint(pos, str);

                            }
                        });
                alert_confirm.setNegativeButton("삭제",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                 WayListView.this.deletePoint(pos);

                            }
                        });
                alert_confirm.show();

            } catch (Exception e) {
                MainActivity.err(e);
            }
        }
    }

}
