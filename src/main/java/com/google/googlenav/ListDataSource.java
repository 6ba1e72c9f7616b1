package com.google.googlenav;

import java.util.Vector;

/** The records a screen shows, in order, with one of them selected (the first at the start). */
public class ListDataSource implements FriendDataSource {
  protected final Vector records = new Vector();
  private int selected;
  private byte filter;

  protected ListDataSource() {
  }

  /** A list of the one record. */
  public ListDataSource(FriendRecord record) {
    records.add(record);
  }

  @Override
  public LayerItem getSelectedItem() {
    return selected >= 0 && selected < records.size() ? getItem(selected) : null;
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

  @Override
  public LayerItem getItem(int index) {
    return (LayerItem) records.elementAt(index);
  }

  @Override
  public int toItemIndex(int index) {
    return index;
  }

  @Override
  public int size() {
    return records.size();
  }
}
