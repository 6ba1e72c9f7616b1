// Stand-in for the renderer's overlay of the intersection explorer: draws the marker of each
// intersection it is given, the user's current one highlighted, on the plain renderer's canvas.
package com.google.android.maps.dalrorio.vector;

import android.graphics.Canvas;

import camera.Camera;
import camera.Viewport;
import com.google.googlenav.intersectionexplorer.IntersectionNode;
import render.RenderContext;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class VectorLayer extends ShowPlaceholderRunnable {
  private final Viewpoint viewpoint = new Viewpoint();
  private Set nodes = Collections.EMPTY_SET;
  private IntersectionNode currentNode;

  /** Drops the shown intersections. */
  public synchronized void reset() {
    setCurrentNode(null);
    nodes = Collections.EMPTY_SET;
    requestRefresh();
  }

  public synchronized void setNodes(Set nodes) {
    this.nodes = new HashSet(nodes);
    requestRefresh();
  }

  /** Highlights the intersection the user is at. */
  public synchronized void setCurrentNode(IntersectionNode node) {
    if (currentNode != null) {
      currentNode.setHighlighted(false);
    }
    currentNode = node;
    if (node != null) {
      node.setHighlighted(true);
    }
    requestRefresh();
  }

  @Override
  public synchronized void draw(Canvas canvas, Viewport viewport) {
    RenderContext context = new RenderContext(canvas);
    Camera camera = new Camera(viewport);
    for (Object node : nodes) {
      ((IntersectionNode) node).draw(context, camera, viewpoint);
    }
  }
}
