/*
 * Base map layer that keeps a Projection, registers itself with ChangeListeners on construction,
 * and runs subclass hooks: render calls onStart then onRender on every call, while stop calls
 * onStop only from the started state.
 */
package com.google.googlenav.ui;

import android.graphics.Point;

import com.google.googlenav.common.ChangeListener;
import com.google.googlenav.common.ChangeListeners;

import map.MapLayer;
import map.Projection;
import mapframework.ZoomLevel;

public abstract class AbstractMapLayer implements MapLayer, ChangeListener {

  protected final Projection model;
  protected boolean started;
  protected boolean prepared;
  private LifecycleCallback listener;
  
  public AbstractMapLayer(Projection model) {
    this.model = model;
    started = false;
    prepared = false;
    // Registration happens in the constructor, so each instance stays registered until unregister
    // is called.
    ChangeListeners.register(this);
  }
  
  public void setListener(LifecycleCallback listener) {
    this.listener = listener;
  }
  
  protected abstract void onStart();

  public final void render(ZoomLevel tileScale, int srcX, int srcY) {
    onStart();
    onRender(tileScale, srcX, srcY);
  }
  
  protected abstract void onRender(ZoomLevel tileScale, int srcX, int srcY);

  protected abstract void onStop();
  
  /**
   * Clears started and prepared before onStop, so a repeat call finds started false and does
   * nothing.
   */
  public void stop() {
    if (started) {
      started = false;
      prepared = false;
      onStop();
    }
  }

  public boolean needsRedraw() {
    return false;
  }

  public void unregister() {
    ChangeListeners.unregister(this);
  }

  @Override
  public void setDayMode(boolean day) {
  }

  public abstract boolean isReady();

  public boolean isPrepared() {
    return prepared;
  }

  @Override
  public void setOffset(Point offset) {
  }

  @Override
  public int scale(int offset) {
    // Converts a distance in meters to pixels at the projection's current scale.
    return model.getScale().metersToPixels(offset);
  }
}
