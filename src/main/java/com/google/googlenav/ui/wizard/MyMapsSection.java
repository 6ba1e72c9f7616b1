package com.google.googlenav.ui.wizard;

import app.items.ItemDetails;
import app.items.SuggestHandler;

import com.google.googlenav.ui.view.ItemAction;

/** Section listing the user's saved maps; a row's action (4) opens the map. */
class MyMapsSection extends PlaceListSection {
  MyMapsSection(SuggestHandler maps, int title) {
    super(maps, title);
  }

  @Override
  ItemAction actionFor(ItemDetails item) {
    return new ItemAction(4, 0, item);
  }
}
