/*
 * Turns a list of ride records into five statistic boxes in a header layout: total distance, total
 * time as days:hours, average speed, riding days and record count. The constructor stores the
 * layout and its size, then runs init, which binds the boxes, hides the second one, and sizes,
 * titles and zero-fills the rest. setRecordList first resets every box to "0", then totals the
 * records in one pass and writes the results. Distance formatting is done by getFullRideMeter and
 * time formatting by setTotalTime.
 */
package app.symevan.speedo.ui.view;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import app.symevan.speedo.MainActivity;
import app.symevan.speedo.R;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.ui.view.obj.TextBox;

import java.text.NumberFormat;
import java.util.ArrayList;

public class RecordTopView
{

    private MainActivity mainActivity = null;
    private LinearLayout layout = null;
    private TextBox box1=null;
    private TextBox box2=null;
    private TextBox box3=null;
    private TextBox box4=null;
    private TextBox box5=null;
    private TextBox box6=null;

    public final int PADDING =1;

    private int width=0;
    private int height=0;

    private int totalKm=0;
    private String totalTime="";
    private int totalCnt=0;
    private int rideCnt=0;
    private int totalDay=0;

    public RecordTopView(MainActivity mainActivity, LinearLayout layout, int width, int height)
    {
        this.mainActivity = mainActivity;
        this.layout = layout;
        this.width = width;
        this.height = height;

        init();
    }


    public void init() {

        box1 = layout.findViewById(R.id.txt_box1);
        box2 = layout.findViewById(R.id.txt_box2);
        box3 = layout.findViewById(R.id.txt_box3);
        box4 = layout.findViewById(R.id.txt_box4);
        box5 = layout.findViewById(R.id.txt_box5);
        box6 = layout.findViewById(R.id.txt_box6);

        // Each visible box gets half of the height minus 50; for example, a height of 250 gives
        // 200, so each box is 100 tall.
        int mHeight = height-50;
        box2.setVisibility(View.GONE);

        box1.setSize(0,mHeight/2);
        box3.setSize(0,mHeight/2);
        box4.setSize(0,mHeight/2);
        box5.setSize(0,mHeight/2);
        box6.setSize(0,mHeight/2);

        box1.setTitle("총거리(km)");
        box3.setTitle("총시간(일:시간)");
        box4.setTitle("평균속도");
        box5.setTitle("라이딩일");
        box6.setTitle("기록건수");

        box1.setValue("0",2, 17);
        box3.setValue("0",2, 17);
        box4.setValue("0",2, 17);
        box5.setValue("0",2, 17);
        box6.setValue("0",2, 17);

    }

    public void reset()
    {
        box1.setValue("0");
        box3.setValue("0");
        box4.setValue("0");
        box5.setValue("0");
        box6.setValue("0");
    }

    /**
     * A null or empty list keeps the zeros written by reset. A record whose date does not parse as
     * an int throws before any of its values are added, so it is logged and contributes nothing to
     * the totals.
     */
    public void setRecordList(ArrayList<RecordEntity> riderList)
    {
        reset();
        if(riderList==null || riderList.size()<1)
            return;
        int rideCalDate = 999999999;
        int rideCntAll = 0;
        double rideMeter = 0;
        int totalTime = 0;
        String beforeDate = "";
        int totalDay = 0;

        for(int i=0; i<riderList.size(); i++) {
            RecordEntity dto = (RecordEntity) riderList.get(i);

            try {
                String getDate = dto.getRideDate();
                int calDate = Integer.parseInt(getDate);
                if (calDate < rideCalDate) {
                    rideCalDate = calDate;
                }
                // count a new riding day whenever the date changes
                if (beforeDate.equals(getDate) == false) {
                    totalDay++;
                    beforeDate = getDate;
                }
                rideCntAll += dto.getRideCnt();
                totalTime += dto.getRideTime();
                rideMeter += dto.getRideMeter();
            } catch (Exception ex) {
                MainActivity.err(ex);
            }
        }

        try{
            box1.setValue(getFullRideMeter((int)rideMeter));
            // A total time of zero gives 0 and avoids a division by zero; the result is rounded to
            // a whole number before display.
            double avgSpeed = totalTime > 0 ? rideMeter*3600/totalTime : 0;
            box4.setValue(String.valueOf(Math.round(avgSpeed)));
            box5.setValue(totalDay);
            box6.setValue(rideCntAll);
            setTotalTime(totalTime);
        }catch(Exception ex){
            MainActivity.err(ex);
        }
    }


    /**
     * Above 1,000,000 the value is shown in units of 100,000 with a half-size two-character
     * suffix, so 2,500,000 becomes "25십만". Above 10,000 it is shown in units of 10,000, so 25,000
     * becomes "2만". Both use truncating integer division; smaller values show the first digit full
     * size and the rest at half size.
     */
    public SpannableString getShortRideMeter(int rideMeter) {
        String riderMeterStr = String.valueOf(rideMeter);
        int len = riderMeterStr.length();
        SpannableString spMeter = null;
        if (rideMeter > 1000000) {
            riderMeterStr = (rideMeter / 100000) + "십만";
            len = riderMeterStr.length();
            spMeter = new SpannableString(riderMeterStr);
            spMeter.setSpan(new RelativeSizeSpan(1.0f), 0, len - 2, 0);
            spMeter.setSpan(new RelativeSizeSpan(0.5f), len - 2, len, 0);
        } else if (rideMeter > 10000) {
            riderMeterStr = (rideMeter / 10000) + "만";
            len = riderMeterStr.length();
            spMeter = new SpannableString(riderMeterStr);
            spMeter.setSpan(new RelativeSizeSpan(1.0f), 0, len - 1, 0);
            spMeter.setSpan(new RelativeSizeSpan(0.5f), len - 1, len, 0);
        } else {
            len = riderMeterStr.length();
            spMeter = new SpannableString(riderMeterStr);
            spMeter.setSpan(new RelativeSizeSpan(1.0f), 0, 1, 0);
            spMeter.setSpan(new RelativeSizeSpan(0.5f), 1, len, 0);
        }
        return spMeter;
    }

    /**
     * Uses the default locale's number grouping and draws only the first character at full size.
     * With comma grouping, 12345 becomes "12,345" with "2,345" at half size.
     */
    public SpannableString getFullRideMeter(int rideMeter) {
        String riderMeterStr = NumberFormat.getInstance().format(rideMeter);
        int len = riderMeterStr.length();
        SpannableString spMeter = new SpannableString(riderMeterStr);
        spMeter.setSpan(new RelativeSizeSpan(1.0f), 0, 1, 0);
        spMeter.setSpan(new RelativeSizeSpan(0.5f), 1, len, 0);
        return spMeter;
    }

    /**
     * time is in seconds. For example, 90000 gives days 1, hours 25 and leftHours 1, which
     * displays "1:1"; 7200 gives "0:2".
     */
    public void setTotalTime(int time)
    {
        int days = time/3600/24;
        int hours = time/3600;
        int leftHours = hours%24;
        // show at least one hour when some time was recorded
        if(time>0 && days==0 && leftHours==0){
            leftHours = 1;
        }
        // From 100 days on, only the day count is shown with the "일" suffix and the hours are
        // dropped.
        if(days<100) {
            String daysHoursStr = String.format("%d:%d", days, leftHours);
            int len = daysHoursStr.length();
            // The span from the colon to the end, which covers the hours, is drawn at 0.7 size.
            int minuteStartPosition = daysHoursStr.indexOf(":");

            SpannableString spTime = new SpannableString(daysHoursStr);
            spTime.setSpan(new RelativeSizeSpan(1.0f), 0, minuteStartPosition, 0);
            spTime.setSpan(new RelativeSizeSpan(0.7f), minuteStartPosition, len, 0);
            box3.setValue(spTime);
        }else{

            box3.setValue(days+"일");
        }
    }

}
