/*
 * Inflates a layout and shows it as a modal inside a caller-supplied container, animating it in
 * and out. Setting a listener opens the modal. Closing records a flag and an optional result, then
 * plays the exit animation. One shared animation listener checks isOpenModal when an animation
 * ends. After opening it records the open layout and runs the openComplate hook. After closing it
 * clears the container, runs release and reports to the listener. closeModal needs openModal to
 * have run first, because that is where animationBuilder is created.
 */
package app.symevan.speedo.ui.modal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.symevan.movie.util.AnimationBuilder;
import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;

public class ActivityModalView extends View {
  protected Activity activity;
  public static final int CLOSE = 0;
  public static final int CLOSE_RESULT = 1;

  public static final int OPEN_UP = 0;
  public static final int OPEN_SIDE = 1;

  protected int layoutId = 0;
  protected LinearLayout container;
  /**
   * Starts true and is set false by closeModal before the exit animation, so onAnimationEnd can
   * tell which animation finished.
   */
  protected boolean isOpenModal=true;
  private int openType=OPEN_UP;
  protected AnimationBuilder animationBuilder;

  protected ModalListener listener;
  private int closeFlag = CLOSE;
  private Object result = null;

  protected View rootView;

  /**
   * Static, so one value is shared by every modal: it holds layoutId once an open animation ends
   * and is reset to 0 once a close animation ends.
   */
  public static int openLayoutId=0;

  public ActivityModalView(Activity activity, LinearLayout container, int layoutId, int openType) {
    super(activity);
    this.activity = activity;
    this.layoutId = layoutId;
    this.container = container;
    this.openType = openType;
    this.container.setBackgroundColor(Color.BLACK);

    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Inflated with no parent, so the returned view is detached and can be added to the container
    // in openModal.
    rootView = inflater.inflate(layoutId, null);

    LogUtil.log(this,"ACTIVITY MODAL VIEW END");
  }

  public Activity getActivity(){
    return activity;
  }

  public int getModalId(){
    return layoutId;
  }

  public boolean isOpen(){
    return isOpenModal;
  }

  public void setModalListener(ModalListener listener){
    // Assigning the listener also opens the modal, so each call re-adds the view and replays the
    // enter animation.
    this.listener = listener;
    openModal();
  }

  public View getRootView()
  {
    return rootView;
  }

  public void hideKeyboard(){
    try{
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if(imm!=null) {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if(getActivity().getCurrentFocus()!=null) {
          imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
      }
    }catch (Exception e){
      LogUtil.exception(this,e);
    }
  }

  private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
      hideKeyboard();
      if(isOpenModal){
        openLayoutId = layoutId;
        openComplate();
      }else{
        openLayoutId=0;
        try {
          container.setVisibility(View.GONE);
          container.removeAllViews();
        }catch (Exception e){
          MainActivity.exception(this,e);
        }
        release();

        if(listener != null){
          // With a result, the listener is cast to ModalResultListener; a listener without that
          // interface throws ClassCastException and gets the plain modalClose callback instead.
          if(result!=null) {
            try {
              ((ModalResultListener) listener).resultClose(closeFlag, result);
            }catch (ClassCastException ce){
              listener.modalClose(closeFlag);
            }
          }else{
            listener.modalClose(closeFlag);
          }
        }
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
  };

  public void openModal(){
    LogUtil.log(this,"OPEN MODAL CALL");
    isOpenModal = true;

    // Clearing first leaves rootView as the container's only child and detaches it from any
    // earlier add, since a view with a parent cannot be added again.
    container.removeAllViews();
    container.addView(getRootView());
    container.setVisibility(View.VISIBLE);

    // A new builder is made on each open, and closeModal reuses this same one for the exit
    // animation.
    this.animationBuilder = new AnimationBuilder(container);
    if(openType == OPEN_UP) {
      this.animationBuilder.animation(3, animationListener);
    }else{
      this.animationBuilder.animation(1, animationListener);
    }
    LogUtil.log(this,"OPEN MODAL END");
  }

  public Object getResult(){
    return result;
  }

  public void closeModal(){
    closeModal(CLOSE);
  }

  public void closeModal(int closeFlag){
    this.closeFlag = closeFlag;
    this.isOpenModal = false;

    // The exit animation code is picked by the same openType that picked the enter animation.
    if(openType == OPEN_UP) {
      animationBuilder.animation(5, animationListener);
    }else{
      animationBuilder.animation(7, animationListener);
    }
  }

  public void closeModal(int closeFlag, Object result){
    // The result is stored before closing so onAnimationEnd can pass it on; it stays set
    // afterwards, so getResult still returns it.
    this.result = result;
    closeModal(closeFlag);
  }

  /**
   * Empty hooks: openComplate runs after the enter animation ends and release after the container
   * has been cleared on close.
   */
  public void openComplate(){}
  public void release(){}
}
