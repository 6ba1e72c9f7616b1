package ranked;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ProtoTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * An object representing the ranked list of {@link Record}s we maintain. Ranked
 * List has a {@link SuggestQuery} that it is associated with. A Ranked List can
 * have from 0 to 20 (see {@link #maxSize}) {@link Record}s.
 */
public class RankedList implements Cloneable {

  /**
   * Shared by every list and not final. addItem and insertSorted never let a list grow past it,
   * and the sized constructor caps its capacity hint at it.
   */
  static int maxSize = 20;

  /**
   * The {@link SuggestQuery} this Ranked List is associated with.
   */
  private SuggestQuery tag;

  /**
   * The list of {@link Record}s.
   */
  private ArrayList items;

  @Override
  public Object clone() {
    // Delegates to copy so the clone gets its own item list instead of sharing this list's
    // ArrayList.
    return copy();
  }

  /**
   * Constructs the ranked list for an empty string.
   */
  public RankedList() {
    this(SuggestQuery.fromText(""));
  }

  /**
   * Constructs a ranked list for the given tag.
   */
  public RankedList(SuggestQuery tag) {
    this(tag, 0);
  }

  /**
   * Constructs a ranked list for the given tag. The initialSize is the
   * anticipated number of entries in the ranked list; it is capped at
   * {@link #maxSize}.
   */
  public RankedList(SuggestQuery tag, int initialSize) {
    if (initialSize > maxSize) {
      initialSize = maxSize;
    }
    this.tag = tag;
    // Zero uses the default ArrayList constructor. A negative size is passed on to ArrayList,
    // which throws IllegalArgumentException.
    items = (initialSize == 0) ? (new ArrayList()) : (new ArrayList(initialSize));
  }

  /** The records, in rank order. */
  public ArrayList getItems() {
    return items;
  }

  /**
   * Get {@link Record} at the specified position.
   */
  public Record getItem(int position) {
    return (Record) items.get(position);
  }

  /**
   * Adds an item to the end of this ranked list, if there are still spots left.
   */
  public void addItem(Record item) {
    // When the list is full, the item is dropped with no signal to the caller.
    if (items.size() < maxSize) {
      items.add(item);
    }
  }

  /**
   * Given two RankedListItems, check if the first should be ordered before the
   * second. The criteria is timestamp, then ranks. An item with a more recent
   * timestamp will be ordered first. If the timestamps are the same, the item
   * with the lower rank is ordered first.
   */
  private static final boolean precedes(Record item1, Record item2) {
    // Newer timestamp wins, then lower rank. For example, timestamp 100 precedes 90; at equal
    // timestamps, rank 2 precedes rank 5. Equal timestamp and rank gives false, so a tie goes
    // after the existing item.
    long ts1 = item1.getTimestamp();
    long ts2 = item2.getTimestamp();
    if (ts1 > ts2) {
      return true;
    } else if (ts1 < ts2) {
      return false;
    } else { // must be the same as each other
      int rank1 = item1.getRank();
      int rank2 = item2.getRank();
      return rank1 < rank2;
    }
  }

  /**
   * Given an item, add it to this ranked list in its proper place (inserting it
   * and removing any duplicates). This may result in bumping an item off the
   * end of the list.
   */
  public void insertSorted(Record item) {
    // Keeps the list ordered by precedes with at most one of each duplicate group. If a duplicate
    // is found ahead of the insertion point, the call returns and the list is left unchanged.
    boolean added = false;

    // put the new item in the right place and bump out any duplicates
    int i = 0;
    while (i < items.size()) {
      Record existingItem = (Record) items.get(i);
      if (!added && precedes(item, existingItem)) {
        // add, and check the displaced item next for duplicates
        items.add(i, item);
        added = true;
        // Step past the new item so the next pass examines the item it displaced.
        i++;
      } else if (item.isDuplicate(existingItem)) {
        // No i++ after a removal, because the following item shifts into index i.
        if (added) {
          // kill off the existing item (since it was further down the list)
          items.remove(i);
        } else {
          // a duplicate is already ahead of the new item; keep the list as it
          // is
          return;
        }
      } else {
        i++;
      }
    }

    // just stick it on the end if there's space; otherwise it gets ranked off
    // the end
    if (!added) {
      // If the list is already full, addItem drops the item. An insertion above can leave the list
      // at maxSize + 1, which the loop below trims.
      addItem(item);
    }

    // make sure we obey the maxSize
    while (items.size() > maxSize) {
      // items past the end are ranked worst by definition
      items.remove(items.size() - 1);
    }
  }

  /**
   * Adds all items into this ranked list maintaining order.
   */
  public void addAll(RankedList list) {
    // Each item goes through insertSorted, so ordering, duplicate removal and the maxSize cap all
    // apply.
    Iterator itemIter = list.items.iterator();
    while (itemIter.hasNext()) {
      insertSorted((Record) itemIter.next());
    }
  }

  /**
   * Replaces the items of this list with those entries that match the filter's
   * limit.
   */
  public void filterByLimit(int limit) {
    // items is reassigned only after filtering has finished, so the predicate always sees the old
    // list.
    items = applyFilter(new ReloadPlacesTask(this, limit));
  }

  /**
   * Replaces the items of this list with only the elements that match the
   * records in recordSet.
   */
  public void filterBySet(Set recordSet) {
    items = applyFilter(new ReloadTask(this, recordSet));
  }

  /**
   * Replaces the items of this list with only the elements that pass the age
   * cutoff.
   */
  public void filterByAge(long cutoff) {
    items = applyFilter(new LoadBitmapTask(this, cutoff));
  }

  /**
   * Collections2.filter returns a live view in the same order. Copying it evaluates the predicate
   * once per item and keeps a sorted list sorted.
   */
  private ArrayList applyFilter(Predicate pred) {
    Collection filteredColl = Collections2.filter(items, pred);
    // make a copy since we will probably modify the returned list; we don't
    // need to pay for the predicate on every read, so a copy pays off
    return new ArrayList(filteredColl);
  }

  /**
   * Empties the list of items.
   */
  public void clear() {
    items.clear();
  }

  public SuggestQuery getTag() {
    return tag;
  }

  public void setTag(SuggestQuery tag) {
    this.tag = tag;
  }

  /**
   * @return A copy of this RankedList with its own list of items. The tag and
   *         the items themselves are shared.
   */
  public RankedList copy() {
    try {
      // super.clone copies the fields shallowly. The items list is then replaced, so adding to or
      // removing from the copy leaves this list unchanged.
      RankedList result = (RankedList) super.clone();
      result.tag = this.tag;
      result.items = new ArrayList();
      result.items.addAll(this.items);
      return result;
    } catch (CloneNotSupportedException e) {
      // Unreachable while this class implements Cloneable.
      throw new AssertionError("Superclass does not support clone");
    }
  }

  public int size() {
    return items.size();
  }

  ProtoBuf toProtoBuf() {
    ProtoBuf pb = new ProtoBuf(ProtoTypes.RANKED_LIST);
    Iterator itemsIter = items.iterator();
    while (itemsIter.hasNext()) {
      Record item = (Record) itemsIter.next();
      // Each record is written as repeated field 2, in list order.
      pb.addProtoBuf(2, item.toProto());
    }
    return pb;
  }

  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append("[");
    Iterator itemsIter = items.iterator();
    while (itemsIter.hasNext()) {
      Record item = (Record) itemsIter.next();
      // Every item is followed by "; ", so two items print as "[a; b; ]".
      b.append(item.toString() + "; ");
    }
    b.append("]");
    return b.toString();
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof RankedList)) {
      return false;
    }
    RankedList otherList = (RankedList) other;
    // Only the items are compared; the tag is ignored. Lists with different tags but equal items
    // are equal, which matches hashCode.
    return items.equals(otherList.items);
  }

  @Override
  public int hashCode() {
    return items.hashCode();
  }

}
