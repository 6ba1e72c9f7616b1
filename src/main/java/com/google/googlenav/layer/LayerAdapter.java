package com.google.googlenav.layer;

import app.ui.controls.MapLayer;
import com.google.googlenav.FriendRecord;

/** Joins a screen to the records of the layer it shows. */
public class LayerAdapter {
  private final MapLayer screen;
  private final LayerData data;

  public LayerAdapter(MapLayer screen, LayerData data) {
    this.screen = screen;
    this.data = data;
  }

  /** The record if it is one of the layer's, else null. */
  public FriendRecord find(FriendRecord record) {
    return data.contains(record) ? record : null;
  }

  /** The record leaves the layer, and the screen redraws. */
  public void remove(FriendRecord record) {
    data.remove(record);
    screen.repaint();
  }
}
