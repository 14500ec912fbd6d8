// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.util.FusedLocationSource): a location
// source for the map, answering from the device's last GPS fix once location permission is granted.
package com.naver.maps.map.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

public class FusedLocationSource {
    private final Activity activity;
    private final int requestCode;

    public FusedLocationSource(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** True when the result answers this source's own request code. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return requestCode == this.requestCode;
    }

    public boolean isActivated() {
        return activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public Location getLastLocation() {
        if (!isActivated()) return null;
        LocationManager manager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}
