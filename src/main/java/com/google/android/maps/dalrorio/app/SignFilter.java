/*
 * Label filter that matches sign items whose route-step key is in the given set, so SignOverlay
 * can remove stale signs. Labels of any other type never match.
 */
package com.google.android.maps.dalrorio.app;

import labels.LabelFilter;
import labels.MapLabel;

import java.util.HashSet;

class SignFilter implements LabelFilter {
  final HashSet keys;

  SignFilter(HashSet keys) {
    this.keys = keys;
  }

  /*
   * Returns true if the sign should be removed.
   */
  @Override
  public boolean accept(MapLabel label) {
    if (label instanceof SignOverlayItem) {
      return keys.contains(((SignOverlayItem) label).key);
    }
    return false;
  }
}
