package listitem;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.ParentScreen;

/** The head row of a place page: the place's title and the summary of its layer. */
public class PlaceHeaderItem extends TextRow {
  private final FriendRecord place;
  private final String summary;

  public PlaceHeaderItem(int type, ParentScreen listener, FriendRecord place, String summary) {
    super(type, 0);
    this.place = place;
    this.summary = summary;
  }

  @Override
  CharSequence getTitle() {
    return place.getTitle();
  }

  @Override
  CharSequence getSubtitle() {
    return summary;
  }
}
