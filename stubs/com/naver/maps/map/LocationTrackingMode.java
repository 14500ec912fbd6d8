// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.LocationTrackingMode).
package com.naver.maps.map;

public enum LocationTrackingMode {
    None, Follow
}
