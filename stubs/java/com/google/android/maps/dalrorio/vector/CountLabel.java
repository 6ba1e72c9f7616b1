// Stand-in for the map renderer: the render thread of the surface view. No thread is started;
// a render request invalidates the view, which then draws plainly on the UI thread.
package com.google.android.maps.dalrorio.vector;

import android.view.View;

import java.lang.ref.WeakReference;

final class CountLabel {
  private final WeakReference view;
  private int renderMode = 1;
  private boolean paused;
  private boolean exited;

  CountLabel(WeakReference view) {
    this.view = view;
  }

  void start() {
    exited = false;
    requestRender();
  }

  void requestExit() {
    exited = true;
  }

  boolean hasExited() {
    return exited;
  }

  void setRenderMode(int mode) {
    if (mode < 0 || mode > 1) {
      throw new IllegalArgumentException("renderMode");
    }
    renderMode = mode;
    requestRender();
  }

  int getRenderMode() {
    return renderMode;
  }

  /** Asks for one more frame; nothing is drawn while paused or after exit. */
  void requestRender() {
    View v = (View) view.get();
    if (v != null && !paused && !exited) {
      v.postInvalidate();
    }
  }

  void onSurfaceCreated() {
    requestRender();
  }

  void onSurfaceDestroyed() {
  }

  void onSurfaceResized(int width, int height) {
    requestRender();
  }

  void onPause() {
    paused = true;
  }

  void onResume() {
    paused = false;
    requestRender();
  }
}
