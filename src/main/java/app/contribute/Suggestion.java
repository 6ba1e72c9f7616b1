/*
 * Represents one suggested item for the card, either identified by a key and tied to one of the
 * card's two suggest handlers, or wrapping only a friend record. Place and details are looked up
 * by key in the handler store that isRemote selects. Suggestions sort newest first by their
 * source's timestamp. Equality is by key, falling back to the friend record when the key is null.
 */
package app.contribute;

import com.google.googlenav.FriendRecord;

import app.items.PendingState;
import app.items.ItemDetails;
import app.items.PayloadHolder;

public class Suggestion implements Comparable {

  final SuggestionsCard owner;

  public FriendRecord protoItem;

  public String key;

  public boolean isRemote;

  public PendingState source;

  private PayloadHolder cachedDetails;

  private ItemDetails cachedPlace;

  /**
   * Record-only form: key and source stay unset, so equals falls back to comparing records.
   */
  public Suggestion(SuggestionsCard owner, FriendRecord protoItem) {
    this.owner = owner;
    this.protoItem = protoItem;
  }

  public Suggestion(SuggestionsCard owner, String key, boolean isRemote, PendingState source) {
    this.owner = owner;
    this.key = key;
    this.isRemote = isRemote;
    this.source = source;
  }

  @Override
  public int compareTo(Object o) {
    Suggestion them = (Suggestion) o;
    return compareByDate(them);
  }

  public int compareByDate(Suggestion other) {
    long mine = source.getTimestamp();
    long theirs = other.source.getTimestamp();
    // Reverse order, so a later timestamp sorts first. For timestamps 200 and 100 the result is
    // -1, so the 200 item comes first.
    return mine == theirs ? 0 : (mine > theirs ? -1 : 1);
  }

  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof Suggestion)) {
      return false;
    }
    Suggestion other = (Suggestion) obj;
    // Only this object's key decides the branch. With a null key the records are compared, so a
    // record-only suggestion matches a keyed one only when their records are equal.
    if (this.key != null)
    {
      return this.key.equals(other.key);
    } else {
      return this.protoItem.equals(other.protoItem);
    }
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  /**
   * The place is fetched once and cached. A null result is not cached, so the store is asked again
   * on the next call.
   */
  public ItemDetails getPlace() {
    if (cachedPlace == null) {
      if (!isRemote) {
        cachedPlace = (ItemDetails) owner.remoteSource.getStore().get(key);
      } else {
        cachedPlace = (ItemDetails) owner.nearbySource.getStore().get(key);
      }
    }
    return cachedPlace;
  }

  /**
   * Unlike getPlace, details are fetched from the store on every call; the field only holds the
   * last result.
   */
  public PayloadHolder getDetails() {
    if (!isRemote) {
      cachedDetails = owner.remoteSource.getStore().getPayload(key);
    } else {
      cachedDetails = owner.nearbySource.getStore().getPayload(key);
    }
    return cachedDetails;
  }
}
