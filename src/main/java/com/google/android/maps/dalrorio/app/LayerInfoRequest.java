/*
 * Network request that fetches details for one layer. writeTo serializes a layer-info protocol
 * buffer keyed by the layer's title and adds the manager's callback as map state when one is set.
 * readFrom parses the reply, applies it to the same layer and notifies the manager's listener, so
 * both halves share the layer and manager given at construction.
 */
package com.google.android.maps.dalrorio.app;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.LayerInfoRequestProto;
import com.google.wireless.googlenav.proto.j2me.LayerInfoResponseProto;

import com.google.googlenav.AsyncTasks.BaseRequest;
import R.ProtoConverter;
import util.AppUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

class LayerInfoRequest extends BaseRequest {

  private final Layer layer;
  final LayerManager manager;

  public LayerInfoRequest(LayerManager manager, Layer layer) {
    this.manager = manager;
    this.layer = layer;
  }

  @Override
  public int getRequestType() {
    return 46;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(LayerInfoRequestProto.MESSAGE_TYPE);
    request.setString(2, layer.getTitle());
    request.setInt(1, 0);
    request.setInt(4, 0);
    request.setInt(5, 1);
    if (manager.callback != null) {
      request.setProtoBuf(3, ProtoConverter.toProtoMapState(manager.callback));
    }
    request.setBool(6, false);
    request.setInt(21, 1);
    // The body is length-prefixed: a four-byte int holding the encoded size comes before the
    // protocol buffer bytes. The output must also be an OutputStream, or the cast fails.
    output.writeInt(request.getDataSize());
    request.outputTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoUtil.parse(LayerInfoResponseProto.MESSAGE_TYPE, input);
    int responseCode = response.getProtoBuf(1).getInt(1);
    // Only a zero status with a layer message present changes the layer and notifies. A nonzero
    // code, or a zero code with no layer, is only logged, and the request still reports success.
    if (responseCode == 0 && response.has(2)) {
      ProtoBuf layer = response.getProtoBuf(2);
      this.layer.applyProto(layer);
      manager.notifyListener();
    } else {
      AppUtils.log("LayerManager", "Response for: " + layer.getTitle()
          + " is missing LayerInfo: " + responseCode);
    }
    return true;
  }

}
