package com.google.googlenav.layer;

import com.google.googlenav.FriendRecord;

import java.util.Vector;

/** The records of one map layer (a layer record's content), known by the layer's id. */
public class LayerData {
  private final String layerId;
  private final Vector records = new Vector();

  public LayerData(String layerId) {
    this.layerId = layerId;
  }

  public String getLayerId() {
    return layerId;
  }

  /** A record of the layer (LayerCatalog registers the ones it shows). */
  public void add(FriendRecord record) {
    records.add(record);
  }

  void remove(FriendRecord record) {
    records.remove(record);
  }

  boolean contains(FriendRecord record) {
    return records.contains(record);
  }
}
