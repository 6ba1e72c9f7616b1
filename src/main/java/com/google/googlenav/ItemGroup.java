package com.google.googlenav;

import java.util.ArrayList;
import java.util.List;

/**
 * The list entries of a place (RECORD field ENTRY), as one group for a list dialog.
 */
public class ItemGroup {
  private final List items = new ArrayList();

  public ItemGroup(FriendRecord place) {
    for (int i = 0; i < place.getEntryCount(); i++) {
      items.add(place.getEntry(i));
    }
  }

  public List getItems() {
    return items;
  }
}
