package app.items;

/**
 * Told when the draft of a stored item has changed (ItemManager.saveItem).
 */
public interface ItemChangeListener {
  void onItemChanged(String name);
}
