// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.util.CameraUtils).
package com.naver.maps.map.util;

import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.NaverMap;

public class CameraUtils {
    /**
     * The zoom (0 to 21) at which the bounds just fill the map view: the span shown halves with
     * each zoom step, so the current zoom is moved by log2 of shown span / wanted span.
     */
    public static double getFittableZoom(NaverMap map, LatLngBounds bounds) {
        LatLngBounds shown = map.getContentBounds();
        double lng = span(shown.getNorthEast().longitude - shown.getSouthWest().longitude,
                bounds.getNorthEast().longitude - bounds.getSouthWest().longitude);
        double lat = span(shown.getNorthEast().latitude - shown.getSouthWest().latitude,
                bounds.getNorthEast().latitude - bounds.getSouthWest().latitude);
        double zoom = map.getCameraPosition().zoom + Math.log(Math.min(lng, lat)) / Math.log(2);
        if (!(zoom < 21)) zoom = 21;
        return Math.max(0, zoom);
    }

    private static double span(double shown, double wanted) {
        return wanted == 0 ? Double.POSITIVE_INFINITY : shown / wanted;
    }
}
