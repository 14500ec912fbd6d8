/*
 * Shows one BottomView at a time in MainActivity's bottom container. It animates the view in and,
 * on close, animates it out. When the exit animation ends, the container is hidden and emptied,
 * the view is released and the listener gets the close flag. The open flags are static, so every
 * builder shares them.
 */
package app.symevan.speedo.ui.modal;

import android.view.View;
import android.view.animation.Animation;

import app.symevan.movie.util.AnimationBuilder;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;

/**
 * 컨테이너에 bottom view를 openbottomView로 변경 한다.
 *
 */
public class BottomBuilder {
  private MainActivity mainActivity;
  private BottomView bottom;
  private AnimationBuilder animationBuilder;

  /**
   * Set true by show and false by close before the exit animation starts; onAnimationEnd reads it
   * to tell opening from closing.
   */
  public static boolean isOpenBottom=false;
  public static boolean isOpenComplete=false;

  public BottomListner listener=null;
  private int closeFlag=0;

  public BottomBuilder(MainActivity activity){
    this.mainActivity = activity;
  }

  public void init(){

  }

  private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
      if(!isOpenBottom){
        mainActivity.getBottomContainer().setVisibility(View.GONE);
        mainActivity.getBottomContainer().removeAllViews();

        if(bottom!=null)
          bottom.release();

        if(listener!=null){
          listener.bottomClose(closeFlag);
        }
      }else{
        // True only after the enter animation has finished; it is reset to false by the next show.
        isOpenComplete = true;
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
  };

  public boolean show(BottomView v){
    // A second show while one is open is refused and returns false, leaving the current view in
    // place.
    if(isOpenBottom){
      return false;
    }else{
      isOpenBottom = true;
      isOpenComplete = false;

      bottom = v;

      mainActivity.getBottomContainer().removeAllViews();
      mainActivity.getBottomContainer().addView(bottom.getRootView());
      mainActivity.getBottomContainer().setVisibility(View.VISIBLE);
      animationBuilder = new AnimationBuilder(mainActivity.getBottomContainer());
      // Opening passes 800 as an extra animation argument; closing uses the builder's two-argument
      // form.
      animationBuilder.animation(3, 800,animationListener);
      return true;
    }
  }

  public void close(int closeFlag, BottomListner listener){
    LogUtil.log(this,"BOTTOM BUILDER CLOSE ["+closeFlag+"]["+listener+"]");
    // Does nothing unless a view is open and set; the listener passed here replaces any earlier
    // one.
    if(isOpenBottom) {
      if(bottom==null)
        return;

      this.closeFlag = closeFlag;
      this.listener = listener;
      isOpenBottom = false;
      animationBuilder.animation(5, animationListener);
    }
  }

}
