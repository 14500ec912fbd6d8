/*
 * Shows a GPS signal modal from the given layout over a fully transparent modal container; release
 * has nothing to free.
 */
package app.symevan.speedo.ui.modal;

import android.graphics.Color;

import app.symevan.speedo.MainActivity;

public class ModalGpsSignal extends MyModalView  {
    public ModalGpsSignal(MainActivity activity, int resId) {
        super(activity, resId);

        mainActivity.getModalContainer().setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    @Override
    public void release() {
    }
}
