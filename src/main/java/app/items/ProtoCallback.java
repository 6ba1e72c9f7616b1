package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Called from ProtoMessage.onComplete, only with a non-null payload.
 */
public interface ProtoCallback {

  /**
   * Callback upon completion of a data request
   */
  public void onProto(ProtoBuf item);
}
