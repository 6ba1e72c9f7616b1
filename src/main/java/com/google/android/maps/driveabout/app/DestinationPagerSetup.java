/*
 * Extends the titled action-bar setup: after the base views exist, a view pager is filled with
 * destination pages from the activity's destination store, and the menu shows display preferences
 * instead of getting a route.
 */
package com.google.android.maps.driveabout.app;

import com.google.android.maps.dalrorio.app.SuggestionClickListener;
import com.google.android.maps.dalrorio.app.TitledActionBarSetup;

import com.google.android.apps.maps.R;

import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.google.android.maps.driveabout.widgets.DestinationPagerAdapter;

class DestinationPagerSetup extends TitledActionBarSetup {
  final DestinationActivity activity5;

  DestinationPagerSetup(DestinationActivity activity) {
    super(activity);
    activity5 = activity;
  }

  @Override
  public void initViews() {
    super.initViews();

    // A layout without a pager skips this block and leaves the activity's destinationAdapter as it
    // was.
    ViewPager pager = (ViewPager) activity5.findViewById(R.id.pager);
    if (pager != null) {
      DestinationPagerAdapter adapter =
              new DestinationPagerAdapter(activity5,
                      activity5.destinationStore, new SuggestionClickListener(activity5));
      pager.setAdapter(adapter);
      // Index 1 makes the pager open on its second page rather than the first.
      pager.setCurrentItem(1);
      pager.setPageMargin(16);
      activity5.destinationAdapter = adapter;
    }
  }

  @Override
  public void hideMenuItem(Menu menu) {
    menu.findItem(R.id.get_route).setVisible(false);
    menu.findItem(R.id.display_prefs).setVisible(true);
  }

}
