package listitem;

import com.google.googlenav.FriendRecord;

/** The section row of a place page: the place's category. */
public class SectionItem extends TextRow {
  private final FriendRecord place;

  public SectionItem(int type, FriendRecord place) {
    super(type, 0);
    this.place = place;
  }

  @Override
  CharSequence getTitle() {
    return place.getCategory();
  }
}
