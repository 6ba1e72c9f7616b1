/*
 * Result callback that hands each non-null result to its sink as an accepted DataResult and drops
 * null results without any call.
 */
package com.google.googlenav.ui;

import com.google.googlenav.DataResult;
import com.google.googlenav.FriendDataSource;

import results.ResultCallback;
import results.ResultSink;

class ForwardingCallback implements ResultCallback {
  final UiController owner;
  final ResultSink listener;

  ForwardingCallback(UiController owner, ResultSink listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public void onResult(FriendDataSource result) {
    if (result != null) {
      listener.accept(true, (DataResult) result);
    }
  }
}
