package listitem;

import com.google.googlenav.FriendRecord;

/** The rating row of a place page: the number of reviews of the place. */
public class RatingItem extends TextRow {
  private final FriendRecord place;

  public RatingItem(FriendRecord place, int type, boolean directory) {
    super(type, 0);
    this.place = place;
  }

  @Override
  CharSequence getTitle() {
    return String.valueOf(place.getReviewCount());
  }
}
