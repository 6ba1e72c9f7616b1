package com.google.googlenav.ui.wizard;

/**
 * A simple container for a single category.
 */
public class CategoryEntry {
  public String name;
  public int id;
  public boolean isCustom;  // If false, it is a predefined category.

  /**
   * Arguments are in the order name, isCustom, id. For custom entries the id is the position in
   * the custom list.
   */
  public CategoryEntry(String name, boolean isCustom, int id) {
    this.isCustom = isCustom;
    this.id = id;
    this.name = name;
  }
}
