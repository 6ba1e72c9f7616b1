package app.queue;

import app.ui.list.ListItem;
import app.ui.list.TextItem;

import directions.Geocode;

import text.StringFormat;

/** The list rows of history entries, and the geocode of an entry that has none of its own. */
class Candidate {
  static final Geocode defaultGeocode = new Geocode("");

  /** A row with the entry's name, or null for an entry without one. */
  static ListItem toListItem(HistoryEntry entry) {
    String name = entry.getName();
    return StringFormat.isEmpty(name) ? null : new TextItem(name);
  }
}
