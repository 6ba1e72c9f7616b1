package com.google.googlenav;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A request that writes its protocol buffer with a size prefix.
 * 
 */
public class ProtoOutputRequest extends BaseProtoRequest {
  public ProtoOutputRequest(String urlSuffix) {
    super(urlSuffix, 0);
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = getRequestProto();
    // The cast means the DataOutput passed in must also be an OutputStream, or a
    // ClassCastException is thrown.
    request.outputWithSizeTo((OutputStream) out);
  }

}
