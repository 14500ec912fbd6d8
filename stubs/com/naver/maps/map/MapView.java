// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.MapView): a plain view holding one
// NaverMap; it draws no tiles. A long press reports the point under the finger to the map's
// long-click listener.
package com.naver.maps.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final NaverMap map = new NaverMap(this);
    private final GestureDetector gestures;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(226, 232, 220));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) { return true; }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.longClickListener != null) {
                    PointF point = new PointF(e.getX(), e.getY());
                    map.longClickListener.onMapLongClick(point, map.fromScreen(point));
                }
            }
        });
    }

    /** Hands the map over on the main looper, after the caller has returned, like the SDK. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { callback.onMapReady(map); }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
