package app.items;

import com.google.common.collect.bx_2;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

// TODO: get/put sync
// TODO: keep both a key map and an item list

/**
 * Simple store providing access to protocol buffers by key string
 */
public class KeyedStore implements TaxonomyItemStore {

  /**
   * Calls with any other store id return null, an empty list or false, or do nothing.
   */
  private final int storeId;

  /**
   * Items this filter accepts are removed instead of stored; null stores everything.
   */
  private ProtoFilter filter;

  /** Keys by ID (using field 7 if present, else the hash value of the key field) */
  private final Map keysById = new ConcurrentHashMap();  // TODO: don't conflate sparse storage key

  /** Items by item key */
  private final Map itemsByKey = new ConcurrentHashMap();

  /** Listeners */
  private final List listeners = new CopyOnWriteArrayList();

  KeyedStore(int storeId) {
    this.storeId = storeId;
  }


  private void notifyListeners(int storeId, String key) {
    // CopyOnWriteArrayList iterates a snapshot, so adding listeners during notification can't
    // throw.
    Iterator itr = listeners.iterator();
    while(itr.hasNext()) {
      StoreListener ua = (StoreListener) itr.next();
      ua.onItemChanged(storeId, key);
    }
  }

  /**
   * Gets the item with specified key in the given store
   */
  @Override
  public ProtoBuf getItem(int storeId, String key) {
    ProtoBuf res;
    // ConcurrentHashMap rejects null keys, so a null key returns null before the lookup.
    if (storeId != this.storeId || key == null) {
      res = null;
    } else {
      res = (ProtoBuf) itemsByKey.get(key);
      if (res == null) {
        // FIXME: Hack to avoid the need for key indexing
        // Look for the given key in the appropriate attribute of
        // check-in item
        if (storeId == 8) {
          // Scans every item linearly, comparing the CheckinPreferences key of field 6.
          Iterator itr = itemsByKey.values().iterator();
          while (itr.hasNext()) {
            ProtoBuf item = (ProtoBuf) itr.next();
            ProtoBuf checkinDetail = item.getProtoBuf(6);
            if ((checkinDetail != null) &&
                key.equals(CheckinPreferences.getKey(checkinDetail))) {
              return item;
            }
          }
        }
      }
    }
    return res;
  }

  /**
   * Returns all items in the store for given type {@link TaxonomyConstants}. If storeId
   * specifies a different type, an empty list is returned.
   */
  @Override
  public List listItems(int storeId) {
    List res;

    if (storeId != this.storeId) {
      res = bx_2.a();
    } else {
      res = bx_2.a(itemsByKey.values());
    }
    return res;
  }

  @Override
  public void setFilter(int filterStoreId, ProtoFilter filter) {
    // Filters for other ids are ignored; existing items are not rechecked against a new filter.
    if (filterStoreId == this.storeId) {
      this.filter = filter;
    }
  }

  private void removeById(long id) {
    synchronized (itemsByKey) {
      String key = (String) keysById.remove(Long.valueOf(id));
      if (key != null) {
        itemsByKey.remove(key);
      }
    }
  }

  /**
   * Without field 7, keys with equal hashCode share an id, e.g. "Aa" and "BB" both give 2112, so
   * storing one evicts the other.
   */
  private long keyOf(ProtoBuf item) {
    if (!item.has(7)) {
      return item.getString(2).hashCode();
    } else {
      return item.getLong(7);
    }
  }

  private boolean storeItem(int storeId, ProtoBuf item, boolean notifyListeners) {
    if (!item.has(2)) {
      return false;
    }
    // Despite its name, timestamp holds keyOf's id, not a time.
    long timestamp = keyOf(item);
    String key = item.getString(2);
    if (filter == null || !filter.accepts(item)) {
      synchronized (itemsByKey){
        // Drops any earlier item with the same id under a different key before inserting.
        removeById(timestamp);
        keysById.put(timestamp, key);
        itemsByKey.put(key, item);
      }
      if (notifyListeners) {
        notifyListeners(storeId, key);
      }
    } else {
      // A filtered item also removes any stored item with the same id, and listeners are still
      // notified.
      removeById(timestamp);
      if (notifyListeners) {
        notifyListeners(storeId, key);
      }
    }

    // True whenever the item has a key, even if the filter dropped it.
    return true;
  }

  /**
   * Adds an item to the store.
   */
  @Override
  public boolean putItem(int storeId, ProtoBuf container) {
    if (storeId != this.storeId || !container.has(2)) {
      return false;
    }
    // The container's field 2 is the item; the item's own field 2 is its key.
    return storeItem(storeId, container.getProtoBuf(2), true);
  }

  /**
   * Updates an item in the store in response to a server update message.
   * Currently implemented as 'add'.
   */
  @Override
  public boolean updateItem(int storeId, ProtoBuf update) {
    // TODO: implement as a delta
    return putItem(storeId, update);
  }

  // TODO: ItemStore is modified in two steps to simplify merges, first
  // modify the store directly then call a listener method, however:
  // Can listener guarantee that store has not been cleared?
  // Can the caller guarantee that field data is populated?

  /**
   * {@inheritDoc}
   * @see app.items.TaxonomyItemStore#removeItem(int, java.lang.String)
   */
  @Override
  public void removeItem(int storeId, String key) {
    if (storeId != this.storeId) {
      return;
    }
    synchronized (itemsByKey){
      ProtoBuf item = (ProtoBuf) itemsByKey.get(key);
      if (item != null) {
        // An unknown key removes nothing, yet listeners are still notified.
        removeById(keyOf(item));
      }
    }
    notifyListeners(storeId, key);
  }


  /**
   * @see app.items.TaxonomyItemStore#addListener(app.items.StoreListener)
   */
  @Override
  public void addListener(StoreListener ul) {
    listeners.add(ul);
  }

  /**
   * Clear all items held in the store
   */
  public void clearAll() {
    // The lock keeps a clear from interleaving with storeItem's remove-then-put.
    synchronized(itemsByKey) {
      keysById.clear();
      itemsByKey.clear();
    }
  }

  /**
   * {@inheritDoc}
   *
   * @see app.items.TaxonomyItemStore#clearStore(int)
   */
  @Override
  public void clearStore(int storeId) {
    if (storeId == this.storeId) {
      clearAll();
    }
  }

  /**
   * Replaces all items in the store with those in the given ProtoBuf, which must be a
   * representation of the store as returned by toProto. Listeners are not notified.
   */
  public void loadAll(ProtoBuf st) {
    int nItems = st.getCount(2);
    synchronized (itemsByKey) {
      clearAll();

      for (int i = 0; i < nItems; i++) {
        ProtoBuf container = st.getProtoBuf(2, i);
        // The filter still applies during loading, and listeners are not told.
        storeItem(storeId, container, false);
      }
    }
  }

  /**
   * Returns the entire contents of this store as a ProtoBuf.
   */
  public ProtoBuf toProto() {
    ProtoBuf res = new ProtoBuf(protos.StoreProtos.STORE);
    // Field 1 is not read by loadAll, which always uses this store's own id.
    res.setInt(1, storeId);
    // ConcurrentHashMap iteration is weakly consistent and won't throw on concurrent changes.
    Iterator itr = itemsByKey.values().iterator();
    while (itr.hasNext()) {
      ProtoBuf st = (ProtoBuf) itr.next();
      res.addProtoBuf(2, st);
    }
    return res;
  }
}
