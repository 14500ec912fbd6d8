/*
 * Bottom sheet listing ride records. The constructor queries them from the database, filtered by
 * the input string, and shows them in a RecordListView inside ll_list. The list area is set to
 * half of FRAMENT_HEIGHT. The top close button closes with flag 0.
 */
package app.symevan.speedo.ui.modal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.ui.view.RecordListView;

import java.util.ArrayList;

public class BottomRecordList extends BottomView {
  private final boolean log = true;
  private LinearLayout ll_list=null;

  private ArrayList<RecordEntity> recordEntity=null;
  private RecordListView recordListView=null;

  public BottomRecordList(MainActivity activity,int layout,String input){
    super(activity, layout);
    LogUtil.log(this,"BOTTOM BUILDER CREATE");

    ((ImageButton)rootView.findViewById(R.id.top_close)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close(0);
      }
    });

    ll_list = (LinearLayout)rootView.findViewById(R.id.ll_list);
    ViewGroup.LayoutParams layoutParams = ll_list.getLayoutParams();
    // Integer division: a FRAMENT_HEIGHT of 1000 gives a 500 high list area.
    layoutParams.height=MainActivity.FRAMENT_HEIGHT/2;
    ll_list.setLayoutParams(layoutParams);

    // Records are read once here, so later database changes appear only in a newly built instance.
    recordEntity = (new DBUtil(activity)).selectRideList(0, false, input, null);
    recordListView = new RecordListView(activity,ll_list,180);
    recordListView.setRecordList(recordEntity,false);
  }

  @Override
  public void release(){
    LogUtil.log(this,"BOTTOM BUILDER RELEASE");
    // Clears the shared open flag so another bottom view can be opened.
    isOpen = false;
  }
}
