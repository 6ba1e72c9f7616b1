/*
 * Builds a section's list rows from the store behind a SuggestHandler: each named item with both a
 * title and a subtitle becomes a DatedListItem whose description combines a fixed label with the
 * item's date.
 */
package com.google.googlenav.ui.wizard;

import java.text.DateFormat;
import java.util.List;

import items.Item;
import app.items.TypedItemStore;
import app.items.SuggestHandler;
import text.StringFormat;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.ItemAction;

/**
 * Section to show dated items.
 */
class DatedItemsSection extends Section {
  /**
   * Medium date style of the default locale, reused for every header.
   */
  private final DateFormat dateFormat =
    DateFormat.getDateInstance(DateFormat.MEDIUM);

  private final SuggestHandler source;


  DatedItemsSection(final SuggestHandler source, final int title) {
    super(Strings.get(title));

    this.source = source;
  }

  private String formatHeader(Item source) {
    String date =
      dateFormat.format(Long.valueOf(source.getTime())).toUpperCase();

    return Strings.get(252).toUpperCase() + " - " + date;
  }

  @Override public List getItems() {
    List handles = source.getStore().listNames();

    int count = handles.size();

    List items = Lists.c(count);

    TypedItemStore listing = source.getStore();

    for (int i = 0; i < count; i++) {
      Item item = (Item) listing.getItem((String)handles.get(i));

      // Items that are missing or lack a title or subtitle are skipped, so the result can be
      // shorter than the name list.
      if ((item != null) && !StringFormat.isEmpty(item.getTitle()) &&
          !StringFormat.isEmpty(item.getSubtitle())) {
        items.add(new DatedListItem(item.getTitle(), item.getSubtitle(),
            formatHeader(item), item.getTime(),
            new ItemAction(3, 0, item)));
      }
    }

    return items;
  }
}
