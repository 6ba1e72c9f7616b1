package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/**
 * Repository for taxonomy items.
 */
public interface TaxonomyItemStore {

  /**
   * Retrieves the item with ProtoKeys.KEY field value equal to given value in the store for given
   * type {@link TaxonomyConstants}. If storeId specifies a different type, null is returned.
   * Returned ProtoBuf must not be altered by callers.
   */
  ProtoBuf getItem(int storeId, String key);

  /**
   * Returns all items in the store for given type {@link TaxonomyConstants}.
   *
   * @return List of all ProtoBuf items in the store with no particular ordering
   */
  List listItems(int storeId);

  /**
   * Sets filters or gives null to clear filters
   *
   */
  void setFilter(int filterId, ProtoFilter filter);

  /**
   * Listeners receive onItemChanged(storeId, key) after changes.
   */
  void addListener(StoreListener ul);

  /**
   * Adds an item to the store.
   */
  boolean putItem(int storeId, ProtoBuf itemBuf);

  /**
   * Updates an item in the store in response to a server update message.
   */
  boolean updateItem(int storeId, ProtoBuf itemBuf);

  // TODO: ItemStore is modified in two steps to simplify merges, first
  // modify the store directly then call a listener method, however:
  // Can listener guarantee that store has not been cleared?
  // Can the caller guarantee that field data is populated?
  /**
   * Removes a single item in the store.
   */
  void removeItem(int storeId, String key);

  /**
   * Removes every item held for the given store id.
   */
  void clearStore(int storeId);

}
