/*
 * Fills a caller-supplied LinearLayout with either a single image or a title/value pair of text
 * views, sized from the width and height passed in. The constructor shows the speed_bar image.
 * addTextView replaces it with a title above the ride id from MainService's record data, and
 * removeView empties the layout. setAdImage, addTextView and removeView clear the layout before
 * acting. The setters then update the text views created by the most recent addTitle and addValue
 * calls.
 */
package app.symevan.speedo.ui.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.data.gps.RecordData;

public class SpeedBarView
{
    private MainActivity mainActivity;
    private ImageView img;

    private TextView txtTitle;
    private TextView txtValue;

    private LinearLayout layout;

    private int width, height;

    public SpeedBarView(MainActivity mainActivity, LinearLayout layout, int width, int height) {
        this.mainActivity = mainActivity;
        this.layout = layout;
        this.width = width;
        this.height = height;
        setAdImage(R.drawable.speed_bar);
    }

    /**
     * Creates a new ImageView on every call; FIT_CENTER keeps the picture's aspect ratio inside
     * the full-width, wrap-content slot.
     */
    public void setAdImage(int resId) {
        img = new ImageView(mainActivity);
        img.setBackgroundColor(Color.TRANSPARENT);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageResource(resId);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.removeAllViews();
        layout.addView(img, param);
    }

    public void addTextView()
    {
        layout.removeAllViews();
        // MainService.getRecordData() must return a record here, since its ride id is read with no
        // check.
        RecordData recordData = MainService.getRecordData();
        addTitle( "시작시간" );
        addValue( recordData.getRideId() );
    }

    public void removeView()
    {
        layout.removeAllViews();
    }

    public final int titleColor = Color.WHITE;
    public final int valueColor = Color.YELLOW;
    public final int PADDING = 10;
    private float titleSize = 0f;
    private float valueSize = 0f;

    /**
     * Does not clear the layout, so the new view is added after whatever is already there. The
     * title takes a quarter of the height, e.g. height 200 gives 50 px, with autosize between 10
     * and 50 sp in 2 sp steps.
     */
    public void addTitle( String title ) {

        txtTitle = new TextView( mainActivity );
        txtTitle.setPadding( 50, 20, 0, 0 );
        txtTitle.setWidth( width );
        txtTitle.setHeight( height / 4 );
        txtTitle.setText( title );
        txtTitle.setTextColor( titleColor );
        txtTitle.setTypeface( MainActivity.font() );
        txtTitle.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        txtTitle.setAutoSizeTextTypeUniformWithConfiguration(
                10, 50, 2, TypedValue.COMPLEX_UNIT_SP);
        layout.addView( txtTitle );
    }

    public void addValue( String value ) {

        txtValue = new TextView( mainActivity );
        txtValue.setText( value );
        txtValue.setTypeface( MainActivity.font() );
        txtValue.setWidth( width );
        // Integer math: height 202 gives 606 / 4 = 151 px against a 50 px title, so the pair can
        // total a pixel less than the full height.
        txtValue.setHeight( height * 3 / 4 );
        txtValue.setTextColor( valueColor );
        txtValue.setShadowLayer(5f, 5, 5, Color.GRAY);
        txtValue.setPaintFlags(txtValue.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        txtValue.setAutoSizeTextTypeUniformWithConfiguration(
                10, 100, 1, TypedValue.COMPLEX_UNIT_SP);
        txtValue.setPadding( 50, 0, PADDING, 0 );
        txtValue.setGravity(Gravity.BOTTOM | Gravity.LEFT);

        layout.addView(txtValue);
    }

    /**
     * txtValue and txtTitle stay null until addValue and addTitle have run, so these setters need
     * those calls first.
     */
    public void setValue( String value ) {
        txtValue.setText( value );
    }

    public void setValue(SpannableString ss) {
        txtValue.setText(ss);
    }

    public void setTitle( String value ) {
        txtTitle.setText( value );
    }
}
