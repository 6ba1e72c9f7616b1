package ranked;

import com.google.common.base.Predicate;

/**
 * RankedList's age filter: keeps the records made at or after the cutoff time.
 */
class LoadBitmapTask implements Predicate {
  final RankedList list;
  private final long cutoff;

  LoadBitmapTask(RankedList list, long cutoff) {
    this.list = list;
    this.cutoff = cutoff;
  }

  @Override
  public boolean apply(Object record) {
    return ((Record) record).getTimestamp() >= cutoff;
  }
}
