/*
 * Wires the destination activity's action bar and panel: initViews sets the title, initializes the
 * shared action bar helper, and installs the panel from createPanel as both the activity's panel
 * and its active panel. onStop rebuilds the options menu, and setControlsVisible only records the
 * flag on the activity.
 */
package com.google.android.maps.dalrorio.app;

import com.google.android.maps.driveabout.app.DestinationViewHelper;

import android.os.Build;

import com.google.android.apps.maps.R;

import actionbar.ActionBarHelper;

/**
 * Handles setting up the Action Bar of the destination screen.
 */
class ActionBarSetup extends DestinationViewHelper {
  private final DestinationActivity activity;

  ActionBarSetup(final DestinationActivity activity) {
    super(activity);
    this.activity = activity;
  }

  @Override
  public void setControlsVisible(final boolean visible) {
    activity.controlsVisible = visible;
  }

  @Override
  public void initViews() {
    activity.getActionBar().setTitle(R.string.app_name);
    final ContextLoaderFactory contextFactory =
        new ContextLoaderFactory(activity.getApplicationContext());
    ActionBarHelper.initialize(contextFactory, null);
    // Use the themed context of the action bar where it is available.
    final boolean usingThemedContext =
        Build.VERSION.SDK_INT >= 14;
    ActionBarHelper.getInstance()
        .setUp(activity.getActionBar(), null,
            usingThemedContext ? activity.getActionBar().getThemedContext() : activity);
    activity.panel = createPanel();
    activity.activePanel = activity.panel;
  }

  @Override
  public void onStop() {
    activity.invalidateOptionsMenu();
  }
}
