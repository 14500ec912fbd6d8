/*
 * Callbacks a map fires when it is built, when it moves to a LatLng, and for path events.
 */
package app.symevan.speedo.ui.view.map;

import com.naver.maps.geometry.LatLng;

public interface MapBuildListener {
    public void onBuild();

    public void onMove(LatLng latLng);

    public void onPath();

}
