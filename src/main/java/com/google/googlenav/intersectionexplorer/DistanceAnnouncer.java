/*
 * Runs on the UI thread after IntersectionExplorer.announceDistance posts it, and speaks how far a
 * node is. It first stores the node's description as the explorer's pendingName under the
 * explorer's lock, then either announces the current location or speaks the distance and that
 * name.
 */
package com.google.googlenav.intersectionexplorer;

import text.StringFormat;

import com.google.googlenav.Strings;

class DistanceAnnouncer implements Runnable {
  final IntersectionExplorer explorer;
  final IntersectionNode node;
  final double distance;

  DistanceAnnouncer(IntersectionExplorer explorer, IntersectionNode node,
      double distance) {
    this.explorer = explorer;
    this.node = node;
    this.distance = distance;
  }

  public void run() {
    String label = explorer.locationModel.describe(node);
    String text;

    synchronized (explorer.lock) {
      explorer.pendingName = label;
    }

    // A distance of -1 switches to the current-location announcement, which reads the pendingName
    // set just above.
    if (distance == -1) {
      explorer.announceCurrentLocation(true);
    } else {
      String message;
      synchronized (explorer.lock) {
        message = Strings.get(495);
        // The distance is truncated, so 12.9 is spoken as 12.
        text = StringFormat.format(message,
            new String[] {Integer.toString((int) distance), explorer.pendingName});
        explorer.speak(text);
      }
    }
  }
}
