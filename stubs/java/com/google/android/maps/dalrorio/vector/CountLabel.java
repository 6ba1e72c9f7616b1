// Stand-in for the map renderer: the render thread of the surface view. No thread is started;
// a render request invalidates the view, which then draws plainly on the UI thread: the view's
// renderer draws each frame as the view's background, under what the view draws itself.
package com.google.android.maps.dalrorio.vector;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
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
    View v = (View) view.get();
    if (v != null) {
      // A thread started again (after the view was detached) draws in place of the old one.
      v.setBackground(new Frame());
    }
    requestRender();
  }

  /** The surface's content: the frames of the view's renderer. */
  private final class Frame extends Drawable {
    @Override
    public void draw(Canvas canvas) {
      GmmGLSurfaceView v = (GmmGLSurfaceView) view.get();
      if (v != null && v.renderer != null && !exited) {
        v.renderer.drawFrame(canvas, v.getWidth(), v.getHeight());
      }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
    }

    @Override
    public int getOpacity() {
      return PixelFormat.OPAQUE;
    }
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
