/*
 * Accepts a stored entry when its item's field 2 or field 3 string is blank; the item is first
 * unwrapped from field 6 through ItemStore.writeProto.
 */
package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import text.StringFormat;

class TextMatchFilter implements ProtoFilter {

  @Override
  public boolean accepts(ProtoBuf item) {
    item = ItemStore.writeProto(item);
    return StringFormat.isBlank(item.getString(2))
        || StringFormat.isBlank(item.getString(3));
  }
}
