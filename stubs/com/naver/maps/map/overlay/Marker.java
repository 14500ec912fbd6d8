// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.overlay.Marker): keeps its position,
// icon, caption and size.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private OverlayImage icon;
    private String captionText;
    private Align captionAlign;
    private int width;
    private int height;

    public void setPosition(LatLng position) { this.position = position; }
    public LatLng getPosition() { return position; }

    /**
     * Until setIcon is called, getIcon here gives null, whereas the Naver Maps SDK's Marker starts
     * with its default icon.
     */
    public void setIcon(OverlayImage icon) { this.icon = icon; }
    public OverlayImage getIcon() { return icon; }

    public void setCaptionText(String captionText) { this.captionText = captionText; }
    public String getCaptionText() { return captionText; }

    public void setCaptionAlign(Align captionAlign) { this.captionAlign = captionAlign; }
    public Align getCaptionAlign() { return captionAlign; }

    public void setWidth(int width) { this.width = width; }
    public int getWidth() { return width; }

    public void setHeight(int height) { this.height = height; }
    public int getHeight() { return height; }
}
