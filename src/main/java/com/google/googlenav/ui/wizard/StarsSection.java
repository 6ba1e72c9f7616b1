package com.google.googlenav.ui.wizard;

import app.items.ItemDetails;
import app.items.SuggestHandler;

/** Section listing the starred places: the items of the stars store that are starred (enabled). */
class StarsSection extends PlaceListSection {
  StarsSection(SuggestHandler stars) {
    super(stars);
  }

  @Override
  boolean accept(ItemDetails item) {
    return item.isEnabled();
  }
}
