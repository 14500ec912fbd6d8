/*
 * Requests GPS updates when constructed and passes the first fix to a CurrentLocationListener,
 * then unregisters itself. Failures go to gpsFail instead. connect registers this object with the
 * LocationManager. onLocationChanged forwards the fix and calls close. close removes the updates
 * and drops the manager reference, so connect must be called again to get another fix.
 */
package app.symevan.speedo.navi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import app.symevan.speedo.MainActivity;

public class CurrentLocation implements LocationListener {
	private Context context = null;
	private CurrentLocationListener listener = null;

	private LocationManager locManager = null;

	public CurrentLocation(Context context , CurrentLocationListener listen) {
		this.context = context;
		listener = listen;

		connect();
	}

	public void connect(){

		try {
			locManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

			// A disabled GPS provider stops here, before anything is registered. The listener gets
			// gpsFail and no updates are requested.
			if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				listener.gpsFail( "GPS를 사용할 수 없습니다.\n GPS ON / OFF 확인하세요.." );
				return ;
			}

			// The check fails only when both permissions are missing, so either fine or coarse
			// permission is enough to go on.
			if(ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				listener.gpsFail( "GPS 권한 설정을 확인하세요." );
				return ;
			}
			// A minimum time and distance of zero ask for every fix. Fixes arrive in
			// onLocationChanged on this object.
			locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);

		}catch(Exception e) {
			MainActivity.err(this, e);
			listener.gpsFail( "GPS를 사용할 수 없습니다." );
		}
	}

	public void close(){
		try{
			// If connect returned early or threw, locManager may be null or this object was never
			// registered. The exception is logged and the field is still cleared.
			locManager.removeUpdates(this);
		}catch(Exception e){
			MainActivity.err(this, e);
		}
		locManager = null;
	}

	@Override
	public void onFlushComplete(int requestCode) {
	}

	@Override
	public void onLocationChanged(Location location) {
		try{
			MainActivity.log(this, " ** CURRENT LOCATION CHANGE ["+location+"]["+location.getLatitude()+"]["+location.getLongitude()+"]");

			// a single fix is enough, stop listening afterwards
			listener.gpsLocation(location);
			close();

		}catch(Exception e){
			MainActivity.err(e);
		}
	}

	@Override
	public void onProviderDisabled(String provider) { }

	@Override
	public void onProviderEnabled(String provider) { }

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) { }

}
