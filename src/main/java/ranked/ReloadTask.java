package ranked;

import com.google.common.base.Predicate;

import java.util.Set;

/**
 * RankedList's set filter: keeps the records that are in the set.
 */
class ReloadTask implements Predicate {
  final RankedList list;
  private final Set recordSet;

  ReloadTask(RankedList list, Set recordSet) {
    this.list = list;
    this.recordSet = recordSet;
  }

  @Override
  public boolean apply(Object record) {
    return recordSet.contains(record);
  }
}
