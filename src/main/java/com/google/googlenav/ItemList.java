package com.google.googlenav;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a user has picked in a session (for example the photos of an upload).
 */
public class ItemList extends ArrayList {
  public boolean hasEntries() {
    return !isEmpty();
  }

  public List getEntries() {
    return this;
  }

  /** Drops the picked items, before new ones are picked. */
  public void reset() {
    clear();
  }

  /** Whether an item has been picked, so the session can go on. */
  public boolean isComplete() {
    return !isEmpty();
  }
}
