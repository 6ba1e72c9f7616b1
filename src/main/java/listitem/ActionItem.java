package listitem;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.ParentScreen;

/**
 * The call row of a place page: its phone number and the layer's badge for it; a tap calls the
 * place (action 16). Without a phone number the row shows the badge alone and does nothing.
 */
public class ActionItem extends TextRow {
  private final FriendRecord place;
  private final String badge;

  public ActionItem(int type, ParentScreen listener, FriendRecord place, String badge,
      boolean directory) {
    super(type, place.getPhoneNumber() == null ? 0 : 16);
    this.place = place;
    this.badge = badge;
  }

  @Override
  CharSequence getTitle() {
    return place.getPhoneNumber();
  }

  @Override
  CharSequence getSubtitle() {
    return badge;
  }
}
