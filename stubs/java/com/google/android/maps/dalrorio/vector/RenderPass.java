// Stand-in for the renderer: one pass of a frame, drawn in a draw mode. The plain renderer runs
// no GL passes.
package com.google.android.maps.dalrorio.vector;

public class RenderPass {
  private final DrawMode mode;
  private final FriendSync sync;
  private final int index;

  public RenderPass(DrawMode mode, FriendSync sync) {
    this(mode, sync, 0);
  }

  public RenderPass(DrawMode mode, FriendSync sync, int index) {
    this.mode = mode;
    this.sync = sync;
    this.index = index;
  }

  public FriendSync getSync() {
    return sync;
  }

  public DrawMode getMode() {
    return mode;
  }

  public DrawMode a() {
    return mode;
  }

  /** The pass's index within the frame (0 is the first). */
  public int b() {
    return index;
  }
}
