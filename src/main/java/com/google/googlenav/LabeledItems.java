package com.google.googlenav;

import java.util.List;

public class LabeledItems {
  // Labeled items have two pieces of information. The first is a label for the
  // group. The second is the list of items in the group

  private String label;

  // List of the items in the group represented by label
  private List items;

  public String getLabel() {
    return label;
  }

  /**
   * Returns the stored list itself rather than a copy, so changes callers make to it show up here.
   */
  public List getItems() {
    return items;
  }
}
