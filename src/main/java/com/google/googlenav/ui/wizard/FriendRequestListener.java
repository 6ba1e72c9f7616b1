/*
 * Watches the silent cid search sent by sendCheckInRequest. A query without an error is ignored.
 * One with an error is logged to the event log and given a replacement message from the string
 * table. Start and cancel events are ignored.
 */
package com.google.googlenav.ui.wizard;

import com.google.googlenav.QueryListener;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.Strings;
import eventlog.Logger;

class FriendRequestListener implements QueryListener {
  final FriendCheckInWizard wizard;

  FriendRequestListener(FriendCheckInWizard parent) {
    wizard = parent;
  }

  @Override
  public void onQueryComplete(QueryNormalizer query, boolean gaiaStatePreapproved) {
    if (!query.hasError()) {
      return;
    }
    Logger.log(102, "a", "z");
    query.setErrorMessage(Strings.get(39));
  }

  @Override
  public void onQueryStarted(QueryNormalizer query) {
  }

  @Override
  public void onQueryCanceled(QueryNormalizer query) {
  }
}
