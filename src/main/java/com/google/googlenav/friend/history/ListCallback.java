/*
 * Receives a loaded item list, or notice that there is no data.
 */
package com.google.googlenav.friend.history;

import java.util.List;

public interface ListCallback {
  public void onLoaded(List items);

  public void onNoData();
}
