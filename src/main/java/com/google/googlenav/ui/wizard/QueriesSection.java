/*
 * Turns each record of the ranked search history into a dated row with no subtitle, whose action
 * (2) carries the record's query so a tap searches again.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.ui.view.ItemAction;

import java.util.ArrayList;
import java.util.List;

import ranked.RankedList;
import ranked.Record;

/** Section listing the recent search queries, newest first; a row's action (2) searches again. */
class QueriesSection extends Section {
  private final RankedList history;

  QueriesSection(RankedList history) {
    super();
    this.history = history;
  }

  @Override
  List getItems() {
    // Rows keep the history's index order; an empty history gives an empty list, which
    // SectionAdapter skips along with the title.
    List rows = new ArrayList();
    for (int i = 0; i < history.size(); i++) {
      Record record = history.getItem(i);
      rows.add(new DatedListItem(record.getDisplay(), null, "", record.getTimestamp(),
          new ItemAction(2, 0, record.getQuery())));
    }
    return rows;
  }
}
