/*
 * Value holder for one travel-mode choice: an icon resource, a maximum speed, a mode number and a
 * travel mode code, with a check of whether that mode is offered at a given point.
 */
package com.google.android.maps.driveabout.app;

import directions.TravelModes;
import geo.GeoPoint;

/**
 * Identifies a travel mode.
 *
 */
public class TravelOption {
    final int travelMode;
    private final int maxSpeed;
    private final int iconRes;
    private final int mode;

    public TravelOption(int iconRes, int maxSpeed, int mode,
                        int travelMode) {
        this.iconRes = iconRes;
        this.maxSpeed = maxSpeed;
        this.mode = mode;
        this.travelMode = travelMode;
    }

    public boolean isAvailableFor(com.google.googlenav.HistoryService metrics,
                                  GeoPoint center) {
        // Mode 3 is unavailable whenever the TravelModes feature is off; otherwise the service is
        // asked at the center's E6 coordinates.
        if (mode == 3 && !TravelModes.isFeatureEnabled()) {
            return false;
        }
        return metrics.isAvailable(travelMode, new geo.LatLng(center.getLatE6(), center.getLngE6()), false);
    }
    
    public int getMode() {
        return mode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }
}
