/*
 * Presents the items of one numeric type held in a TaxonomyItemStore as parsed PendingState
 * objects, and keeps a draft per key in a StarDetailsCache. The static factory picks a subclass by
 * type number, and each subclass supplies the three abstract hooks that convert items to and from
 * protos and merge an update into a stored proto. The constructor registers the store as a
 * listener on the proto store and installs a filter for its type. Change events for this type,
 * along with local draft writes, deletes and clears, are passed on to the registered
 * StringCallback listeners. Saves go through writeProto, which merges into any stored item with
 * the same key before writing.
 */
package app.items;

import text.StringFormat;

import com.google.common.collect.Lists;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.StoreMessageTypes;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Typed view of the items of one type in the proto store, with their drafts.
 */
public abstract class AbstractItemStore implements StoreListener, TypedItemStore {

  protected final TaxonomyItemStore protoStore;
  protected final int type;

  /**
   * Chooses how writeProto writes: putItem when true, updateItem when false.
   */
  private final boolean serverBacked;
  /**
   * Holds the drafts, keyed by item key; it is separate from the proto store that holds the items.
   */
  private StarDetailsCache index;

  /**
   * A CopyOnWriteArrayList, so a callback may add or remove listeners while notifyListeners is
   * iterating without a ConcurrentModificationException.
   */
  private final List listeners;

  /**
   * Returns null for any type number not listed, such as 2 or 10. Types 3, 4, 5 and 7 share
   * EventSource and differ only in the filter they install.
   */
  public static AbstractItemStore create(int type, TaxonomyItemStore protoStore,
      StarDetailsCache details) {

    AbstractItemStore result;

    switch (type) {
      case 1:
        result = new ProfileStore(protoStore, details);
        break;
      case 3:
        result = new EventSource(protoStore, details, type, new UnsentFilter());
        break;
      case 4:
        result = new EventSource(protoStore, details, type, new PendingFilter());
        break;
      case 5:
        result = new EventSource(protoStore, details, type, new RejectAllFilter());
        break;
      case 6:
        result = new ItemStore(protoStore, details);
        break;
      case 7:
        result = new EventSource(protoStore, details, type, new UnhiddenFilter());
        break;
      case 8:
        result = new StarDetailsStore(protoStore, details);
        break;
      case 9:
        result = new FixContext(protoStore, details);
        break;
      default:
        result = null;
    }

    return result;
  }

  AbstractItemStore(TaxonomyItemStore protoStore, StarDetailsCache cache, int type,
      boolean keyedByName, ProtoFilter cutoff) {

    this.listeners = new CopyOnWriteArrayList();
    this.protoStore = protoStore;
    this.protoStore.addListener(this);

    // The cutoff filter is registered with the proto store under this store's type number.
    this.protoStore.setFilter(type, cutoff);

    this.index = cache;
    this.type = type;
    this.serverBacked = keyedByName;
  }

  @Override
  public PendingState getItem(String key) {
    PendingState result = null;
    // An empty key yields null without a lookup in the proto store.
    if (!StringFormat.isEmpty(key)) {
      ProtoBuf item = protoStore.getItem(type, key);
      if (item != null) {
        result = parseItem(item);
      }
    }
    return result;
  }

  @Override
  public PayloadHolder getDraft(String key) {
    PayloadHolder result = null;
    if (!StringFormat.isEmpty(key)) {
      // Drafts come from the cache, not from the proto store.
      ProtoBuf draft = index.getDetails(key);
      if (draft != null) {
        result = new PayloadHolder(draft);
      }
    }
    return result;
  }

  @Override
  public boolean hasEntry(String key) {
    return !StringFormat.isEmpty(key) && index.hasDetails(key);
  }

  @Override
  public boolean isSaved(String key) {
    // This is not simply the negation of hasEntry: it asks the cache whether the details are
    // missing.
    return !StringFormat.isEmpty(key) && index.isMissingDetails(key);
  }

  @Override
  public List getAllItems() {
    List models = protoStore.listItems(type);
    int size = models.size();
    // The result list is presized to the item count, and parsing follows the proto store's list
    // order.
    List result = Lists.b(size);
    for (Iterator it = models.iterator(); it.hasNext(); ) {
      result.add(parseItem((ProtoBuf) it.next()));
    }
    return result;
  }

  /**
   * Builds a WRAPPER with the update at field 2 and reads the key from the update's field 2. If an
   * item is already stored under that key, the update is merged into a copy of it, and the merged
   * proto replaces the update in the wrapper. It returns false without writing if the copy fails.
   */
  private boolean writeProto(ProtoBuf update) {
    // inner wrapper
    ProtoBuf wrapper = new ProtoBuf(StoreMessageTypes.WRAPPER);
    wrapper.setProtoBuf(2, update);

    String key = update.getString(2);
    ProtoBuf cache = protoStore.getItem(type, key);

    boolean saved = false;
    if (cache != null) {
      // merge the update into a copy of the stored item
      ProtoBuf combine;
      try {
        // Merging into a copy leaves the proto held by the store unchanged if the write does not
        // go through.
        combine = ProtoUtil.copy(cache);
      } catch (IOException ie) {
        return saved;
      }
      mergeProto(combine, update);
      wrapper.setProtoBuf(2, combine);
    }
    if (serverBacked) {
      saved = protoStore.putItem(type, wrapper);
    } else {
      saved = protoStore.updateItem(type, wrapper);
    }
    return saved;
  }

  /**
   * Writes the supplied item to the proto store, merged into any stored item
   * of the same name.
   */
  @Override
  public boolean saveItem(PendingState item) {
    // writeItem runs first so that the name written to field 2 afterwards wins; field 2 is the key
    // that writeProto looks up.
    ProtoBuf unset = new ProtoBuf(StoreMessageTypes.ENTRY);
    writeItem(item, unset);
    unset.setString(2, item.getName());
    boolean saved = writeProto(unset);
    return saved;
  }

  @Override
  public void updateDraft(PayloadHolder details, boolean tc) {
    // The key is taken from the holder's text. Listeners are notified even when writeDraft skips
    // the write because of an empty key or a failed copy.
    String name = details.getText();
    writeDraft(name, details, tc);
    notifyListeners(name);
  }

  /**
   * Stores a copy of the draft under the key; {@code tc} also stamps it with the current time.
   */
  void writeDraft(String key, PayloadHolder details, boolean tc) {
    if (!StringFormat.isEmpty(key)) {
      ProtoBuf raw;
      try {
        raw = ProtoUtil.copy(details.toProto());
      } catch (IOException e) {
        return;
      }
      // Field 1 is the key and field 4 is the flag. Field 5 gets the clock time only when tc is
      // true.
      raw.setString(1, key);
      raw.setBool(4, details.isFlag());
      if (tc) {
        raw.setLong(5, Config.getInstance().getClock().currentTimeMillis());
      }
      index.putDetails(key, raw);
    }
  }

  @Override
  public void deleteItem(String key) {
    protoStore.removeItem(type, key);
    notifyListeners(key);
  }

  @Override
  public void addListener(StringCallback listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(StringCallback listener) {
    listeners.remove(listener);
  }

  @Override
  public void onItemChanged(int type, String name) {
    // Events for other type numbers, and events with empty names, are ignored.
    if (type == this.type && !StringFormat.isEmpty(name)) {
      notifyListeners(name);
    }
  }

  private void notifyListeners(String name) {
    // Listeners are called in the order they were registered.
    for (Iterator it = listeners.iterator(); it.hasNext(); ) {
      ((StringCallback) it.next()).onResult(name);
    }
  }

  /**
   * Returns the item names, newest first.
   */
  @Override
  public List getNames() {
    List items = getAllItems();
    PendingState[] result = new PendingState[items.size()];
    items.toArray(result);
    Arrays.sort(result, timeComparator);
    List list = Lists.b(items.size());
    for (int i = 0; i < result.length; i++) {
      list.add(result[i].getName());
    }
    return Collections.unmodifiableList(list);
  }

  @Override
  public List listNames() {
    return getNames();
  }

  @Override
  public void clearAll() {
    protoStore.clearStore(type);
    // Listeners receive null instead of a name.
    notifyListeners(null);
  }

  private final static Comparator dateComparator = new ItemDateComparator();
  
  private final static Comparator timeComparator = new ItemTimeComparator();

  /**
   * writeItem fills the entry before saveItem sets the key. mergeProto writes a payload into a
   * copy of the stored proto. parseItem builds the typed item from a stored proto.
   */
  protected abstract void writeItem(PendingState item, ProtoBuf target);
  protected abstract void mergeProto(ProtoBuf target, ProtoBuf payload);
  protected abstract PendingState parseItem(ProtoBuf proto);

}
