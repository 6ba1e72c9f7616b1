package com.google.googlenav;

import app.map.LayerProvider;
import app.map.view.MapController;
import com.google.googlenav.layer.LayerData;
import map.Projection;

/**
 * The records a layer's screen shows: each registered record is shown and is one of the layer's
 * records (LayerData).
 */
public class LayerCatalog extends ListDataSource {
  private final LayerData data;

  public LayerCatalog(LayerData data, LayerProvider provider, Projection projection,
      MapController mapController) {
    this.data = data;
  }

  public void register(FriendRecord record) {
    records.add(record);
    data.add(record);
  }
}
