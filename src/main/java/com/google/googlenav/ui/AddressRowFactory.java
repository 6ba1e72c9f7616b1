/*
 * Builds an address list row for a place. create rejects private, unlisted, temporary, sponsored
 * or hidden saved places, and places with neither a street address nor secondary text; bind fills
 * a two-line holder through RowTextUtil.
 */
package com.google.googlenav.ui;

import android.view.View;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;
import com.google.googlenav.FriendRecord;

public class AddressRowFactory implements ListItem {

  private final FriendRecord place;
  private final boolean showDetails;

  public static AddressRowFactory create(FriendRecord place, boolean showDetails) {
    if (isEligible(place) && hasContactInfo(place)) {
      return new AddressRowFactory(place, showDetails);
    }
    // A rejected place yields null rather than a row.
    return null;
  }

  private static boolean isEligible(FriendRecord place) {
    return !place.isPrivate()
        && place.isListed()
        && !place.isTemporary()
        && !place.isSponsored()
        && !(place.isSavedPlace() && ((com.google.googlenav.SavedPlace) place).isHidden());
  }

  private static boolean hasContactInfo(FriendRecord place) {
    return !text.StringFormat.isEmpty(place.getStreetAddress())
        || !text.StringFormat.isEmpty(place.getSecondaryText());
  }

  private AddressRowFactory(FriendRecord place, boolean showDetails) {
    this.place = place;
    this.showDetails = showDetails;
  }

  @Override
  public void bind(ParentScreen parent, ListItemHolder itemHolder) {
    TwoLineViewHolder holder = (TwoLineViewHolder) itemHolder;
    String streetAddress = place.getStreetAddress();
    int icon = RowTextUtil.getIconResId(streetAddress);
    // With showDash true, an empty address becomes null, which makes bindRow hide the address
    // line.
    CharSequence addressText = RowTextUtil.textOrDash(streetAddress, true);
    CharSequence first;
    if (streetAddress != null) {
      first =
          RowTextUtil.buildSummary(
              place.hasUserReview(), place.getReviewCount(), place.getSecondaryText());
    } else {
      // With no address, the icon is dropped and the styled secondary text alone becomes the
      // summary.
      icon = 0;
      first =
          MapContext.styleText(
              place.getSecondaryText(), 2131689734);
    }
    // The address goes to the holder's secondText with the icon as its background; the summary
    // goes to firstText.
    RowTextUtil.bindRow(holder, addressText, icon, first, showDetails);
  }

  @Override
  public int getLayoutId() {
    return 2130969047;
  }

  @Override
  public TwoLineViewHolder createViewHolder(View itemView) {
    return RowTextUtil.findHolder(itemView);
  }

}
