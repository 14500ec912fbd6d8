// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.overlay.Align).
package com.naver.maps.map.overlay;

public enum Align {
    Center
}
