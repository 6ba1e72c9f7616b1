/*
 * Shows or hides items of one wrapped menu by id. An id that findItem cannot resolve is ignored
 * rather than raising an error.
 */
package com.google.android.maps.dalrorio.app;

import android.view.Menu;
import android.view.MenuItem;

public class MenuVisibility {
  
  private final Menu menu;

  public MenuVisibility(Menu menu) {
    this.menu = menu;
  }
  
  public void showItem(int itemId) {
    MenuItem item = menu.findItem(itemId);    
    if (item != null) {
      item.setVisible(true);
    }
  }

  public void hideItem(int itemId) {
    MenuItem item = menu.findItem(itemId);
    if (item != null) {
      item.setVisible(false);
    }
  }
}
