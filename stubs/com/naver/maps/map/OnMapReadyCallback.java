// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.OnMapReadyCallback).
package com.naver.maps.map;

public interface OnMapReadyCallback {
    void onMapReady(NaverMap naverMap);
}
