// Stand-in for the renderer: one pass of a frame, drawn in a draw mode. The plain renderer runs
// no GL passes.
package com.google.android.maps.dalrorio.vector;

public class RenderPass {
  private final DrawMode mode;
  private final FriendSync sync;

  public RenderPass(DrawMode mode, FriendSync sync) {
    this.mode = mode;
    this.sync = sync;
  }

  public FriendSync getSync() {
    return sync;
  }

  public DrawMode getMode() {
    return mode;
  }
}
