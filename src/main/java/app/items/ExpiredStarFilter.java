package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Matches place details items whose field 5 is set to zero
 */
class ExpiredStarFilter implements ProtoFilter {
  @Override
  public boolean accepts(ProtoBuf item) {
    ProtoBuf st = StarDetailsStore.getStarBody(item);
    // An item without field 5 never matches; matching items are dropped by KeyedStore, not kept.
    return st.has(5) &&
        st.getInt(5) == 0;
  }
}
