/*
 * Orders PendingState items by getTimestamp2, smallest first. Each item is cast to ItemDetails, so
 * any other subclass throws ClassCastException. Comparing explicitly avoids overflow from
 * subtracting longs.
 */
package app.items;

import java.util.Comparator;

/**
 * Orders items by {@code getTimestamp2()}, ascending.
 */
final class ItemDateComparator implements Comparator {

  @Override
  public int compare(Object o1, Object o2) {

    return compareByDate((PendingState) o1,
                         (PendingState) o2);
  }

  public int compareByDate(PendingState o1, PendingState o2) {
    
    ItemDetails first = (ItemDetails) o1;
    ItemDetails second = (ItemDetails) o2;
    long left = first.getTimestamp2();
    long right = second.getTimestamp2();
    return left == right ? 0 : (left > right) ? 1 : -1;
  }
}
