package app.items;

/**
 * Listener for the store
 */
public interface StoreListener {

  /**
   * Called when an item is added or changed
   * Note that items changed in this way may not include any invalidated
   * fields, which will have been removed from the underlying ProtoBuf.
   *
   */
  void onItemChanged(int storeId, String key);
}
