// Stand-in for the renderer: a tile's pending check of its area outlines (areas) and their points
// (points, PointLists), which AreaVerificationTask runs off the lock; result and done are set
// together under the lock.
package com.google.android.maps.dalrorio.vector;

import java.util.ArrayList;
import java.util.List;

class NotifyNoDataRunnable {
  final Object lock = new Object();
  final List areas = new ArrayList();
  final List points = new ArrayList();
  verification.VerificationResult result;
  boolean done;
}
