/*
 * Stores CheckinPreferences items in a proto store, with each item wrapped in an entry whose field
 * 6 holds the item proto. The PendingState overrides cast to CheckinPreferences and delegate to
 * typed overloads, so any other PendingState subtype throws ClassCastException. saveItem builds
 * the entry, keys it as id:tag, wraps it in an update proto and passes it to protoStore under this
 * store's type.
 */
package app.items;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.StoreProtoTypes;

import java.util.Iterator;
import java.util.List;

/**
 * Store for {@link CheckinPreferences} items.
 */
public class ItemStore extends AbstractItemStore {

  @Override
  protected void writeItem(PendingState item, ProtoBuf proto) {
    writeItem((CheckinPreferences) item, proto);
  }

  @Override
  public boolean saveItem(PendingState item) {
    return saveItem((CheckinPreferences) item);
  }

  @Override
  protected PendingState parseItem(ProtoBuf proto) {
    return parseItem2(proto);
  }
  
  public ItemStore(TaxonomyItemStore store, StarDetailsCache cache) {
    // A new TextMatchFilter is handed to the base store together with the given store and cache.
    super(store, cache, 8, false, new TextMatchFilter());
  }

  /**
   * Scans every item in order and returns the first with a matching id, or null if none matches.
   */
  public CheckinPreferences findById(int id) {
    Iterator it = getAllItems().iterator();
    while (it.hasNext()) {
      CheckinPreferences item = (CheckinPreferences) it.next();
      if (item.getId() == id) {
        return item;
      }
    }
    return null;
  }

  /**
   * Returns the item proto nested in field 6 of a stored entry.
   */
  public static ProtoBuf writeProto(ProtoBuf proto) {
    // Despite its name, it only reads field 6, the slot writeItem fills. parseItem2 and
    // TextMatchFilter both unwrap entries through it.
    return proto.getProtoBuf(6);
  }

  @Override
  public List listNames() {
    List items = getAllItems();
    List result = Lists.c(items.size());
    Iterator it = items.iterator();
    while (it.hasNext()) {
      CheckinPreferences pref = (CheckinPreferences) it.next();
      result.add(pref.getName());
    }
    return result;
  }
  
  protected CheckinPreferences parseItem2(ProtoBuf proto) {
    return new CheckinPreferences(writeProto(proto));
  }

  protected void writeItem(CheckinPreferences item, ProtoBuf proto) {
    proto.setProtoBuf(6, item.getProtoBuf());
  }

  @Override
  protected void mergeProto(ProtoBuf existing, ProtoBuf update) {
  }

  public boolean saveItem(CheckinPreferences item) {
    ProtoBuf entryProto = new ProtoBuf(StoreProtoTypes.ENTRY);
    writeItem(item, entryProto);
    // The key joins id and tag. For example, id 42 and tag "home" give "42:home".
    entryProto.setString(2, item.getId() + ":" + item.getTag());
    ProtoBuf updateProto = new ProtoBuf(StoreProtoTypes.UPDATE);
    updateProto.setProtoBuf(2, entryProto);
    // The result comes straight from protoStore.putItem.
    return protoStore.putItem(type, updateProto);
  }
}
