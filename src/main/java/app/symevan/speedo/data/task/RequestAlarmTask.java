/*
 * Prepares a server message about a ride event for a logged-in user who has enabled the
 * "alarm_ride_set" preference. The constructor builds the query through init, the inherited
 * execute sends it, and the response and any errors are ignored.
 */
package app.symevan.speedo.data.task;

import app.symevan.movie.AppCommon;
import app.symevan.movie.util.LogUtil;
import app.symevan.movie.util.UserInfo;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.asynch.RequestListener;

import java.util.HashMap;

public class RequestAlarmTask extends MyRequestTask implements RequestListener{

	private String url = MainActivity.APP_HOST_URL + "/phone/user/msg.do";
    private String data = null;
	
	public RequestAlarmTask(int alramType){
		// alramType becomes taskType, which is sent as the "type" parameter.
		super(alramType);
		init();
	}

    public RequestAlarmTask(int alramType, String data){
        super(alramType);
        // Set before init so the data parameter can be included.
        this.data = data;
        init();
    }

    public void init() {

		// Leaving init early keeps the query null, so a later execute sends nothing.
		if(!UserInfo.isLogin()) return;

		boolean isAlarm = false;

		try{

			isAlarm = AppCommon.getPrefer(MainService.getInstance(), "alarm_ride_set", false);
			if(!isAlarm) return;
			
			LogUtil.write(this, " ALRAM TASK ["+MainService.isSendPoint+"]");
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("type", String.valueOf(taskType));
			params.put("userId", UserInfo.getUserId());
			params.put("userNick", UserInfo.getNicName());
            // The data parameter is sent only when it is non-empty.
            if(data != null && data.length() > 0) params.put("data", data);

			MainActivity.log(this, "***************************************");
			MainActivity.log(this, "userId["+params.get("userId")+"]");
			MainActivity.log(this, "rideId["+params.get("userNick")+"]");
			MainActivity.log(this, "endTime["+params.get("type")+"]");
			MainActivity.log(this, "***************************************");

			// Passes this object as the listener, so replies reach the empty handlers below.
			super.setRequest(this, url, params);

		}catch(Exception  e) {
           MainActivity.err(e);
		}
	}

	@Override
	public void onComplete(int requestId, String response) {
	}

	@Override
	public void onException(Exception  e) {
	}

}
