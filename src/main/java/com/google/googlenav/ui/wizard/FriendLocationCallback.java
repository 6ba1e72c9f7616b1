/*
 * Receives the outcome of a friend location fetch: a location, a cancellation or error text.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.SearchResult;

public interface FriendLocationCallback {
  public void onLocation(SearchResult location);

  public void onCancel();

  public void onError(String errorText);
}
