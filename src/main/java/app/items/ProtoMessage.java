/*
 * Carries a request ProtoBuf through the network layer as a streamed task. writeTo sends the body
 * with a size prefix, readFrom parses a size-prefixed RESPONSE message into payload, and
 * onComplete hands that payload to the callback. The callback has to be set before completion,
 * because onComplete calls it only when both payload and callback are non-null.
 */
package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.ItemServiceProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Vehicle for ProtoBuf to pass through the existing HTTP layer
 * Incorporates ProtoBuf into bean interfaces for interchange with HTTP infrastructure
 */
public class ProtoMessage extends tasks.Task {

  private boolean done = false;
  private ProtoBuf body;
  private ProtoCallback callback;
  private ProtoBuf payload;

  public ProtoMessage(ProtoBuf body) {
    this.body = body;
  }

  /* (non-Javadoc)
   * @see net.BaseResponse#getType()
   */
  @Override
  public int getType() {
    return 77;
  }

  /* (non-Javadoc)
   * @see net.BaseResponse#isEmpty()
   */
  @Override
  public boolean isEmpty() {
    return false;
  }

  @Override
  public boolean isStreamed() {
    return true;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    // Casts the DataOutput to OutputStream, so the object passed in must be both.
    body.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    payload = ProtoUtil.readSizedProto(ItemServiceProtos.RESPONSE, input);
    return true;
  }


  @Override
  public void onComplete() {
    done = true;
    if (payload != null && callback != null) {
      callback.onProto(payload);
    }
  }

  public void setCallback(ProtoCallback callback) {
    this.callback = callback;
  }



}
