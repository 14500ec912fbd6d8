/*
 * Uploads the rider's current position with ride statistics to the app server. The constructor
 * does all the work, building the query from the RecordData snapshot and the previously sent
 * position; the inherited execute then sends it. Two static fields carry state between instances:
 * the position sent last and a running count, which taskClear resets.
 */
package app.symevan.speedo.data.task;

import android.location.Location;
import android.text.format.DateFormat;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.Crypto;
import app.symevan.movie.util.DateUtil;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.asynch.RequestListener;
import app.symevan.speedo.data.gps.RecordData;
import app.symevan.speedo.util.AppUtil;

import java.util.HashMap;

public class RequestLocationTask extends MyRequestTask implements RequestListener{
	
	private String url = MainActivity.APP_HOST_URL + "/location_upload";
	/**
	 * Position from the previous construction, sent as preX and preY; shared across instances.
	 */
	private static Location beforeLocation = null;
	/**
	 * Sent as locType, so the first upload after taskClear has 0, the next 1, and so on.
	 */
	public  static int locationSendCount = 0;
	
	private  RecordData data = null;

    public RequestLocationTask(RecordData data){
		super(REQUEST_SEND_POINT);
		this.data = data;

        // Without a network, or with a user id shorter than five characters, the constructor
        // returns with no query, so execute sends nothing and neither the count nor beforeLocation
        // advances.
        if(!AppUtil.isNetCheck(MainService.self)) {
            return ;
        }

        String userId = UserInfo.getUserId();
        if(userId == null || userId.length()<5) return;

        LogUtil.write(this, " SEND LOCATION ["+locationSendCount+"]");

		HashMap<String, String> params = null;

		// 현재값
		Location currLocation = this.data.getLastLocation();

		try{

			// On the first upload there is no earlier position, so the current one is sent as both
			// current and previous.
			if(beforeLocation == null) beforeLocation = currLocation;
			String endTime  = null;

			try{
                // If the location or its time cannot be formatted, the current clock time from
                // DateUtil is used instead.
                endTime  = DateFormat.format("kk:mm:ss", currLocation.getTime()).toString();
            }catch(Exception   e){
                endTime = DateUtil.getCurrentTimeFormat();
            }

			params = new HashMap<String, String>();

			params.put("locType", String.valueOf(locationSendCount));
			params.put("key", "AES");
			params.put("userId", UserInfo.getUserId());
			params.put("rideId", this.data.getRideId());
			params.put("endTime", endTime);	
			
			params.put("rideTime", String.valueOf(this.data.getRideTime()));
			params.put("rideMeter", String.valueOf(this.data.getDistance()));
			params.put("avrSpeed", String.valueOf(this.data.getAvrSpeed()));

			// Latitude goes in locX and longitude in locY, each passed through Crypto.encode; the
			// "key" parameter above names AES.
			params.put("locX", Crypto.encode(String.valueOf(currLocation.getLatitude())));
			params.put("locY", Crypto.encode(String.valueOf(currLocation.getLongitude())));
			params.put("preX", Crypto.encode(String.valueOf(beforeLocation.getLatitude())));
			params.put("preY", Crypto.encode(String.valueOf(beforeLocation.getLongitude())));

			// Defaults to "1" when the send_point preference was never set.
			boolean isOpen = AppCommon.getPrefer(MainService.self, "send_point", true);
            if(isOpen) params.put("isOpen", "1");
            else       params.put("isOpen", "0");
			
			MainActivity.log(this, "***************************************");
			MainActivity.log(this, "locType["+params.get("locType")+"]");
			MainActivity.log(this, "userId["+params.get("userId")+"]");
            MainActivity.log(this, "isOpen["+params.get("isOpen")+"]");
			MainActivity.log(this, "rideId["+params.get("rideId")+"]");
			MainActivity.log(this, "endTime["+params.get("endTime")+"]");
			MainActivity.log(this, "rideTime["+params.get("rideTime")+"]");
			MainActivity.log(this, "rideMeter["+params.get("rideMeter")+"]");
			MainActivity.log(this, "avrSpeed["+params.get("avrSpeed")+"]");
			MainActivity.log(this, "locX["+params.get("locX")+"]");
			MainActivity.log(this, "locY["+params.get("locY")+"]");
			MainActivity.log(this, "preX["+params.get("preX")+"]");
			MainActivity.log(this, "preY["+params.get("preY")+"]");

			MainActivity.log(this, "***************************************");

			super.setRequest(this, url, params);

		}catch(Exception  e){
			MainActivity.err(e);
		}
		
		// Runs even when building the request threw, so the count and the previous position still
		// move on.
		locationSendCount++;
		beforeLocation = currLocation;
	}
	
	public static void taskClear(){
		locationSendCount = 0;
	}
	
	@Override
	public void onComplete(int requestId, String response) {
		MainActivity.log(this, "LOCATION RESPONSE["+response+"]");

		// Only a reply starting with the given Korean word clears the server error flag; other
		// replies leave it unchanged.
		if(response != null &&  response.startsWith("정상")) {
			MainActivity.isServerError = false;
            MainActivity.setServerError();
		}
		
	}

	@Override
	public void onException(Exception  e) {
		MainActivity.log(this, "LOCATION ERRPR["+e.toString()+"]");
	}
}
