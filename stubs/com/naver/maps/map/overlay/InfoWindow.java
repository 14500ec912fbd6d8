// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.overlay.InfoWindow): only declared by
// the code, never made.
package com.naver.maps.map.overlay;

public class InfoWindow extends Overlay {
}
