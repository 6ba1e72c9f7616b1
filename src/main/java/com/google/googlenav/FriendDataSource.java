package com.google.googlenav;

/**
 * The items of a map layer (or of a friends list), with a selection and a filter.
 */
public interface FriendDataSource {

  LayerItem getSelectedItem();

  void select(int index);

  int getSelectedIndex();

  byte getFilter();

  void setFilter(byte filter);

  LayerItem getItem(int index);

  /** The item index that a list position stands for. */
  int toItemIndex(int index);

  int size();

  default int getCount() {
    return size();
  }

  default int getItemCount() {
    return size();
  }

  default void setIndex(int index) {
    select(index);
  }

  /** The selected item, as the screens name it. */
  default LayerItem current() {
    return getSelectedItem();
  }

  default LayerItem get(int index) {
    return getItem(index);
  }

  /** Where the next selection comes from (1: stepping through the list); kept by sources that use it. */
  default void setSelectionSource(byte source) {
  }
}
