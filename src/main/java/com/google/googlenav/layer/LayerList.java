package com.google.googlenav.layer;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.LayerItem;

import java.util.Vector;

/** A named layer's items, in order, with the selected one: the data of a ScreenLayer. */
public class LayerList implements FriendDataSource {
  private final String name;
  private final Vector<LayerItem> items = new Vector<LayerItem>();
  private int selected = -1;
  private byte filter;

  public LayerList(String name) {
    this.name = name;
  }

  /** The layer's name; empty for a layer without one. */
  public String getName() {
    return name;
  }

  @Override
  public LayerItem getSelectedItem() {
    return getItem(selected);
  }

  @Override
  public void select(int index) {
    selected = index;
  }

  @Override
  public int getSelectedIndex() {
    return selected;
  }

  @Override
  public byte getFilter() {
    return filter;
  }

  @Override
  public void setFilter(byte filter) {
    this.filter = filter;
  }

  /** The item at index, or null past the end. */
  @Override
  public LayerItem getItem(int index) {
    return index >= 0 && index < items.size() ? items.elementAt(index) : null;
  }

  @Override
  public int toItemIndex(int index) {
    return index;
  }

  @Override
  public int size() {
    return items.size();
  }
}
