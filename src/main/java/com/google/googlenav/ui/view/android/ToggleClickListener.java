/*
 * Tapping the star flips the place view's star state through toggleStar, then sets the given image
 * to the on or off drawable matching the new starred value.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.ImageView;

/**
 * On click listener for the star toggle.
 */
class ToggleClickListener implements View.OnClickListener {

  final ImageView icon;
  final TabbedPlaceView tabView;

  ToggleClickListener(TabbedPlaceView tabView,
      ImageView icon) {
    this.tabView = tabView;
    this.icon = icon;
  }

  @Override
  public void onClick(View v) {
    tabView.toggleStar();
    icon.setImageResource(
        tabView.starred ? R.drawable.star_on : R.drawable.star_off);
  }

}
