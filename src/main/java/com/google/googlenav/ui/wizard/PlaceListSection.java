package com.google.googlenav.ui.wizard;

import app.items.ItemDetails;
import app.items.TypedItemStore;
import app.items.PendingState;
import app.items.StarDetailsItem;
import app.items.SuggestHandler;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.ItemAction;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Section listing the saved places of one kind (starred places, recent places, check-ins,
 * ratings), newest first; a row's action (1) carries the place's item.
 */
class PlaceListSection extends Section {
  private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

  final SuggestHandler source;

  PlaceListSection(SuggestHandler source, int title) {
    super(Strings.get(title));
    this.source = source;
  }

  PlaceListSection(SuggestHandler source) {
    super();
    this.source = source;
  }

  /** Whether the item gets a row. */
  boolean accept(ItemDetails item) {
    return true;
  }

  /** The action of the item's row. */
  ItemAction actionFor(ItemDetails item) {
    return new ItemAction(1, 0, item);
  }

  @Override
  List getItems() {
    TypedItemStore store = source.getStore();
    List names = store.listNames();
    List rows = new ArrayList();
    for (int i = 0; i < names.size(); i++) {
      PendingState state = store.getItem((String) names.get(i));
      if (state instanceof StarDetailsItem) {
        // A starred place's details: its place name.
        StarDetailsItem star = (StarDetailsItem) state;
        rows.add(new DatedListItem(star.getPlaceName(), null, "", star.getTimestamp(),
            new ItemAction(1, 0, star)));
        continue;
      }
      if (!(state instanceof ItemDetails) || !accept((ItemDetails) state)) {
        continue;
      }
      ItemDetails item = (ItemDetails) state;
      String title = item.getTitle() != null ? item.getTitle() : item.getName();
      String date = item.getTime() > 0 ? dateFormat.format(Long.valueOf(item.getTime())) : "";
      rows.add(new DatedListItem(title, item.getSubtitle(), date, item.getTime(),
          actionFor(item)));
    }
    return rows;
  }
}
