package com.google.googlenav.layer;

import com.google.googlenav.LayerItem;
import com.google.googlenav.ListDataSource;

/** A named layer's items, in order, with the selected one: the data of a ScreenLayer. */
public class LayerList extends ListDataSource {
  private final String name;

  public LayerList(String name) {
    this.name = name;
    select(-1);
  }

  /** The layer's name; empty for a layer without one. */
  public String getName() {
    return name;
  }

  /** The item at index, or null past the end. */
  @Override
  public LayerItem getItem(int index) {
    return index >= 0 && index < size() ? super.getItem(index) : null;
  }
}
