/*
 * Declares what a map implementation offers to callers. It covers registering a MapBuildListener,
 * switching map type, moving and tilting the camera, and drawing the current route marker and
 * path. It also covers loading routes from the database or from plain and GPX files, and clearing
 * them.
 */
package app.symevan.speedo.ui.view.map;

import android.content.Context;

import app.symevan.speedo.data.db.RecordPoint;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;

public interface MapBuilder {
    public void onMapListener(MapBuildListener listener);

    public void changeMapType();

    public LatLng getMapCenter();

    public void setPosition(LatLng position);

    public void setTilt(int degree);

    public void setCurrentRouteMarker(RecordPoint marker);

    public void setCurrentRoutePath(LatLng position);

    public void addDB2Path();

    public void clearAll();

    public void readFile(String path, String file);

    public void readGpxFile(Context context, String path, String file);

    public void clearAddRoute();


    public ArrayList<RecordPoint> getTrakList();

    public int getMarkerPointCount();


    /**
     * Map type identifiers shared by callers and implementations; only these two are declared.
     */
    public static final int MAP_TYPE_PLAIN = 0;
    public static final int MAP_TYPE_BICYCLE = 1;

}
