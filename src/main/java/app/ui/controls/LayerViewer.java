package app.ui.controls;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.UiController;

/**
 * Shows one of a place's layers (its entries: field 2 the layer's name): the layer's items found
 * by that name around the place (guess).
 */
public class LayerViewer {
  private final UiController controller;

  public LayerViewer(UiController controller) {
    this.controller = controller;
  }

  public void showLayer(FriendRecord place, int index, Object query) {
    ProtoBuf entry = place.getEntry(index);
    controller.showLayerItem(entry.getString(2), null, place.getLatLng(), null);
  }

  /** A layer row of a list dialog, as showLayer. */
  public void show(FriendRecord place, int index, Object query) {
    showLayer(place, index, query);
  }
}
