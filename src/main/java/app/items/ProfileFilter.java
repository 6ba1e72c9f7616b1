/*
 * Returns true for a profile item whose body, field 1, lacks field 2 or holds false there.
 */
package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

class ProfileFilter implements ProtoFilter {
  @Override
  public boolean accepts(ProtoBuf item) {
    return !ProtoUtil.getBoolOrFalse(
        ProfileStore.getProfileBody(item),
        2);
  }
}
