/*
 * Opens one modal view at a time inside the activity's modal container and closes it again, both
 * steps animated. show marks the modal open and starts the opening animation. close records the
 * flag, result and listener, then starts the closing animation. The shared animation listener
 * reads isOpenModal at the end of each animation to tell opening from closing. On close it clears
 * the container, calls release, and then notifies the listener.
 */
package app.symevan.speedo.ui.modal;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.symevan.movie.util.AnimationBuilder;
import app.symevan.speedo.MainActivity;

// 모달형태의 페이지가 열렸을때 사용
// 닫을때 정의한 리스너로 콜백해준다.
public class ModalBuilder {
    private MainActivity mainActivity;
    private MyModalView modal;
    private AnimationBuilder animationBuilder;
    public ModalListener listener = null;

    private int closeFlag = 0;
    private Object result = null;

    /**
     * These flags are static, so the one-modal-at-a-time rule holds across every ModalBuilder
     * instance.
     */
    public static boolean isOpenModal = false, isOpenComplete = false;

    public ModalBuilder(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void init() {
    }

    /**
     * Returns false and changes nothing while any modal is open. Otherwise it mounts the view and
     * returns true before the animation ends.
     */
    public boolean show(MyModalView view) {
        if(isOpenModal) {
            return false;
        }

        isOpenModal = true;
        isOpenComplete = false;
        this.modal = view;

        LinearLayout modalContainer = mainActivity.getModalContainer();
        modalContainer.addView(this.modal.getRootView());
        modalContainer.setVisibility(View.VISIBLE);

        animationBuilder = new AnimationBuilder(modalContainer);
        animationBuilder.animation(3, animationListener);

        return true;
    }

    /**
     * Does nothing if no modal is open. Clearing isOpenModal before the animation starts is what
     * makes onAnimationEnd take the closing branch.
     */
    public void close(int flag, ModalListener listener) {
        // 이미 닫혀있거나 모달뷰가 비었을때
        if(isOpenModal == false || modal == null) return;

        closeFlag = flag;
        this.listener = listener;
        result = null;

        isOpenModal = false;

        animationBuilder.animation(5, animationListener);
    }

    /**
     * Same as the other close, but it keeps obj so the listener can receive it through
     * resultClose.
     */
    public void close(int flag, Object obj, ModalResultListener listener) {
        // 이미 닫혀있거나 모달뷰가 비었을때
        if(isOpenModal == false || modal == null) return;

        closeFlag = flag;
        this.listener = listener;

        result = obj;
        isOpenModal = false;

        animationBuilder.animation(5, animationListener);
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener(){
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Still open means this was the opening animation: openComplete is called and no
            // cleanup runs.
            if(isOpenModal) {
                isOpenComplete = true;
                modal.openComplete();
                return;
            } else try {
                mainActivity.getModalContainer().setVisibility(View.GONE);
                mainActivity.getModalContainer().removeAllViews();
            } catch(Exception e) {
                MainActivity.exception(this, e);
            }

            // 현재 모달뷰를 닫아야 한다. 현재 모달뷰의 자원을 해제 한다.: 필요한 자원 해제작업...
            if(modal != null) {
                modal.release();
            }

            // 데이터를 전달해야 할때 null 이 아닌 객체를 반환해야 한다.
            if(listener != null) {
                // A non-null result goes to resultClose. If the stored listener is not a
                // ModalResultListener, the failed cast falls back to modalClose with the flag
                // alone.
                if(result != null) {
                    try {
                        ((ModalResultListener) listener).resultClose(closeFlag, result);
                    } catch (ClassCastException e) {
                        listener.modalClose(closeFlag);
                    }
                } else {
                    listener.modalClose(closeFlag);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

}
