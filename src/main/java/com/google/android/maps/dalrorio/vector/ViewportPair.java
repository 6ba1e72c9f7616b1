package com.google.android.maps.dalrorio.vector;

/**
 * Mutable holder; VectorTouchHandler.getCurrentState returns null for it by default.
 */
public class ViewportPair {
    public viewstate.Viewport viewport;
    public viewstate.CameraState camera;
}
