/*
 * Uploads locally stored ride records to the app server as GET query strings and counts the
 * server's replies. sendList loads every unsent record that passes a distance and speed filter and
 * queues one request per record, while send queues a single record; both refresh user info first
 * and return early when the login check fails. Each request goes through the inherited onRequest,
 * and its reply reaches onComplete in this same object, which acts as its own listener and updates
 * the database and the success and error counters.
 */
package app.symevan.speedo.asynch;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.data.db.DBUtil;
import app.symevan.speedo.data.db.RecordEntity;
import app.symevan.speedo.util.AppUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class RecordSendRequest extends AsynchRequest implements RequestListener {
    private Fragment fragment;

    private final String TYPE_USER = "1";
    private final String TYPE_GUEST = "2";
    /**
     * Prefix a server reply must start with to count as a success; it is two characters long,
     * which is why onComplete cuts the ride id from index 2.
     */
    private final String SEND_SUCCESS = "정상";
    private boolean isLogin = false;
    private String RECORD_UPLOAD_PAGE = MainActivity.APP_HOST_URL + "/gpx_upload";

    /**
     * Filled from UserInfo by sendList or send before any request is built, then sent as the
     * userId parameter.
     */
    private String userId = "";
    private String userPw = "";
    private MainActivity mainActivity;
    /**
     * sendCount counts requests queued by the latest sendList run, not confirmed uploads;
     * succesCount and errorCount change only in onComplete as replies arrive.
     */
    private int sendCount = 0;
    private int succesCount = 0;
    private int errorCount = 0;

    /**
     * The fragment must be attached here, since getActivity supplies the activity used for user
     * info, network checks and the database.
     */
    public RecordSendRequest(Fragment fragment) {
        this.mainActivity = (MainActivity) fragment.getActivity();
        this.fragment = fragment;
    }

    public RecordSendRequest(MainActivity mainActivity, Handler h) {
        super(h);
        this.mainActivity = mainActivity;
    }

    /**
     * Returns -1 when the user id check or the network check fails, 0 when nothing is pending,
     * otherwise the sum of what sendRequest returned for each record.
     */
    public int sendList() {
        sendCount = 0;
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.getUserInfo(mainActivity);

        this.userId = UserInfo.getUserId();

        // A missing id, or one shorter than five characters, is treated as not logged in.
        if(userId == null || userId.length() < 5) {
            MainActivity.log(this, " NOT LOGIN NO SEND ");
            LogUtil.log(this, " NOT LOGIN RETURN");
            return -1;
        }

        if(!AppUtil.isNetCheck(MainService.getInstance())) {
            MainActivity.showText("네크워크 연결이 안되어 기록전송 불가");
            LogUtil.log(this, " 네크워크 연결이 안되어 기록전송 불가");
            return -1;

        }

        DBUtil dbUtil = new DBUtil(mainActivity);
        // The SQL filter matches the checks in sendRequest: RIDE_METER at least 1, average speed
        // from 5 to 50 inclusive, and SEND still '0'.
        ArrayList<RecordEntity> recList = dbUtil.selectRideList(" RIDE_METER >= 1 AND AVR_SPEED >= 5 AND AVR_SPEED <= 50 AND SEND = '0' ");

        if(recList == null || recList.size() < 1) {
            MainActivity.showText("전송할 데이터가 없습니다");
            LogUtil.log(this, " 전송할 데이터가 없습니다");
            return 0;
        }

        LogUtil.log(this, " RECORD SERVER SEND LIST[" + recList.size() +"]");

        // Stops one short of the end so every record but the last goes with sum=N; for three
        // records, indices 0 and 1 send N and index 2 sends Y below, and a single record skips
        // this loop.
        for(int i = 0 ; i < recList.size() - 1 ; i++) {
            RecordEntity recEntity = recList.get(i);
            sendCount += sendRequest(TYPE_USER, "N", recEntity);
        }

        // the last record is sent with sum=Y
        RecordEntity recordEntity = recList.get(recList.size() - 1);
        sendCount += sendRequest(TYPE_USER, "Y", recordEntity);
        return sendCount ;
    }

    /**
     * Returns 0 if UserInfo reports no login, otherwise what sendRequest returns; sendCount is
     * left unchanged.
     */
    public int send(RecordEntity recEntity) {
        UserInfo userInfo = UserInfo.getInstance();
        userInfo.getUserInfo(mainActivity);

        isLogin = UserInfo.isLogin();
        userId = UserInfo.getUserId();

        if(!isLogin) {
            LogUtil.log(this, "LOGIN FALSE");
            return 0;
        }

        return sendRequest(TYPE_USER, "Y", recEntity);
    }

    /**
     * Returns 1 once the request is queued and 0 when any check rejects the record; a 1 does not
     * mean the server accepted it, which only onComplete learns.
     */
    public int sendRequest(String type, String sum, RecordEntity record) {
        LogUtil.log(this, " ** RECORD SERVER SEND START[" + record.getRideId() +"]");

        if(!AppUtil.isNetCheck(mainActivity)) {
            MainActivity.showText("네크워크 연결이 안되어 기록전송 불가");
            LogUtil.log(this, "네크워크 연결이 안되어 기록전송 불가");
            return 0;
        }

        if(record == null) {
            LogUtil.log(this, "전송 데이터 NULL");
            return 0;
        }

        if (record.getSend() != 0) {
            MainActivity.showText("이미 전송한 데이터입니다.");
            LogUtil.log(this,"이미 전송한 데이터입니다.");
            return 0;
        }

        if(record.getRideMeter() < 1.0) {
            MainActivity.showText("거리가 최소 1km 이상이여합니다.");
            LogUtil.log(this, "거리가 최소 1km 이상이여합니다.");
            return 0;
        }

        // Inclusive range: 5 and 50 pass, 4.9 and 50.1 are refused.
        if(!(record.getAvrSpeed() >= 5 && record.getAvrSpeed() <= 50)) {
            MainActivity.showText("평속이 5~50 km/h 이여합니다.");
            LogUtil.log(this, "평속이 5~50 km/h 이여합니다");
            return 0;
        }

        String rideId = record.getRideId();


        StringBuffer url = new StringBuffer();
        // Only title and memo go through encodeParam; the other values, including route and
        // endTime, are appended in their plain string form.
        url.append(RECORD_UPLOAD_PAGE)
                .append("?type=" + type)
                .append("&rideId=" + rideId)
                .append("&rideTitle=" + encodeParam(record.getTitle()))
                .append("&rideMemo=" + encodeParam(record.getMemo()))
                .append("&route=" + record.getRoute())
                .append("&userId=" + userId)
                .append("&rideTime=" + String.valueOf(record.getRideTime()))
                .append("&rideMeter=" + String.valueOf(record.getRideMeter()))
                .append("&avrSpeed=" + String.valueOf(record.getAvrSpeed()))
                .append("&maxSpeed=" + String.valueOf(record.getMaxSpeed()))
                .append("&calory=" + String.valueOf(record.getCalory()))
                .append("&rideUp=" + String.valueOf(record.getRideUp()))
                .append("&maxUp=" + String.valueOf(record.getMaxUp()))
                .append("&endTime=" + record.getEndTime())
                .append("&sum=" + sum)
        ;

        onRequest(300, url.toString(), null);
        setRequestListener(this);

        LogUtil.log(this, " ** RECORD SERVER SEND END["+rideId+"]");
        return 1;
    }

    /**
     * String.valueOf turns a null value into the text null before encoding, and spaces become plus
     * signs; the catch returns the raw text, though UTF-8 is a charset every Java platform must
     * support.
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    public void onException(Exception e) {
        MainActivity.err(this, e);
    }

    @Override
    public void onComplete(int cmd, String msg) {
        if(msg != null && msg.length() >= 1) {
            // For a trimmed reply of the two-character marker followed by an id, substring(2,16)
            // keeps the 14 characters after the marker; a reply shorter than 16 characters throws,
            // is caught below and leaves succesCount unchanged.
            if(msg.trim().startsWith(SEND_SUCCESS)) {
                try {
                    // the ride id follows the success marker
                    String rideId = msg.trim().substring(2,16);

                    MainActivity.log(this, "RECORD SERVER SUCCESS [" + rideId +"]");
                    DBUtil dbUtil = new DBUtil(mainActivity);
                    dbUtil.updateSend(rideId.trim());

                    succesCount++;
                } catch (Exception e) {
                    MainActivity.err(e);
                }
            } else {
                // Any non-empty reply without the marker counts as an error; null or empty replies
                // change neither counter.
                errorCount++;
            }
        }

    }

    public int getSendCount() {
        return this.sendCount;
    }


}
