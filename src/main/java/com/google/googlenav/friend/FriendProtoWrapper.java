package com.google.googlenav.friend;

import com.google.common.collect.ImmutableMap;
import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Helper class to allow the retrieval of subfields of a proto buffer using their
 * new field names, rather than field numbers.
 */
public class FriendProtoWrapper {

  // Maps new field names to old field indices.
  private static final ImmutableMap fieldIndexMap = ImmutableMap.builder()
      .put(Integer.valueOf(1), Integer.valueOf(8))
      .put(Integer.valueOf(2), Integer.valueOf(3))
      .put(Integer.valueOf(0), Integer.valueOf(7))
      .put(Integer.valueOf(6), Integer.valueOf(11))
      .build();

  private ProtoBuf buffer;

  public FriendProtoWrapper(ProtoBuf buffer) {
    this.buffer = buffer;
  }

  /**
   * Unmapped names, a null buffer or an absent field all return null. For example, name 2 reads
   * field 3, while name 5 returns null.
   */
  public ProtoBuf getSubProto(int fieldName) {
    if (fieldIndexMap.containsKey(fieldName)) {
      int index = ((Integer) fieldIndexMap.get(fieldName)).intValue();
      if (buffer != null && buffer.has(index)) {
        return buffer.getProtoBuf(index);
      }
    }
    return null;
  }

}
