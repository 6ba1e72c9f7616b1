/*
 * A ProtoFilter whose accepts returns false for every proto.
 */
package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

final class RejectAllFilter implements ProtoFilter {

  @Override
  public boolean accepts(ProtoBuf item) {
    return false;
  }
}
