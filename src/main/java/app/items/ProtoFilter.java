package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Filter for ProtoBuf items
 */
public interface ProtoFilter {

  /**
   * Returns true for items that are retained by the filter
   */
  boolean accepts(ProtoBuf pb);
}
