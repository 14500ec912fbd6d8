/*
 * A VideoView that, while isFull is true, measures itself to the full width and height of the
 * default display instead of to the size its parent offers.
 */
package app.symevan.movie.mov.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    /**
     * Defaults to true, so the view fills the display until setFullSize(false) is called.
     */
    public boolean isFull = true;

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFullSize(boolean full) {
        isFull = full;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The superclass measure runs first, and its result is then overwritten by one of the two
        // calls below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isFull) {
            Display disp = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            setMeasuredDimension(disp.getWidth(), disp.getHeight());
        } else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
