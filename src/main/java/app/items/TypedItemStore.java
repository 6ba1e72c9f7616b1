package app.items;

import java.util.List;

/**
 * Typed store for one item type, with per-name drafts kept beside the items. In AbstractItemStore,
 * getNames and listNames return the same unmodifiable list, newest first. updateDraft, deleteItem
 * and clearAll notify listeners even when nothing changed; clearAll passes a null name.
 */
public interface TypedItemStore {

  /**
   * Lists the stored items.
   *
   * @return a {@link List} of {@code PendingState} instances
   */
  List getAllItems();

  /**
   * Lists the names of all stored items.
   *
   * @return a {@link List}
   */
  List getNames();

  /**
   * Lists the names of all stored items.
   *
   * @return a {@link List}
   */
  List listNames();

  /**
   * Returns the typed form of the supplied item, if it exists.
   *
   * @param key the key
   * @return the parsed form, or {@code null}
   */
  PendingState getItem(String key);

  /**
   * Returns the draft stored for the key, if any.
   *
   * @param key the key
   * @return the wrapped item details, or {@code null}
   */
  PayloadHolder getDraft(String key);

  /**
   * Establishes whether the supplied name has any record.
   *
   * @param name
   * @return {@code true} if the name has an entry
   */
  boolean hasEntry(String name);

  /**
   * Establishes whether the supplied name is saved.
   *
   * @param name
   * @return {@code true} if the name is saved
   */
  boolean isSaved(String name);

  /**
   * Saves the supplied item.
   *
   * @param next the new state
   * @return {@code true} if the item was saved successfully
   */
  boolean saveItem(PendingState next);

  /**
   * Saves a draft under its own name.
   *
   * @param holder the payload wrapper
   * @param flag {@code true} to stamp the draft with the current time
   */
  void updateDraft(PayloadHolder holder, boolean flag);

  /**
   * Deletes the named item.
   *
   * @param key the key
   */
  void deleteItem(String key);

  /**
   * Adds a listener to this store.
   *
   * @param listener the listener
   */
  void addListener(StringCallback listener);

  /**
   * Removes a listener from this store.
   *
   * @param listener the listener
   */
  void removeListener(StringCallback listener);

  /**
   * Clears all items from the store.
   */
  void clearAll();

  /** The stored items (getAllItems). */
  default List getAll() {
    return getAllItems();
  }

  /** The stored item of the key (getItem). */
  default PendingState get(String key) {
    return getItem(key);
  }

  /** The draft of the key (getDraft). */
  default PayloadHolder getPayload(String key) {
    return getDraft(key);
  }
  
}
