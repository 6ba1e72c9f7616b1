package com.google.googlenav.ui.view.android;

import app.ui.controls.BaseLayerScreen;

import com.google.googlenav.FriendRecord;

/**
 * The page of a tapped or dropped point (the page of a FriendPlacePage): the point's details, shown
 * again with what has loaded since (its address) when the page refreshes.
 */
public class PlaceDialog extends PlaceDetailsView {
  public PlaceDialog(FriendRecord record, BaseLayerScreen page) {
    super(record, page);
  }

  /** Binds the point's details again into the shown page. */
  public void refresh() {
    if (contentView != null) {
      bindDetails(contentView);
    }
  }
}
