/*
 * Base for history items that belong to one civil day: the day key drives the display title, the
 * sort order, equality and the hash, while subclasses supply the rest.
 */
package com.google.googlenav.friend.history;

import android.content.Context;

public abstract class HistoryEntry extends HistorySection implements Comparable {
  protected final CivilDay key;
  protected Context context;

  @Override
  public int compareTo(Object o) {
    return compareByStartTime((HistoryEntry) o);
  }

  public HistoryEntry(CivilDay key, Context context) {
    this.key = key;
    this.context = context;
  }

  public CivilDay getKey() {
    return key;
  }

  @Override
  public String getTitle() {
    return key.toDisplayString(context);
  }

  public int compareByStartTime(HistoryEntry other) {
    return key.compareDay(other.key);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if ((o == null) || (!(o instanceof HistoryEntry))) return false;
    HistoryEntry other = (HistoryEntry) o;
    return key.equals(other.key);
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }
}
