/*
 * Listens for the init broadcast registered in SuggestContentProvider.onCreate and resets that
 * provider when it arrives.
 */
package com.google.googlenav.suggest.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InitReceiver extends BroadcastReceiver {
  
  final SuggestContentProvider provider;

  InitReceiver(SuggestContentProvider provider) {
    this.provider = provider;
  }
  
  /** {@inheritDoc} */
  @Override
  public void onReceive(Context context, Intent intent) {
    // reset unregisters this receiver, so only the first broadcast triggers the reset.
    provider.reset();
  }
}
