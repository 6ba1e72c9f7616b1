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

  /** The page's menu: its share item. */
  @Override
  public boolean onCreateOptionsMenu(android.view.Menu menu) {
    addShareItems(menu);
    return true;
  }

  /** Share: the point's map link goes to the apps that take text (the page's action 1500). */
  @Override
  protected void addShareItems(android.view.Menu menu) {
    menu.add(android.view.Menu.NONE, com.google.android.apps.maps.R.id.menu_share,
        android.view.Menu.NONE, com.google.android.apps.maps.R.string.menu_share)
        .setIcon(com.google.android.apps.maps.R.drawable.ic_menu_share);
  }

  @Override
  protected boolean handleMenuItem(int featureId, android.view.MenuItem item) {
    if (item.getItemId() == com.google.android.apps.maps.R.id.menu_share) {
      return detailsSource.performAction(1500, -1, null);
    }
    return super.handleMenuItem(featureId, item);
  }

  /** Binds the point's details again into the shown page. */
  public void refresh() {
    if (contentView != null) {
      bindDetails(contentView);
    }
  }
}
