// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.NaverMap): keeps the camera, map type,
// layers, overlays, UI settings, location source, tracking mode and listeners the code sets. The
// visible area is worked out from the view size with 256 px tiles (360 / (256 * 2^zoom) degrees per px).
package com.naver.maps.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.geometry.LatLngBounds;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.util.CameraUtils;
import com.naver.maps.map.util.FusedLocationSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NaverMap {
    public static final String LAYER_GROUP_BICYCLE = "bike";

    public enum MapType { Basic, Satellite, Terrain, Hybrid }

    public interface OnMapLongClickListener {
        void onMapLongClick(PointF point, LatLng coord);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final Set<String> layerGroups = new HashSet<>();
    private final List<Overlay> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(37.5666, 126.9784), 14, 0, 0);
    private MapType mapType = MapType.Basic;
    private FusedLocationSource locationSource;
    private LocationTrackingMode trackingMode = LocationTrackingMode.None;
    private int animationDuration;
    OnMapLongClickListener longClickListener;

    NaverMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public void setLayerGroupEnabled(String group, boolean enabled) {
        if (enabled) layerGroups.add(group); else layerGroups.remove(group);
    }

    public boolean isLayerGroupEnabled(String group) { return layerGroups.contains(group); }

    public void setMapType(MapType mapType) { this.mapType = mapType; }

    public MapType getMapType() { return mapType; }

    public void setLocationSource(FusedLocationSource source) { locationSource = source; }

    public FusedLocationSource getLocationSource() { return locationSource; }

    /**
     * Only stored here: Follow never moves the camera to the location source's fixes, unlike the
     * SDK, which keeps the camera on them.
     */
    public void setLocationTrackingMode(LocationTrackingMode mode) { trackingMode = mode; }

    public LocationTrackingMode getLocationTrackingMode() { return trackingMode; }

    public CameraPosition getCameraPosition() { return camera; }

    /**
     * Replaces the camera and asks the view to redraw; this stub keeps no camera-change listeners
     * to notify, while the SDK's NaverMap tells its listeners about each move.
     */
    public void setCameraPosition(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    /** Applied at once; the animation is not played. */
    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            double zoom = CameraUtils.getFittableZoom(this, update.bounds);
            setCameraPosition(new CameraPosition(update.bounds.getCenter(), zoom, camera.tilt, camera.bearing));
        } else {
            setCameraPosition(new CameraPosition(update.target, camera.zoom, camera.tilt, camera.bearing));
        }
    }

    public void setDefaultCameraAnimationDuration(int duration) { animationDuration = duration; }

    public int getDefaultCameraAnimationDuration() { return animationDuration; }

    /** The area the view shows around the camera target. */
    public LatLngBounds getContentBounds() {
        // Uses a flat scale that ignores tilt and bearing, where the SDK reports the area its
        // projection really shows.
        LatLng c = camera.target;
        double lngHalf = view.getWidth() / 2.0 * degreesPerPixel();
        double latHalf = view.getHeight() / 2.0 * degreesPerPixel() * Math.cos(Math.toRadians(c.latitude));
        return new LatLngBounds(new LatLng(c.latitude - latHalf, c.longitude - lngHalf),
                new LatLng(c.latitude + latHalf, c.longitude + lngHalf));
    }

    LatLng fromScreen(PointF p) {
        LatLng c = camera.target;
        double d = degreesPerPixel();
        return new LatLng(c.latitude - (p.y - view.getHeight() / 2.0) * d * Math.cos(Math.toRadians(c.latitude)),
                c.longitude + (p.x - view.getWidth() / 2.0) * d);
    }

    private double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, camera.zoom));
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) { longClickListener = listener; }

    /** The overlays whose map is this one (Overlay.setMap keeps the list). */
    public List<Overlay> getOverlays() { return overlays; }

    /** Hands back a picture of the map view, on the main looper. */
    public void takeSnapshot(final SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The picture holds only the view's plain background and children, since this stub
                // draws no map tiles, unlike the SDK, which captures the rendered map.
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                        Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                callback.onSnapshotReady(bitmap);
            }
        });
    }
}
