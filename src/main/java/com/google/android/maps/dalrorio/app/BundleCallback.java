/*
 * Hands a bundle delivered asynchronously back to the activity. It starts a search using the
 * target and the replace and animate flags captured at construction, together with the delivered
 * bundle.
 */
package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

class BundleCallback implements BundleListener {
  final NavigationActivity activity;
  final String target;
  final boolean replace;
  final boolean animate;

  BundleCallback(NavigationActivity activity, String target, boolean replace, boolean animate) {
    this.activity = activity;
    this.target = target;
    this.replace = replace;
    this.animate = animate;
  }

  @Override
  public void onBundle(Bundle data) {
    activity.startSearchInternal(target, replace, data, animate);
  }
}
