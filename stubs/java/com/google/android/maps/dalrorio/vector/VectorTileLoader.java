// Stand-in for the vector engine's tile loader, which fetches map tiles through a task queue:
// the plain renderer stand-in draws no tiles, so it only keeps the queue it was given.
package com.google.android.maps.dalrorio.vector;

import tasks.TaskQueue;

public class VectorTileLoader {
  private final TaskQueue queue;

  public VectorTileLoader(TaskQueue queue) {
    this.queue = queue;
  }

  public TaskQueue getQueue() {
    return queue;
  }
}
