/*
 * Orders items by timestamp, largest first. For example, 9 against 5 gives -1, so 9 sorts ahead.
 * Comparing explicitly avoids overflow from subtracting longs.
 */
package app.items;

import java.util.Comparator;

/**
 * Orders items by timestamp, newest first.
 */
final class ItemTimeComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {

    return compareByTime((PendingState) o1,
                         (PendingState) o2);
  }

  public int compareByTime(PendingState first, PendingState second) {
    
    long left = first.getTimestamp();
    long right = second.getTimestamp();
    return left == right ? 0 : left > right ? -1 : 1;
  }
}
