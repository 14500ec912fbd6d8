// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.overlay.ArrowheadPathOverlay): a path
// ending in an arrowhead; it keeps the same things as PathOverlay.
package com.naver.maps.map.overlay;

public class ArrowheadPathOverlay extends PathOverlay {
}
