/*
 * Touch hooks for a view: the step methods and getCurrentState do nothing, a long-press start and
 * endTouch toggle the active flag, and one completion callback can be set and fired.
 */
package com.google.android.maps.dalrorio.vector;

import android.view.View;

/**
 * Touch functions for a view; most of them do nothing by default.
 */
public class VectorTouchHandler {
    private final View view;
    private volatile VectorCallback callback;
    private volatile boolean touchActive;

    public ViewportPair getCurrentState() { return null; }
    public void onDragStep(float dx, float dy) { }
    public void onFlingStep(float vx, float vy) { }

    public void onLongPressStart(float x, float y) { touchActive = true; }
    public void endTouch() {
        touchActive = false;
    }
    public boolean isTouchActive() { return touchActive; }
    public void clickView() { view.performClick(); }
    public void onDoubleTapStep(float x, float y) { }

    public VectorTouchHandler(View view) {
        this.view = view;
    }

    public View getView() { return view; }
    public void setCallback(VectorCallback c) {
        callback = c;
    }
    public void notifyCallback() {
        // Reads the volatile field once so a concurrent setCallback(null) cannot clear it between
        // the check and the call.
        VectorCallback c = callback;
        if (c != null) {
            c.onComplete();
        }
    }
}
