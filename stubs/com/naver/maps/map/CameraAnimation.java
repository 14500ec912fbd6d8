// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.CameraAnimation).
package com.naver.maps.map;

public enum CameraAnimation {
    Easing
}
