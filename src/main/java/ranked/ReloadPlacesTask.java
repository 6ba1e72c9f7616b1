package ranked;

import com.google.common.base.Predicate;

/**
 * RankedList's limit filter: keeps the first limit records of the list.
 */
class ReloadPlacesTask implements Predicate {
  private final RankedList list;
  private final int limit;

  ReloadPlacesTask(RankedList list, int limit) {
    this.list = list;
    this.limit = limit;
  }

  @Override
  public boolean apply(Object record) {
    for (int i = 0; i < list.size() && i < limit; i++) {
      if (list.getItem(i) == record) {
        return true;
      }
    }
    return false;
  }
}
