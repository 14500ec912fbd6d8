/*
 * Builds a vertical panel that shows a small title above a large auto-sized value. It also has
 * static helpers that turn numbers, times and digit strings into SpannableStrings whose trailing
 * part is drawn smaller. Callers must go in order. First setSize stores the box size and adds the
 * inner layout ll. Next a setTitle variant adds the title and fixes titleHeight. Then a setValue
 * taking size and gravity adds the value view, sized to the height that is left. After that, the
 * one-argument setValue overloads only change its text. The static helpers use no instance state,
 * and their SpannableString results can be passed to setValue(SpannableString).
 */
package app.symevan.speedo.ui.view.obj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.util.ThemeUtil;

public class TextBox extends LinearLayout {

    // view
    protected Context context;

    private int height;
    private int width;

    // title layout
    private LinearLayout ll;
    private TextView txtTitle;
    private TextView txtValue;

    // custom options
    private final int TITLE_SIZE = 16;
    /**
     * Read from the theme once per instance, during field initialization before the constructor
     * body runs, so MainActivity.self must already be set; public so a caller can change them
     * before setTitle or setValue reads them.
     */
    public int TITLE_COLOR = ThemeUtil.getLightColor(MainActivity.self);
    public int VALUE_COLOR = ThemeUtil.getNumberColor(MainActivity.self);
    private int titleHeight;

    // constructor
    public TextBox(Context con) {
        super(con);
        context = con;
        setOrientation(LinearLayout.VERTICAL);
    }

    public TextBox(Context con, AttributeSet attrs) {
        super(con, attrs);
        context = con;
        setOrientation(LinearLayout.VERTICAL);
        setPadding(2,2,2,2);
    }

    // set textbox size
    public void setSize(int w, int h) {
        setSize(w,h,0);
    }

    /**
     * Stores w and h for later title and value sizing, then creates the inner vertical layout that
     * fills this view and adds it. Every later title or value view is added to that inner layout,
     * so this must run first. A bg of 0 or less leaves the inner layout without a background
     * resource.
     */
    public void setSize(int w, int h, int bg) {
        width = w;
        height = h;
        ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        if(bg>0) ll.setBackgroundResource(bg);
        ll.setLayoutParams(params);
        ll.setPadding(2,2,2,2);
        addView(ll);
    }

    /**
     * The title gets a quarter of the box height, left-aligned, in the title color; with height
     * 200 that is 50 px, leaving 150 px for the value.
     */
    public void setTitle(String title, int size) {
        setTitle(title, TITLE_COLOR, size, Gravity.LEFT, height/4);
    }

    public void setTitle(String title) {
        // This variant uses a fifth of the height (200 gives 40) and a fixed 16 dip centered text,
        // with no autosizing.
        titleHeight = height/5;

        txtTitle = new TextView(context);
        txtTitle.setHeight(titleHeight);
        txtTitle.setText(title);
        txtTitle.setTextColor(TITLE_COLOR);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TITLE_SIZE);
        txtTitle.setGravity(Gravity.CENTER);
        ll.addView(txtTitle);
    }

    public void setTitle(String title, int size, int gravity) {
        setTitle(title, TITLE_COLOR, size, gravity, height/4);
    }

    public void setTitle(String title, int color, int size, int gravity) {
        setTitle(title, color, size, gravity, height/4);
    }

    // gravity : Gravity.LEFT, Gravity.RIGHT
    public void setTitle(String title, int color, int size, int gravity,
                         int h) {
        // h becomes titleHeight, which setValue later subtracts from the box height, so the title
        // must be set before the value.
        titleHeight = h;

        txtTitle = new TextView(context);
        txtTitle.setHeight(titleHeight);
        txtTitle.setText(title);
        txtTitle.setTextColor(color);
        // The 10 dip start size is replaced by the autosize range set below; the size argument
        // only drives the padding.
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);

        // With size 2 the left branch pads 16 px on the left and 2 px on top. The right branch
        // mirrors it. Any other gravity pads size on both sides and centers the text horizontally.
        // In every case the text sits on the bottom edge.
        if(gravity==Gravity.LEFT){
            txtTitle.setPadding(size*8, size, 0, 0);
            txtTitle.setGravity(Gravity.LEFT|Gravity.BOTTOM);
        }else if(gravity==Gravity.RIGHT){
            txtTitle.setPadding(0, size, size*8, 0);
            txtTitle.setGravity(Gravity.RIGHT|Gravity.BOTTOM);
        }else{
            txtTitle.setPadding(size, size, size, 0);
            txtTitle.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
        }

        // Autosizes between 10 and 18 in steps of 2; unit 2 is TypedValue.COMPLEX_UNIT_SP.
        txtTitle.setAutoSizeTextTypeUniformWithConfiguration(
                10,
                18,
                2,
                2
        );
        MainActivity.log(this, "TITLE[" + title + "][" + color + "][" + gravity + "][" + h + "]");

        ll.addView(txtTitle);
    }

    /**
     * Returns pixels, while setTitleSize takes dip; both throw NullPointerException if no title
     * has been set.
     */
    public float getTitleSize(){
        return txtTitle.getTextSize();
    }

    public void setTitleSize(float size){
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setValue(int size, int gravity) {
        setValue("0", VALUE_COLOR, size, gravity);
    }

    public void setValue(SpannableString v, int size, int gravity) {
        setValue(v.toString(), VALUE_COLOR, size, gravity);
    }

    public void setValue(String v, int size, int gravity) {
        setValue(v.toString(), VALUE_COLOR, size, gravity);
    }

    public void setValue(String v, int color, int size, int gravity) {
        // The value height is whatever the title leaves: height 200 with a 50 px title gives 150.
        // Without any setTitle call titleHeight is 0, and the value takes the full height.
        int h = height - titleHeight;

        txtValue = new TextView(context);
        txtValue.setText(v);

        txtValue.setTypeface(MainActivity.font());

        txtValue.setWidth(width);
        txtValue.setHeight(h);
        txtValue.setTextColor(color);

        txtValue.setShadowLayer(5.0f, 3.0f, 3.0f, Color.GRAY);
        txtValue.setPaintFlags(txtValue.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        // Autosizes between 20 and 150 dip in 1 dip steps (unit 1 is TypedValue.COMPLEX_UNIT_DIP),
        // so the number grows to fill the width and height set above.
        txtValue.setAutoSizeTextTypeUniformWithConfiguration(
                20,
                150,
                1,
                1
        );

        // Left and right alignment pad 5 px per unit of size on that side, so size 3 gives 15 px.
        // Otherwise size is padded on both sides and the text is centered.
        if(gravity==Gravity.LEFT){
            txtValue.setPadding(size*5, 0, 0, 0);
            txtValue.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        }else if(gravity==Gravity.RIGHT){
            txtValue.setPadding(0, 0, size*5, 0);
            txtValue.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        }else{
            txtValue.setPadding(size, 0, size, 0);
            txtValue.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        ll.addView(txtValue);
    }

    public void setTextSizeEx(float size){
        // getTextSize returns pixels, converted here to dip before the sum becomes the dip
        // minimum. That minimum is kept below the maximum of 100, or the framework throws
        // IllegalArgumentException.
        float sz = txtValue.getTextSize() / getResources().getDisplayMetrics().density;
        txtValue.setAutoSizeTextTypeUniformWithConfiguration(
                Math.min((int)(sz+size), 100 - 1),
                100,
                1,
                1
        );
    }

    /**
     * These setters only replace the text of the value view that the setValue taking size and
     * gravity created. If called before it, txtValue is null and the resulting exception goes to
     * MainActivity.err instead of propagating.
     */
    public void setValue(int v) {
        try {
            txtValue.setText(String.valueOf(v));
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    public void setValue(String v) {
        try {
            txtValue.setText(v);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    public void setValue(SpannableString v) {
        try {
            txtValue.setText(v);
        } catch (Exception e) {
            MainActivity.err(e);
        }
    }

    public void release() {
    }

    /**
     * Under 1000 the number is shown whole. From 1000 up, integer division drops the remainder and
     * appends " k", and the last two characters (the space and k) are drawn at half size: 2500
     * gives "2 k" with " k" halved.
     */
    public static SpannableString getCaloryFormat(int value){
        SpannableString span;

        if(value<1000){
            String c = String.valueOf(value);
            int len = c.length();

            span = new SpannableString(c);
            span.setSpan(new RelativeSizeSpan(1f), 0, len, 0);
        }else{
            String c = value/1000 + " k";
            int len = c.length();

            span = new SpannableString(c);
            span.setSpan(new RelativeSizeSpan(1f), 0, len-2, 0);
            span.setSpan(new RelativeSizeSpan(.5f), len-2, len, 0);
        }

        return span;
    }

    public static SpannableString getKCalFormat(int value){
        SpannableString span;

        // The input is divided by 1000. The branch then picks how many decimals to show, so the
        // leading integer digits stay full size and the decimal part is drawn at 0.7.
        double kcal = (value*1f)/1000f;

        try {
            if (kcal < 1) {
                // 456 gives 0.456 and "0.456": the leading 0 is full size and ".456" is scaled.
                String c = String.format("%1.3f", kcal);
                span = new SpannableString(c);
                LogUtil.log("kcal 1 [" + value + "][" + kcal + "]" + span.toString());
                span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                span.setSpan(new RelativeSizeSpan(.7f), 1, 5, 0);
            }
            else if (kcal < 10) {
                LogUtil.log("kcal 2 [" + value + "][" + kcal + "]");
                // 4560 gives "4.56", with ".56" scaled.
                String c = String.format("%1.2f", kcal);
                span = new SpannableString(c);
                span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                span.setSpan(new RelativeSizeSpan(.7f), 1, 4, 0);
            }
            else if (kcal < 100) {
                LogUtil.log("kcal 3 [" + value + "][" + kcal + "]");
                // 45600 gives "45.6": two full-size digits, then ".6" scaled.
                String c = String.format("%2.1f", kcal);
                span = new SpannableString(c);
                span.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                span.setSpan(new RelativeSizeSpan(.7f), 2, 4, 0);
            } else {
                LogUtil.log("kcal 4 [" + value + "][" + kcal + "]");
                // "%3.0f" shows a whole number: 250000 gives "250", with the first three
                // characters spanned.
                String c = String.format("%3.0f", kcal);
                span = new SpannableString(c);
                span.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            }
        }catch(Exception e){
            // A span range beyond the formatted text throws, and the box then shows a single dash.
            MainActivity.err(e);
            span = new SpannableString("-");
            span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
        }

        return span;
    }

    public static SpannableString getKmFormat(double value){
        SpannableString span;

        try {
            // 3.14159 gives "3.142" with ".142" at 0.7, and 42.5 gives "42.50" with ".50" scaled.
            // 123.45 gives "123.5": the first four characters, point included, stay full size and
            // only the last digit is scaled.
            if (value < 10) {
                String c = String.format("%1.3f", value);
                span = new SpannableString(c);
                span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
                span.setSpan(new RelativeSizeSpan(.7f), 1, 5, 0);
            } else if (value < 100) {
                String c = String.format("%2.2f", value);
                span = new SpannableString(c);
                span.setSpan(new RelativeSizeSpan(1f), 0, 2, 0);
                span.setSpan(new RelativeSizeSpan(.7f), 2, 5, 0);
            } else {
                String c = String.format("%3.1f", value);
                span = new SpannableString(c);
                span.setSpan(new RelativeSizeSpan(1f), 0, 4, 0);
                span.setSpan(new RelativeSizeSpan(.7f), 4, 5, 0);
            }
        }catch(Exception e){
            MainActivity.err(e);
            span = new SpannableString("-");
            span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
        }

        return span;
    }

    public static SpannableString getTimeFormat(String txt){
        SpannableString span;

        try {
            // Expects eight characters such as "12:34:56": "12:" is full size, "34" is at 0.8 and
            // ":56" is at 0.4. Shorter text makes setSpan throw, and the placeholder with the same
            // spans is returned instead.
            span = new SpannableString(txt);
            span.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            span.setSpan(new RelativeSizeSpan(.8f), 3, 5, 0);
            span.setSpan(new RelativeSizeSpan(.4f), 5, 8, 0);
        }catch(Exception e){
            MainActivity.err(e);
            span = new SpannableString("--:--:--");
            span.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            span.setSpan(new RelativeSizeSpan(.8f), 3, 5, 0);
            span.setSpan(new RelativeSizeSpan(.4f), 5, 8, 0);
        }

        return span;
    }

    public static SpannableString getMinuteFormat(String txt){
        SpannableString span;

        try {
            // Only the first five characters are spanned: "12:34" keeps "12:" full size and halves
            // "34". Text shorter than five characters falls back to the placeholder.
            span = new SpannableString(txt);
            span.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            span.setSpan(new RelativeSizeSpan(.5f), 3, 5, 0);
        }catch(Exception e){
            MainActivity.err(e);
            span = new SpannableString("--:--:--");
            span.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
            span.setSpan(new RelativeSizeSpan(.5f), 3, 5, 0);
        }

        return span;
    }

    public static SpannableString getDoubleFormat(double v){
        SpannableString span;

        try{
            // 12.34 gives "12.3": all but the last two characters stay full size, and ".3" is
            // drawn at 0.7.
            String value = String.format("%.1f",v);
            int vlen = value.length();

            span = new SpannableString(value);
            span.setSpan(new RelativeSizeSpan(1f), 0, vlen-2, 0);
            span.setSpan(new RelativeSizeSpan(.7f), vlen-2, vlen, 0);
        }catch(Exception e){
            MainActivity.err(e);
            span = new SpannableString("-");
            span.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
        }

        return span;
    }

    public static String getDate2Format(String time){
        String value = "-";

        try {
            // The length picks the layout. Input of 14 or more characters skips the first two; 12
            // or 13 characters start at the first. "12345678901234" gives "34.56.78" above "90:12"
            // on a second line. Shorter input, or null (which throws and is swallowed), leaves the
            // dash.
            int tlen = time.length();

            if(tlen>13) {
                String dt = time.substring(2, 4)+"."+time.substring(4, 6)+"."+ time.substring(6, 8) +"\n";
                value = dt + time.substring(8, 10)+":"+ time.substring(10, 12);
            }else if(tlen>11) {
                String dt = time.substring(0, 2)+"."+time.substring(2, 4)+"."+ time.substring(4, 6) +"\n";
                value = dt + time.substring(6, 8)+":"+ time.substring(8, 10);
            }

        }catch(Exception e){
        }

        return value;
    }

    public static SpannableString getDateFormat(String time){
        SpannableString span = null;

        try {
            int vlen, tlen = time.length();

            // Uses the same slicing as getDate2Format but joins with a space, so "12345678901234"
            // gives "34.56.78 90:12". The first eight characters are set to 0.7 and the last eight
            // to full size. Input shorter than 12 characters, or null, returns null.
            if(tlen>13) {
                String dt = time.substring(2, 4)+"."+time.substring(4, 6)+"."+ time.substring(6, 8) +" ";
                String value = dt + time.substring(8, 10)+":"+ time.substring(10, 12);
                vlen = value.length();
                span = new SpannableString(value);
                span.setSpan(new RelativeSizeSpan(0.7f), 0, 8, 0);
                span.setSpan(new RelativeSizeSpan(1f), vlen-8, vlen, 0);
            }else if(tlen>11) {
                String dt = time.substring(0, 2)+"."+time.substring(2, 4)+"."+ time.substring(4, 6) +" ";
                String value = dt + time.substring(6, 8)+":"+ time.substring(8, 10);
                vlen = value.length();
                span = new SpannableString(value);
                span.setSpan(new RelativeSizeSpan(0.7f), 0, 8, 0);
                span.setSpan(new RelativeSizeSpan(1f), vlen-8, vlen, 0);
            }

        }catch(Exception e){
        }

        return span;
    }
}
