// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.overlay.Overlay): the base of the
// overlays; setMap(map) puts it in the map's overlay list, setMap(null) takes it out.
package com.naver.maps.map.overlay;

import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    private NaverMap map;
    private int zIndex;

    public void setMap(NaverMap map) {
        if (this.map != null) this.map.getOverlays().remove(this);
        this.map = map;
        if (map != null) map.getOverlays().add(this);
    }

    public NaverMap getMap() { return map; }

    public void setZIndex(int zIndex) { this.zIndex = zIndex; }

    public int getZIndex() { return zIndex; }
}
