package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

/**
 * Both flags are read from the proto returned by EventSource.unwrap, not from the one passed in.
 */
final class UnhiddenFilter implements ProtoFilter {

  @Override
  public boolean accepts(ProtoBuf item) {
    // Accepts only items where neither flag 13 nor flag 7 is set.
    item = EventSource.unwrap(item);
    return !ProtoUtil.getBool(item, 13)
        && !ProtoUtil.getBool(item, 7);
  }
}
