package com.google.android.maps.dalrorio.app;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.LayerProtos;
import com.google.googlenav.AsyncTasks.BaseRequest;
import util.AppUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A simple task for requesting layer information.
 */
class LayerStateTask extends BaseRequest {

  /**
   * layerInfo may be null, and then only field 3 is sent.
   */
  LayerStateTask(LayerManager owner, ProtoBuf layerInfo) {
    this.owner = owner;
    this.layerInfo = layerInfo;
  }

  @Override
  public int getType() {
    return 57;
  }

  @Override 
  public void writeStateTo(DataOutput state) throws IOException {
    ProtoBuf request = new ProtoBuf(LayerProtos.LAYER_REQUEST);
    request.setString(3, "__LAYERS");
    if (layerInfo != null) {
      // Missing fields in the cached information are ignored.
      try {
        // The copies run in order, so a missing field skips the later copies but keeps the earlier
        // ones.
        request.setInt(2,
            layerInfo.getInt(2));
        request.setString(1,
            layerInfo.getString(3));
        request.setLong(7,
            layerInfo.getLong(12));
      } catch (RuntimeException e) {
        // Ignore and keep going.
      }
    }
    // The length prefix is written first, then the proto bytes.
    state.writeInt(request.getDataSize());
    request.outputTo((OutputStream) state);
  }

  @Override
  public boolean readStateFrom(DataInput state) throws IOException {
    // Always returning true; if the result code is 0, cache the reply and
    // apply it to the layers.
    ProtoBuf layerSync = ProtoUtil.readProtoBuf(LayerProtos.LAYER_RESPONSE, state);
    // Only result code 0 is cached and applied. Other replies are dropped but still count as read.
    if (layerSync.getInt(1) == 0) {
      AppUtils.writeProtoToFile(owner.context, layerSync,
          "DA_LayerInfo");
      owner.applyLayerProtos(layerSync);
    }
    return true;
  }

  private final LayerManager owner;
  private final ProtoBuf layerInfo;
}
