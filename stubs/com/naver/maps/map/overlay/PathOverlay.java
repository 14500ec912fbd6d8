// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.overlay.PathOverlay): a line through
// its coords, keeping width, colour and pattern.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int width;
    private int color;
    private OverlayImage patternImage;

    /** Keeps a copy, so later changes to the caller's list show only after another setCoords. */
    public void setCoords(List<LatLng> coords) { this.coords = new ArrayList<>(coords); }
    public List<LatLng> getCoords() { return coords; }

    public void setWidth(int width) { this.width = width; }
    public int getWidth() { return width; }

    public void setColor(int color) { this.color = color; }
    public int getColor() { return color; }

    public void setPatternImage(OverlayImage patternImage) { this.patternImage = patternImage; }
    public OverlayImage getPatternImage() { return patternImage; }
}
