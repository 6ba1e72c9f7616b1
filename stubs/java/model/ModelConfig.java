// Stand-in for the map renderer: how a map model shows: from which zoom and whether it fades in.
package model;

public final class ModelConfig {
  private final int minZoom;
  private final boolean animated;

  ModelConfig(int minZoom, boolean animated) {
    this.minZoom = minZoom;
    this.animated = animated;
  }

  public int getMinZoom() {
    return minZoom;
  }

  public boolean isAnimated() {
    return animated;
  }
}
