package com.google.googlenav;

/**
 * Two item lists shown by one layer as one: the first list's items come before the second's.
 * Selection is not supported.
 */
public class StackPair implements FriendDataSource {
  private final FriendDataSource first;
  private final FriendDataSource second;

  public StackPair(FriendDataSource first, FriendDataSource second) {
    this.first = first;
    this.second = second;
  }

  public FriendDataSource getFirst() {
    return first;
  }

  public FriendDataSource getSecond() {
    return second;
  }

  @Override
  public LayerItem getSelectedItem() {
    return null;
  }

  @Override
  public void select(int index) {
  }

  @Override
  public int getSelectedIndex() {
    return -1;
  }

  @Override
  public byte getFilter() {
    return 0;
  }

  @Override
  public void setFilter(byte filter) {
  }

  @Override
  public LayerItem getItem(int index) {
    return index < first.size() ? first.getItem(index) : second.getItem(index - first.size());
  }

  @Override
  public int toItemIndex(int index) {
    return index;
  }

  @Override
  public int size() {
    return first.size() + second.size();
  }
}
