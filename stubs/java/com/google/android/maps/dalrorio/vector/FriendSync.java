// Stand-in for the renderer: which part of the map a render pass draws (solid geometry, outlines
// or labels).
package com.google.android.maps.dalrorio.vector;

public enum FriendSync {
  SOLID, OUTLINE, LABEL;

  public boolean isSolid() {
    return this == SOLID;
  }

  public boolean isOutline() {
    return this == OUTLINE;
  }

  public boolean isLabel() {
    return this == LABEL;
  }
}
