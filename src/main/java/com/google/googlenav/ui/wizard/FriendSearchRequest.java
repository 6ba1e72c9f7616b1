package com.google.googlenav.ui.wizard;

import android.accounts.Account;

/**
 * A search for a place typed by hand during a check-in: the text, the account, the map's viewport
 * and who hears the place found.
 */
public class FriendSearchRequest {
  public String query;
  public Account account;
  public app.map.view.MapController viewport;
  public Listener listener;

  /** Told the place found for the text, or null when none was. */
  public interface Listener {
    void onPlaceFound(com.google.googlenav.PlaceRef place);
  }
}
