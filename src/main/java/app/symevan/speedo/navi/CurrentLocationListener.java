/*
 * Callbacks from CurrentLocation: one failure message or one GPS fix.
 */
package app.symevan.speedo.navi;

import android.location.Location;

public interface CurrentLocationListener {
	public void gpsFail(String msg);
	public void gpsLocation(Location location);
}
