/*
 * Outcome of a history load: an error, a loaded list, or no data.
 */
package com.google.googlenav.friend.history;

import java.util.List;

public interface HistoryCallback {
  public void onError();

  public void onLoaded(List list);

  public void onNoData();
}
