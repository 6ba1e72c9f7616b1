package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Receives messages one at a time; nothing is returned to the caller.
 */
public interface ProtoConsumer {

  /**
   * Consumes a protocol buffer message
   */
  void accept(ProtoBuf message);
}
