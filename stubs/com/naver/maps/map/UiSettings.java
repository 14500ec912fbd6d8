// Stand-in for the Naver Maps Android SDK (com.naver.maps.map.UiSettings): keeps the switches it is given.
package com.naver.maps.map;

/**
 * Only keeps the switches; no location button, zoom control or compass is drawn, as the stub map
 * draws nothing, while the SDK shows or hides these controls.
 */
public class UiSettings {
    private boolean locationButtonEnabled = true;
    private boolean zoomControlEnabled = true;
    private boolean logoClickEnabled = true;
    private boolean compassEnabled = true;

    public void setLocationButtonEnabled(boolean enabled) { locationButtonEnabled = enabled; }
    public boolean isLocationButtonEnabled() { return locationButtonEnabled; }

    public void setZoomControlEnabled(boolean enabled) { zoomControlEnabled = enabled; }
    public boolean isZoomControlEnabled() { return zoomControlEnabled; }

    public void setLogoClickEnabled(boolean enabled) { logoClickEnabled = enabled; }
    public boolean isLogoClickEnabled() { return logoClickEnabled; }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isCompassEnabled() { return compassEnabled; }
}
