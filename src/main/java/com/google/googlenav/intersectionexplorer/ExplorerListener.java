package com.google.googlenav.intersectionexplorer;

import java.util.Set;

/** Told by the explorer's model (EventSource) when the user moves and when new intersections load. */
public interface ExplorerListener {
  /** The user is now at this intersection. */
  void onNavigationChanged(IntersectionNode node);

  /** The intersections around the user, freshly loaded from the map data. */
  void onSetChanged(Set nodes);
}
