/*
 * Base for the app's modal screens: it inflates the given layout into rootView and records whether
 * the modal was opened with openUp or openSide. close uses that record to report back through the
 * matching path of the main activity. Subclasses fill in rootView in their constructors and
 * override release for cleanup. Every close calls release before handing the result and listener
 * to the activity.
 */
package app.symevan.speedo.ui.modal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.symevan.speedo.MainActivity;

public class MyModalView extends View {

    public final static int OPEN_UP=0;
    public final static int OPEN_SIDE=1;

    protected MainActivity mainActivity;
    protected ModalListener listener;
    protected int layoutId;
    private int openType = 0;
    protected View rootView;

    public MyModalView(MainActivity activity, int layoutId) {
        super(activity);
        mainActivity = activity;
        this.layoutId = layoutId;

        // Constructing any modal also paints the activity's modal container black.
        LinearLayout layout = activity.getModalContainer();
        layout.setBackgroundColor(Color.BLACK);

        MainActivity.log(this,"MODAL VIEW LAYOUT["+layout+"]");
        String svc = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(svc);
        MainActivity.log(this,"MODAL INFLATER["+inflater+"]");

        // The layout is inflated without a parent, so the view is attached later by the code that
        // shows the modal, for example SideBuilder.show.
        rootView = (View)inflater.inflate(layoutId, null);
        MainActivity.log(this,"MODAL ROOT["+rootView+"]");
    }

    

    public MainActivity getActivity() { return mainActivity; }

    public int getModalId() { return layoutId; }

    public void setModalListener(ModalListener listener) { this.listener = listener; }

    public View getRootView() { return rootView; }

    public void openComplete() {
        MainActivity.log(this, "MY MODAL VIEW OPEN COMPATE");
    }

    public void openUp() {
        openType = OPEN_UP;
        mainActivity.openModal(this);
    }

    public void openSide() {
        openType = OPEN_SIDE;
        mainActivity.openSide(this);
    }

    public int getOpenType() {
        return openType;
    }

    public void close() {
        close(0);
    }

    /**
     * Closes with result 0 only when code equals this modal's layout id; any other code is
     * ignored.
     */
    public void modalClose(int code) {
        if (getModalId() == code) {
            close();
        }
    }

    /**
     * openType decides the path: OPEN_UP goes to closeModal, and anything else goes to closeSide.
     */
    public void close(int result) {
        release();
        if (openType == OPEN_UP) {
            mainActivity.closeModal(result, listener);
        } else {
            mainActivity.closeSide(result,listener);
        }
    }

    public void close(int result,Object obj) {
        release();
        if (openType== OPEN_UP) {
            mainActivity.closeModal(result, obj, listener);
        } else {
            mainActivity.closeSide(result,obj,listener);
        }
    }

    public void release() {
    }

}
