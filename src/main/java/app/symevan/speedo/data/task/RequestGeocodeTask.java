/*
 * Asks the address service at url for the address of a coordinate and logs the parsed reply.
 * request checks the network, fills the query parameters and hands them with TYPE_GEOCODE to the
 * inherited AsynchRequest setup, registering this object as listener. onComplete walks the JSON
 * result list, and onException logs the failure. Unlike the other tasks here it extends
 * AsynchRequest directly rather than MyTask, so it has no taskId.
 */
package app.symevan.speedo.data.task;

import android.content.Context;
import android.location.Location;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.asynch.AsynchRequest;
import app.symevan.speedo.asynch.RequestListener;
import app.symevan.speedo.util.AppUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestGeocodeTask extends AsynchRequest implements RequestListener{

	/**
	 * Request id given to setRequest for this query.
	 */
	public static final int TYPE_GEOCODE = 12000;

    private final String url        = "https://api.vworld.kr/req/address?";
    private final String KEY        = "YOUR_VWORLD_API_KEY";

    private Location location       = null;

	/**
	 * The context argument is ignored; request takes its own.
	 */
	public RequestGeocodeTask(Context context){
	}
	
    public void request(Context context){

		LogUtil.log(this, " **************GEOCODE ");
		
        // With no network nothing is set up and no callback fires.
        if(!AppUtil.isNetCheck(context)) {
            LogUtil.log(this, " ******** 네크워크 연결이 안되어 기록전송 불가");
            return ;
        }
		
		try{
            // Sent as one comma-separated coordinate pair, read under the coordinate system named
            // by the crs parameter.
            String point = "127.101313354,37.402352535";
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("service", "address");
            params.put("request", "getaddress");
            params.put("format", "json");
            params.put("crs", "epsg:4326");
            params.put("type", "road");
            params.put("point", point);
            params.put("key", KEY);

            setRequest(TYPE_GEOCODE, url, params);
            setRequestListener(this);

		}catch(Exception  e) {
			MainActivity.err(e);
		}
	}

	@Override
	public void onComplete(int requestId, String response) {
		MainActivity.log(this, "LOCATION RESPONSE["+response+"]");

		String zipcode = "";
        String type = "";
        String text = "";
        String level0= "";
        String level1 = "";
        String level2 = "";
        String level3 = "";
        String level4L = "";
        String level4LC = "";
        String level4A = "";
        String level4AC = "";
        String level5 = "";
        String detail = "";

		try {

		    // Expects a top-level "response" object holding "status" and a "result" array; a
		    // missing key throws JSONException, which is caught below.
		    JSONObject responseObject = new JSONObject(response).getJSONObject("response");

            LogUtil.log(this, "Status: " + responseObject.getString("status"));

            JSONArray resultArray = responseObject.getJSONArray("result");

            // Each item overwrites the same locals, so after the loop they hold only the last
            // item's values, and those are only logged.
            for(int i=0; i < resultArray.length(); i++) {

                JSONObject resultItem = resultArray.getJSONObject(i);
                // getString throws when a key is absent, so one incomplete item ends parsing and
                // skips the items after it.
                zipcode = resultItem.getString("zipcode");
                type = resultItem.getString("type");
                text = resultItem.getString("text");

                JSONObject structure = resultItem.getJSONObject("structure");
                level0 = structure.getString("level0");
                level1 = structure.getString("level1");
                level2 = structure.getString("level2");
                level3 = structure.getString("level3");
                level4L = structure.getString("level4L");
                level4LC = structure.getString("level4LC");
                level4A = structure.getString("level4A");
                level4AC = structure.getString("level4AC");
                level5 = structure.getString("level5");
                detail = structure.getString("detail");

                LogUtil.log(this, "zipcode[" + zipcode + "]");
                LogUtil.log(this, "type[" + type + "]");
                LogUtil.log(this, "text[" + text + "]");
                LogUtil.log(this, "level0[" + level0 + "]");
                LogUtil.log(this, "level1[" + level1 + "]");
                LogUtil.log(this, "level2[" + level2 + "]");
                LogUtil.log(this, "level3[" + level3 + "]");
                LogUtil.log(this, "level4L[" + level4L + "]");
                LogUtil.log(this, "level4LC[" + level4LC + "]");
                LogUtil.log(this, "level4A[" + level4A + "]");
                LogUtil.log(this, "level4AC[" + level4AC + "]");
                LogUtil.log(this, "level5[" + level5 + "]");
                LogUtil.log(this, "detail[" + detail + "]");

            }

		} catch (Exception  e) {
            // Parse errors are logged and otherwise dropped; nothing is passed on to callers.
            LogUtil.err(this, e);
		}
	}

	@Override
	public void onException(Exception  e) {
		// Request failures are only logged.
		MainActivity.log(this, "LOCATION ERRPR["+e.toString()+"]");
	}
}
