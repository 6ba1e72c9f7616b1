package com.google.googlenav.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/** Builds, updates and answers the activity's options menu (the action bar's items). */
public interface OptionsMenuListener {

  /** Fills the menu when it is made; whether it is to be shown. */
  boolean createMenu(Menu menu, MenuInflater menuInflater);

  /** Brings the menu's items up to date before it shows; whether it is to be shown. */
  boolean updateMenu(Menu menu);

  /** An item was chosen; whether it was handled. */
  boolean onMenuItemSelected(MenuItem item);
}
