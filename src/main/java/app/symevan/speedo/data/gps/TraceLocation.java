/*
 * Supplies location fixes to a single GpsListener from the platform LocationManager's GPS
 * provider, with a Runnable that can inject simulated fixes instead. connect checks that the GPS
 * provider is on and a location permission is granted, then registers for updates. Each fix goes
 * through onLocationChanged into the shared RecordData, then on to the listener and MainService's
 * route check. Provider on/off callbacks reach the listener as gpsEnable and gpsDisable, and close
 * unregisters and drops the LocationManager.
 */
package app.symevan.speedo.data.gps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.util.SoundUtil;

public class TraceLocation implements Runnable, LocationListener, GpsTracer {
	
	public final int GPS_TIME = 1;

	/**
	 * Static, so it is shared by every instance and can be read without a reference to this
	 * tracer.
	 */
	public static boolean isConnect = false;
	
	
	private Handler mHandler = new Handler(Looper.getMainLooper());
	
	private GpsListener listener = null;
	
	public LocationManager locManager;

	private double lastX = RecordData.DEFAULT_X;
	private double lastY = RecordData.DEFAULT_Y;
	
	/**
	 * Fixes received since the last connect, including the first one and simulated ones.
	 */
	private int count = 0;
	
	public Location lastLocation = null;
	public RecordData recordData = null;
	
	private MainService service = null;
	
	public TraceLocation(){
		
		recordData = new RecordData();
		
	}
	

	@Override
	public void addListener(GpsListener listener) {
		this.listener = listener;
	}

	@Override
	public void recordReset() {
		recordData = new RecordData();
	}
	
	@Override
	public RecordData getRecord() {
		return recordData;
	}



	@Override
	public boolean isConnected() {
		
		return isConnect;
		
	}

	public int getCount(){
		return count;
	}
	
	@Override
	public boolean connect(MainService service) {
		
		this.service = service;
		
		isConnect= false;
		
		try{
			
			count = 0;
			
			LogUtil.write(this, "**** GPS TRACE LOCATION CONNECT START [" + RecordData.locationCount + "][" + count + "]");
			
			// Fetched once and kept until close clears it.
			if(locManager==null)
				locManager = (LocationManager) service.getSystemService(service.LOCATION_SERVICE);
			// Provider state is checked before permissions, so with GPS off the listener gets the
			// provider message even if permission is also missing.
			if(!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
				LogUtil.write(this, "TRACE LOCATION ENABLE FAIL");
				
				if(listener!=null)listener.gpsFail("GPS를 사용할 수 없습니다.\n GPS ON / OFF 확인하세요..");
			
				return false;
			}
			
			
			if (ActivityCompat.checkSelfPermission(service, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
	                ActivityCompat.checkSelfPermission(service, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
	            
				if(listener!=null) listener.gpsFail("GPS 권한 설정을 확인하세요.");
				
				return false;
				
	        }
			
			// updates at most every second, at least 1 meter apart
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1, this);

			// True means registration succeeded; isConnect becomes true only when the first fix
			// arrives.
			if(listener!=null) listener.gpsStart();
			
			return true;
		
		}catch(Exception e){
			
			MainActivity.err(e);
			if(listener!=null) listener.gpsFail("GPS를 사용할 수 없습니다.");
			
			return false;
			
		}
		
	}

	@Override
	public void close() {
		
		LogUtil.log(this, "**** GPS TRACE LOCATION CLOSE");

		try{
			// Runs even if connect failed; any resulting exception is logged, and the listener is
			// still told of the close.
			locManager.removeUpdates(this);
		}catch(Exception r){
			MainActivity.err(this, r);
		}


		try{ listener.gpsClose(); }catch(Exception e){}
		
		locManager = null;

		isConnect= false;
		
	}
	
	@Override
	public void run() {
		
		try{

			// simulated position: small random step from the last one
			double nextX = lastX + Math.random() * (double)0.0003f;
			double nextY = lastY + Math.random() * (double)0.0003f;
			
			double plusAlt = Math.random() * 50.1f;
			
			Location traceLoc = new Location("");
			traceLoc.setAccuracy(10);
			traceLoc.setLatitude(nextX);
			traceLoc.setLongitude(nextY);
			traceLoc.setAltitude(plusAlt);
			traceLoc.setTime(System.currentTimeMillis());
			
			onLocationChanged(traceLoc);
			
			lastX = nextX;
			lastY = nextY;
			
		}catch(Exception e_loopRun){
			MainActivity.err(this, e_loopRun);
		}
		
		mHandler.postDelayed(this, 5000);
		
	}

	@Override
	public void onLocationChanged(Location location) {
		
		// Set on every fix, which is what turns isConnect true after connect or after the provider
		// is re-enabled.
		isConnect = true;
		
		count++;

		int signal = 0;
		
		try{
			
			// On the first counted fix (locationCount 1) the method announces the connection and
			// returns, so neither gpsData nor routeCheck sees that fix.
			signal = recordData.setLocation(location);
			
			if(RecordData.locationCount==1){

				LogUtil.log(this, " **** GPS START SUCCESS");
				
				MainService.setState(1);
				
				SoundUtil.playStart(service.getApplicationContext());
				
				listener.gpsConnect();
				
				lastLocation = location;
				
				return;
			}
			
		}catch(Exception e){
			MainActivity.err(e);
		}

		lastLocation = location;
		
		try{

			// Non-moving fixes also return here, so routeCheck only runs for fixes forwarded as
			// data.
			if(!MainService.isAccelate){
				
				MainActivity.log(this, "* GPS LOCATION NOT MOVE");
				
				if(listener!=null) listener.gpsMoveNot();
				
				return;
				
			}
			
		}catch(Exception e){
			
			MainActivity.err(e);
			
		}
		
		try{
			
			MainActivity.log(true, this, " ** GPS LOCATION CHANGE [" + RecordData.locationCount + "][" + signal + "]");
			
			if(listener!=null)
				listener.gpsData(signal, recordData);
		
		}catch(Exception e){
			
			MainActivity.err(e);
			
		}
		
		try{
			// Runs after the listener has the data; any exception from it is discarded.
			MainService.routeCheck(location);
		}catch(Exception e){
			
		}
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		LogUtil.log(this, "STATUS CHANGED[" + status + "]");
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Only the listener is told; isConnect waits for the next fix.
		LogUtil.log(this, "GPS PROVIDER ENABLED");
		try{
			if(listener!=null)
				listener.gpsEnable();
		} catch (Exception e) { MainActivity.err(e); }
	}

	@Override
	public void onProviderDisabled(String provider) {
		LogUtil.log(this, "GPS PROVIDER DISABLE");
		
		try{
			// Cleared first, so isConnected reports false even if notifying the listener throws.
			isConnect = false;
			if(listener!=null) listener.gpsDisable();
		} catch (Exception e) { MainActivity.err(e); }
	}

	@Override
	public void onFlushComplete(int requestCode) {
	}
	
}
