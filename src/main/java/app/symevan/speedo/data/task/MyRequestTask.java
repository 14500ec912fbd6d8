/*
 * Base for tasks that send a query URL. setRequest builds the full URL and keeps the listener;
 * execute then hands both to AsynchRequest, or reports a network failure to the listener.
 */
package app.symevan.speedo.data.task;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.asynch.AsynchRequest;
import app.symevan.speedo.asynch.RequestListener;
import app.symevan.speedo.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class MyRequestTask extends MyTask {

	protected String query = null;
	private RequestListener listener = null;
	
	public MyRequestTask(){
		super();
	}
	
	public MyRequestTask(int taskType){
		super(taskType);
	}

	public void setRequest(RequestListener listener, String url, HashMap<String, String> params){
		
		this.listener = listener;
		
		// Example: url "/a" with {type=2} becomes "/a?send=1&type=2", while a url that already
		// holds "?" gets the pairs appended with "&" directly. Keys and values are added as given,
		// in HashMap iteration order.
		StringBuffer str = new StringBuffer();
		str.append(url);

		if(url.indexOf("?") < 0) {
			str.append("?send=1");
		}

		if(params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				str.append("&" + key + "=" + value);
			}
		}

		// Empties the caller's map once its entries are copied into the query.
		if(	params != null)params.clear();
		this.query = str.toString();
		LogUtil.log(this, "QUERY["+this.query+"]");
	}

	@Override
	public void execute() {
	
		try{
			// Without a prior setRequest both are null, so nothing is sent and no callback fires.
			if(this.listener == null || this.query == null) return;

			if(!AppUtil.isNetCheck(MainService.getInstance())) {

				// With no network the listener is called directly on the calling thread.
				this.listener.onException(new Exception("네트워크 연결 장애"));

			}else{

				AsynchRequest ar = new AsynchRequest();
				ar.onRequest(taskId, this.query, null);
				ar.setRequestListener(this.listener);
			}
			
		}catch(Exception  e){
			MainActivity.err(e);
		}
	}
	
}
