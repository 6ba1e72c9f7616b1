package com.google.android.maps.dalrorio.vector;

/**
 * Generic callback interface.
 */
public interface VectorCallback {
    /**
     * Called from VectorTouchHandler.notifyCallback only when a callback is set.
     */
    void onComplete();
}
