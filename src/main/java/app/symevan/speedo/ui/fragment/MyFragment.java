/*
 * Base class that routes fragment lifecycle calls to subclass hooks. onCreateView returns whatever
 * rootView createView assigned, and onDestroyView runs destoryView before super. run() increments
 * count and calls runnable(). Exceptions from both hooks are logged, not thrown.
 */
package app.symevan.speedo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.symevan.speedo.MainActivity;

public abstract class MyFragment extends Fragment {

    protected ViewGroup rootView = null;
    protected int TIME = 1000;
    protected int count = 0;
    public MyFragment() {
        MainActivity.log(this, "SSSSSSSSSSSSSSS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView must assign rootView; if it does not, onCreateView returns null and the
        // fragment has no view.
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    public abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void destoryView();

    public abstract void runnable();

    public void onDestroyView() {
        try {
            destoryView();
        } catch (Exception e) {
            MainActivity.exception(e);
        }
        super.onDestroyView();
    }

    public void run() {
        count++;
        try {
            runnable();
        } catch (Exception e) {
            MainActivity.exception(e);
        }
    }
}
