package app.symevan.speedo.asynch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import org.json.JSONObject;

/**
 * 좌표의 지역명 요청 (네이버 reverse geocoding).
 * The handler gets MSG_RESULT with arg1 = the caller's type and obj = this request, then
 * getAreaName(1..3) gives 시/도, 시/군/구 and 동; any failure comes as MSG_EXCEPTION.
 */
public class NaverGeoRequest extends AsynchRequest implements RequestListener {
    public static final String HOST = System.getProperty("speedo.geo.host", "https://naveropenapi.apigw.ntruss.com"); // 지역명 서버 (설정)

    private String[] areaName = new String[5];                          // area0(국가) ~ area4

    public NaverGeoRequest(Handler handler) {
        super(handler);
    }

    public void setLocation(Context context, int type, Location location) {
        onRequest(type, HOST + "/map-reversegeocode/v2/gc?output=json&orders=admcode&coords="
                + location.getLongitude() + "," + location.getLatitude());
        setRequestListener(this);
    }

    public String getAreaName(int level) {
        return areaName[level];
    }

    @Override
    public void onComplete(int cmd, String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            if (json.getJSONObject("status").getInt("code") != 0) {
                throw new Exception(json.getJSONObject("status").getString("message"));
            }
            JSONObject region = json.getJSONArray("results").getJSONObject(0).getJSONObject("region");
            for (int i = 0; i < areaName.length; i++) {
                areaName[i] = region.getJSONObject("area" + i).getString("name");
            }
        } catch (Exception e) {
            exception(e);
        }
    }

    @Override
    public void onException(Exception e) {
    }
}
