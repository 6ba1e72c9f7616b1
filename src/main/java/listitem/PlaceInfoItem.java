package listitem;

import app.ui.controls.VisibilityFlags;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.ParentScreen;

/** The address row of a place page; a tap asks for directions to the place (action 610). */
public class PlaceInfoItem extends TextRow {
  private final FriendRecord place;

  public PlaceInfoItem(int type, FriendRecord place, VisibilityFlags flags, ParentScreen source) {
    super(type, 610);
    this.place = place;
  }

  @Override
  CharSequence getTitle() {
    return place.getAddress(true);
  }
}
