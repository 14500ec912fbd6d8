/*
 * A text view that scales its bitmap background and its text together. resize sets the size and
 * padding, a background scaled by rate, and a text size of two thirds of the height. It then calls
 * fontSize when the measured text is wider than the view minus 20px.
 */
package app.symevan.speedo.ui.view.obj;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.symevan.speedo.MainActivity;

public class SpeedTextView extends AppCompatTextView {
    public float rate = 0.0f;
    public int width = 0 ;
    public float fontSize = 0;

    public SpeedTextView(Context context) {
        super(context);
    }
    public SpeedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    public SpeedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void background(Bitmap bitmap) {
        try {
            // Both sides are scaled by rate, so a 300×120 bitmap at rate 0.5 becomes 150×60.
            // Failures go to MainActivity.err and leave the old background in place.
            Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) bitmap.getWidth()) * rate), (int) (((float) bitmap.getHeight()) * rate), true);
            this.setBackgroundDrawable(new BitmapDrawable(resizeBitmap));
        } catch (Exception e) {
            MainActivity.err("resize",e);
        }

    }
    public void resize(float rate, int f_w, int f_h, int dX, int dY, Bitmap bitmap) {
        this.rate = rate;
        this.setWidth(f_w);
        this.setHeight(f_h);
        this.setPadding(0, 0, dX, dY);
        background(bitmap);
        // For an f_h of 60, the text size starts at 40px.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, f_h * 2 / 3);
        this.setShadowLayer(2f, 2f, 2f, Color.LTGRAY);
        Paint paint = getPaint();
        fontSize = paint.measureText((String) getText());
        width = f_w;
        // width is stored first because fontSize compares against it. fontSize starts at the
        // current size rather than 2px below it, so its first step only re-measures.
        if (width - 20 < fontSize) fontSize(getTextSize());

    }

    // shrinks the text by 2px steps until it fits the width
    public void fontSize(float size) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        Paint paint = getPaint();
        float s = paint.measureText((String) getText());
        // For example, with width 200 and text measuring 190px at 40px, the 180px limit is
        // exceeded, so 38px is tried next, and so on.
        if(width - 20 < s) fontSize(size - 2);
    }
}
