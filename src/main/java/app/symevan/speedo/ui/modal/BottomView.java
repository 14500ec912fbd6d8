/*
 * Base for bottom sheets: it inflates the given layout into rootView. open passes the view to
 * MainActivity.openBottom, guarded by a static flag. close releases the view and asks
 * MainActivity.closeBottom to animate it away with the flag and listener.
 */
package app.symevan.speedo.ui.modal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;

public abstract class BottomView extends View {
  protected MainActivity mainActivity;
  protected BottomListner listener;
  protected View rootView;
  protected int layoutId=0;

  /**
   * Static, so one flag covers every subclass: at most one bottom view is marked open at a time.
   */
  public static boolean isOpen =false;

  public BottomView(MainActivity activity, int layout) {
    super(activity);
    this.mainActivity = activity;
    this.layoutId = layout;
    this.mainActivity.getBottomContainer();


    LayoutInflater inflater = (LayoutInflater) this.mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    rootView = inflater.inflate(layout, null);
  }

  public int getBottomId(){
    return layoutId;
  }

  public void setBottomListener(BottomListner listener){
    this.listener = listener;
  }

  public View getRootView()
  {
    return rootView;
  }

  public void release(){
    isOpen = false;
  }

  public void open(){
    try {
      if(isOpen) {
        LogUtil.log(this," ALERDY BOTTOM VIEW OPEN["+isOpen+"]");
        return;
      }
      mainActivity.openBottom(this);
      // Set only after openBottom returns without throwing, so a failed open leaves the flag
      // false.
      isOpen = true;
    }catch (Exception e){
      LogUtil.err(this,e);
    }
  }

  public void close(){
    close(0);
  }

  public void close(int closeFlag){
    // release runs first, clearing the open flag before closeBottom is asked to hide the view.
    release();
    mainActivity.closeBottom(closeFlag,listener);
  }
}
