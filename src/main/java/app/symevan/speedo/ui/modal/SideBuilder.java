/*
 * Drives a side panel. show places a modal's root view in the activity's side container and starts
 * the opening animation. close starts the closing animation and stores the result code, optional
 * result object and listener. One animation listener handles both ends and tells them apart by
 * isOpenSide, which close clears before its animation starts; when closing ends, it empties the
 * container, releases the modal and notifies the listener. The two flags are static, so at most
 * one side panel is open across all builders.
 */
package app.symevan.speedo.ui.modal;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.symevan.movie.util.AnimationBuilder;
import app.symevan.speedo.MainActivity;

public class SideBuilder {
    public static boolean isOpenSide = false;
    public static boolean isSideComplete = false;
    public ModalListener listener = null;
    private int closeFlag = 0;
    private MainActivity mainActivity;
    private MyModalView modalView;
    private AnimationBuilder animationBuilder;
    private Object result= null;
    
    public SideBuilder(MainActivity activity) {
        mainActivity = activity;
    }

    public void init() {

    }

    public boolean show(MyModalView modal) {
        // A second show while a panel is open returns false and leaves the first panel in place.
        if (isOpenSide) {
            return false;
        }
        isOpenSide = true;
        isSideComplete = false;
        modalView = modal;
        // Clearing result keeps an object from an earlier close from being delivered for this
        // panel.
        result = null;

        LinearLayout sideContainer = mainActivity.getSideContainer();
        View rootView = modalView.getRootView();
        sideContainer.addView(rootView);
        sideContainer.setVisibility(View.VISIBLE);

        animationBuilder = new AnimationBuilder(sideContainer);
        animationBuilder.animation(2, animationListener);
        return true;
    }

    public void close(int closeFlag, ModalListener listener) {
        // Closing when nothing is open does nothing.
        if (!isOpenSide || modalView == null) {
            return ;
        }

        this.closeFlag = closeFlag;
        this.listener = listener;
        isOpenSide = false;
        animationBuilder.animation(6, animationListener);
    }

    public void close(int closeFlag, Object obj, ModalResultListener listener) {
        if (!isOpenSide || modalView == null) {
            return ;
        }

        this.closeFlag = closeFlag;
        this.listener = listener;
        this.result = obj;
        isOpenSide = false;
        animationBuilder.animation(6, animationListener);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {}
        public void onAnimationRepeat(Animation animation) {}
        public void onAnimationEnd(Animation animation) {
            if (isOpenSide) {
                isSideComplete = true;
                modalView.openComplete();

            } else {
                // close complete
                mainActivity.getSideContainer().setVisibility(View.GONE);
                mainActivity.getSideContainer().removeAllViews();

                if(modalView!=null) modalView.release();
                if(listener!=null) {
                    // A result is set only by the close overload that takes a ModalResultListener,
                    // so the cast matches that path. With no result, the plain modalClose is
                    // called instead.
                    if (result != null) {
                        ((ModalResultListener) listener).resultClose(closeFlag, result);
                    } else {
                        listener.modalClose(closeFlag);
                    }
                }
            }
        }
    };

}
