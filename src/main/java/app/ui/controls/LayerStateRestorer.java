/*
 * Applies saved state to the current layer: its mode, selected index and scroll. It acts only when
 * the state flag is set, the key matches, the buffer holds fields 10 and 11, a positive count was
 * saved and a layer is current. Any exception is logged and the layers are reset.
 */
package app.ui.controls;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import eventlog.DebugLog;

/** Restores mode, index and scroll for the current layer. */
class LayerStateRestorer implements Runnable {

  /** The layer manager. */
  final LayerManager manager;

  /** Determines if the buffer has state. */
  final boolean hasState;

  /** The state key. */
  final String stateKey;

  /** The saved state. */
  final ProtoBuf buffer;

  /** The saved count. */
  final int savedCount;

  /** Constructor. */
  LayerStateRestorer(LayerManager layerManager, boolean hasState, String stateKey, ProtoBuf buffer,
      int savedCount) {
    this.manager = layerManager;
    this.hasState = hasState;
    this.stateKey = stateKey;
    this.buffer = buffer;
    this.savedCount = savedCount;
  }

  @Override
  public void run() {
    try {
      if (hasState &&
          stateKey.equals("PROTO_SAVED_LAYER_STATE") &&
          buffer.has(10) &&
          buffer.has(11)) {
        MapLayer layer = manager.getCurrentLayer();

        if (savedCount > 0 && layer != null) {
          FriendDataSource source = layer.getDataSource();
          int index = buffer.getInt(11);

          // An out-of-range index clears the selection instead. For example, with 5 items a saved
          // index of 5 fails the check, so the mode becomes 0 and the index -1.
          if (index < 0 || index >= source.getCount()) {
            layer.setMode((byte) 0);

            source.setIndex(-1);
          } else {
            layer.setMode((byte) buffer.getInt(10));

            source.setIndex(index);
            // The scroll defaults to 0 when field 14 is absent.
            layer.setScroll(ProtoUtil.getInt(buffer, 14, 0));
          }
        }
      }
    } catch (Exception ex) {
      DebugLog.log("LAYER_MANAGER-LayersManager set state and index -" +
          manager.getCurrentLayer().getLayerType(), ex);
      manager.resetLayers();
    }
  }
}
