/*
 * Supplies location fixes to a single GpsListener through Google Play services' fused location
 * API, and can also generate simulated fixes from a Runnable. connect builds a GoogleApiClient and
 * starts connecting; onConnected then checks permissions and requests high-accuracy updates, which
 * arrive in onLocationChanged. Each fix is stored into the shared RecordData. The listener gets
 * gpsConnect on the first counted fix, gpsMoveNot while MainService reports no movement, and
 * gpsData otherwise. isConnect tracks readiness, close tears the client down, and recordReset
 * swaps in a fresh RecordData.
 */
package app.symevan.speedo.data.gps;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import app.symevan.movie.util.LogUtil;
import app.symevan.speedo.MainActivity;
import app.symevan.speedo.MainService;
import app.symevan.speedo.util.SoundUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class TraceGps implements GpsTracer, Runnable
	, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
	, LocationListener
{
	
	/**
	 * Base period in seconds; startLocationUpdates doubles it, so the requested interval is 5 × 2
	 * × 1000 = 10000 ms.
	 */
	public final int GPS_TIME = 5;
	private GpsListener listener = null;
	private GoogleApiClient googleApiClient;
	private LocationRequest locationRequest;
	/**
	 * Bound to the main looper, so run and each rescheduled call execute on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private MainService service = null;
	private Location lastLocation = null;
	private RecordData recordData = null;
	/**
	 * Start of the simulated walk in run; advanced after each fake fix.
	 */
	private double lastX = RecordData.DEFAULT_X;
	private double lastY = RecordData.DEFAULT_Y;
	
	/**
	 * Set true once updates are requested or a fix arrives, and cleared on connection failure or
	 * close.
	 */
	private boolean isConnect = false;
	
	public TraceGps(){
		
		this.recordData = new RecordData();
		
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

	@Override
	public boolean connect(MainService service) {
		
		// Must be stored before checkPlayServices, which queries availability with this service as
		// its Context.
		this.service = service;
		
		isConnect = false;
		
		if(!checkPlayServices()){
			
			// Listener calls are wrapped so a null or throwing listener cannot stop the method
			// from returning false.
			try{ listener.gpsFail("CHECK PLAY SERVICE"); }catch(Exception e){}
			
			return false;
		}

		LogUtil.write(this, " **** TRACE GPS CONNECT START ");
		
		googleApiClient = new GoogleApiClient.Builder(service.getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
		
		try{
			
			// Connecting is asynchronous: returning true only means the attempt started, and
			// onConnected or onConnectionFailed reports the outcome.
			googleApiClient.connect();
			
		}catch(Exception e){
			
			try{ listener.gpsFail(e.toString()); }catch(Exception ee){}
			
			return false;
		}

		try{ listener.gpsStart(); }catch(Exception e){}
		
		return true;
		
	}

	@Override
	public void close() {
		
		LogUtil.log(this, " **** TRACE GPS CLOSE ");
		
		try{

			// Updates can only be removed through a connected client, hence the guard; removal
			// comes before disconnect for the same reason.
			if(googleApiClient!=null && googleApiClient.isConnected()){
				
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
				googleApiClient.disconnect();
				
			}
			
		}catch(Exception e_close){
			
			MainActivity.err(this, e_close);

		}
		
		try{ listener.gpsClose(); }catch(Exception e){}
		
		isConnect = false;
		
		// Dropped so the next connect builds a new client rather than reusing this one.
		googleApiClient = null;
		
	}



	@Override
	public void run() {
		
		MainActivity.log(true, this, " GPS TRACE RUN [" + RecordData.locationCount + "]");
		
		try{

			// simulated position: small random step from the last one
			double nextX = lastX + Math.random() * (double)0.0003f;
			double nextY = lastY + Math.random() * (double)0.0003f;
			
			double plusAlt = Math.random() * 50.0f;
			
			Location traceLoc = new Location("");
			traceLoc.setAccuracy(10);
			traceLoc.setLatitude(nextX);
			traceLoc.setLongitude(nextY);
			traceLoc.setAltitude(plusAlt);
			traceLoc.setTime(System.currentTimeMillis());
			
			// Goes through the same path as real fixes, so the listener receives it exactly like a
			// real one.
			onLocationChanged(traceLoc);
			
			lastX = nextX;
			lastY = nextY;
			
		}catch(Exception e_loopRun){
			MainActivity.err(this, e_loopRun);
		}
		
		// Rescheduled even after an exception, so once posted the simulation keeps producing a fix
		// about every second.
		mHandler.postDelayed(this, 1000);
		
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		
		// With neither fine nor coarse permission the method returns quietly: no updates are
		// requested and isConnect stays false.
		if (ActivityCompat.checkSelfPermission(service, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(service, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            
            return;
            
        }
		
		try{
			if(listener!=null) listener.gpsEnable();
		} catch (Exception e) { MainActivity.err(e); }

		// Cached only; nothing is sent to the listener from it.
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

		startLocationUpdates();
		
	}
	
	private void startLocationUpdates() {
		
		LogUtil.log(this, " ** GPS START LOCATION UPDATE[" + GPS_TIME + "]");
		
		isConnect = true;

		try{
			locationRequest = new LocationRequest();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(GPS_TIME * 2 * 1000);
			// Updates may arrive as often as every 5 s even though 10 s is requested.
			locationRequest.setFastestInterval(5000L);
			LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
		}catch(Exception e_reqUpdate){
			MainActivity.err(e_reqUpdate);
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
		
		
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
		LogUtil.log(this, " ** GPS CONNECT FAILED  ");
		
		try{ if(listener!=null) listener.gpsDisable(); } catch (Exception e) { MainActivity.err(e); }
		
		isConnect = false;
		
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
		// A null fix is ignored without changing isConnect.
		if(location==null) return;
		
		isConnect = true;
		
		int signal = 0;
		
		try{
			
			// setLocation runs before the count check; the first counted fix (locationCount 1)
			// only announces the connection and returns, so it never reaches gpsData.
			signal = recordData.setLocation(location);
			
			if(RecordData.locationCount==1){

				MainService.setState(1);
				
				SoundUtil.playStart(service.getApplicationContext());
				
				listener.gpsConnect();
				
				lastLocation = location;
				
				return;
			}
			
		}catch(Exception e){
			// An exception in the block above falls through to the normal path below, so that fix
			// can still be forwarded.
			MainActivity.err(e);
		}

		lastLocation = location;
		
		try{

			// While MainService reports no movement, fixes are still recorded and kept as
			// lastLocation, but the listener gets gpsMoveNot instead of data.
			if(!MainService.isAccelate){
				
				MainActivity.log(true, this, "* GPS LOCATION NOT MOVE");
				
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
	}
	
	public boolean checkPlayServices() {
		
		MainActivity.log(true, this, "************ CHECK PLAY SERVCIE ");
		
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		// Any result other than SUCCESS, including ones the user could resolve, counts as
		// unavailable.
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(service);
		if (resultCode != ConnectionResult.SUCCESS) {
			
			return false;
			
		}
		return true;
	}
	
}
