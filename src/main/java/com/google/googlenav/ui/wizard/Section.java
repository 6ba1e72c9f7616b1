package com.google.googlenav.ui.wizard;

import java.util.List;

/**
 * One titled group of rows in a My Places tab; the rows are read from the section's items each
 * time the tab is shown.
 */
abstract class Section {
  private final String title;

  Section(String title) {
    this.title = title;
  }

  Section() {
    this(null);
  }

  /** The title shown above the rows, or null for none. */
  String getTitle() {
    return title;
  }

  /** The rows (app.ui.list.ListItem) of this section, in display order. */
  abstract List getItems();
}
