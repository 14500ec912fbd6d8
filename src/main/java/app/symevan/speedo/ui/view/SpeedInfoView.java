/*
 * Binds six title/value box pairs already present in the given layout and shows ride statistics in
 * them: distance, average speed, moving time, maximum speed, current altitude and calories. The
 * constructor runs init, which looks up each box by id and applies theme backgrounds, colours,
 * font, shadow and fake bold. init then calls setReset and setRecordData in that order. Later
 * updates come through setRecordData with a fresh record, while clear writes zeros through the
 * same TextBox formatters.
 */
package app.symevan.speedo.ui.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.R;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.ui.view.obj.TextBox;
import app.symevan.speedo.util.ThemeUtil;

public class SpeedInfoView {

    private MainActivity mainActivity;
    private LinearLayout layout;

    private ViewGroup box1,box2,box3,box4,box5,box6;

    private TextView title1,title2,title3,title4,title5,title6;
    private TextView value1,value2,value3,value4,value5,value6;

    /**
     * Field initializers read MainActivity.self and run before the constructor body, so that
     * static must already point at a live activity when this class is built.
     */
    int titleColor = ThemeUtil.getLightColor(MainActivity.self);
    int valueColor = ThemeUtil.getNumberColor(MainActivity.self);
    int shadowColor = Color.GRAY;
    private int titleSize = 10;
    private int width = 0, height = 0;

    public SpeedInfoView(MainActivity mainActivity, LinearLayout layout){
        this.mainActivity = mainActivity;
        this.layout = layout;
        init();
    }

    public void init()
    {
        // All eighteen lookups search only inside the passed layout; an id not found there leaves
        // a null field, and the first setter call on it throws.
        box1 = layout.findViewById(R.id.box1);
        box2 = layout.findViewById(R.id.box2);
        box3 = layout.findViewById(R.id.box3);
        box4 = layout.findViewById(R.id.box4);
        box5 = layout.findViewById(R.id.box5);
        box6 = layout.findViewById(R.id.box6);

        title1 = layout.findViewById(R.id.box1_title);
        title2 = layout.findViewById(R.id.box2_title);
        title3 = layout.findViewById(R.id.box3_title);
        title4 = layout.findViewById(R.id.box4_title);
        title5 = layout.findViewById(R.id.box5_title);
        title6 = layout.findViewById(R.id.box6_title);

        value1 = layout.findViewById(R.id.box1_value);
        value2 = layout.findViewById(R.id.box2_value);
        value3 = layout.findViewById(R.id.box3_value);
        value4 = layout.findViewById(R.id.box4_value);
        value5 = layout.findViewById(R.id.box5_value);
        value6 = layout.findViewById(R.id.box6_value);

        /**
         * 홀수, 짝수 좌우 박스를 배경 이미지가 다르기 때문에 setBackgroundResource 를 설정합니다.
         */
        int img1,img2;
        // A themeId of 4 selects the white backgrounds and any other value the black ones; boxes
        // 1, 3 and 5 take the left image and boxes 2, 4 and 6 the right.
        if (MainActivity.themeId == 4)
        {
            img1 = R.drawable.left_white;
            img2 = R.drawable.right_white;
        } else {
            img1 = R.drawable.left_black;
            img2 = R.drawable.right_black;
        }
        box1.setBackgroundResource(img1);
        box2.setBackgroundResource(img2);
        box3.setBackgroundResource(img1);
        box4.setBackgroundResource(img2);
        box5.setBackgroundResource(img1);
        box6.setBackgroundResource(img2);

        // Every value view below gets the same styling: theme number colour, app font, a grey
        // shadow offset 5 px right and down with radius 5, and fake bold added to its existing
        // paint flags.
        title1.setTextColor(titleColor);
        title1.setText("이동거리 (km)");

        value1.setTextColor(valueColor);
        value1.setText("0");
        value1.setTypeface(MainActivity.font());
        value1.setShadowLayer(5f, 5, 5, shadowColor);
        value1.setPaintFlags(value1.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        title2.setTextColor(titleColor);
        title2.setText("평균속도 (km/h)");

        value2.setTextColor(valueColor);
        value2.setText("0");
        value2.setTypeface(MainActivity.font());
        value2.setShadowLayer(5f, 5, 5, shadowColor);
        value2.setPaintFlags(value2.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        title3.setTextColor(titleColor);
        title3.setText( "이동시간 (hh:mm)" );

        value3.setTextColor(valueColor);
        value3.setText("0");
        value3.setTypeface(MainActivity.font());
        value3.setShadowLayer(5f, 5, 5, shadowColor);
        value3.setPaintFlags(value3.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        title4.setTextColor(titleColor);
        title4.setText("최대속도 (km/h)");

        value4.setText("0");
        value4.setTextColor(valueColor);
        value4.setTypeface(MainActivity.font());
        value4.setShadowLayer(5f, 5, 5, shadowColor);
        value4.setPaintFlags(value4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        title5.setTextColor(titleColor);
        title5.setText("현재고도 (m)");

        value5.setText("0");
        value5.setTextColor(valueColor);
        value5.setTypeface(MainActivity.font());
        value5.setShadowLayer(5f, 5, 5, shadowColor);
        value5.setPaintFlags(value5.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        title6.setTextColor(titleColor);
        title6.setText("소비열량 (kcal)");

        value6.setText("0");
        value6.setTextColor(valueColor);
        value6.setTypeface(MainActivity.font());
        value6.setShadowLayer(5f, 5, 5, shadowColor);
        value6.setPaintFlags(value6.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        // setReset fills the views with styled zeros first, and setRecordData immediately
        // overwrites them with the service's current record, which therefore must not be null.
        setReset();
        setRecordData(MainService.getRecordData());

    }

    public void setReset()
    {
        // The leading digit keeps full size and the remaining four characters, the point and three
        // decimals, shrink to 70%.
        SpannableString spannableString = new SpannableString("0.000");
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.7f),1, 5, 0);
        value1.setText(spannableString);
        value2.setText("0");
        // Spans 0–3 cover "00:" at full size and spans 3–5 shrink the last two digits to 70%.
        spannableString = new SpannableString("00:00");
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, 3, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.7f),3, 5, 0);
        value3.setText(spannableString);
        value4.setText("0");
        // Altitude follows the same scheme: "0" at full size, ".0" at 70%.
        spannableString = new SpannableString("0.0");
        spannableString.setSpan(new RelativeSizeSpan(1f), 0, 1, 0);
        spannableString.setSpan(new RelativeSizeSpan(0.7f),1, 3, 0);
        value5.setText(spannableString);
        value6.setText("0");
    }

    /**
     * Distance, minute time, altitude and calories go through TextBox formatters, while the two
     * speeds are printed with String.valueOf. Calories are cast to int, dropping any fraction,
     * e.g. 152.9 becomes 152.
     */
    public void setRecordData(RecordData recordData) {
        value1.setText(TextBox.getKmFormat(recordData.getDistance()));
        value2.setText(String.valueOf(recordData.getAvrSpeed()));
        value3.setText( TextBox.getMinuteFormat(recordData.getMinuteTime()));
        value4.setText(String.valueOf(recordData.getMaxSpeed()));
        value5.setText(TextBox.getDoubleFormat(recordData.getZ()));
        value6.setText(TextBox.getKCalFormat((int) recordData.getCalory()));
    }

    /**
     * Resets through the same formatters as setRecordData rather than the hand-built spans of
     * setReset.
     */
    public void clear() {
        value1.setText(TextBox.getKmFormat(0.0));
        value2.setText("0");
        value3.setText( TextBox.getMinuteFormat("00:00"));
        value4.setText("0");
        value5.setText(TextBox.getDoubleFormat(0.0));
        value6.setText(TextBox.getKCalFormat(0));
    }
}
