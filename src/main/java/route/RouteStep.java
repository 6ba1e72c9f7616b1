package route;

import layerinfo.ZoomLevels;
import mapdata.DownloadJob;

/**
 * The key of the signs of one layer on one map tile along the route: the tile and the layer's
 * levels (which name the layer). Equal keys name the same signs.
 */
public class RouteStep {
  private final DownloadJob tile;
  private final ZoomLevels layerInfo;

  public RouteStep(DownloadJob tile, ZoomLevels layerInfo) {
    this.tile = tile;
    this.layerInfo = layerInfo;
  }

  public DownloadJob getTile() {
    return tile;
  }

  public ZoomLevels getLayerInfo() {
    return layerInfo;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof RouteStep)) {
      return false;
    }
    RouteStep other = (RouteStep) o;
    return tile.equals(other.tile) && layerInfo == other.layerInfo;
  }

  @Override
  public int hashCode() {
    return tile.hashCode() * 31 + System.identityHashCode(layerInfo);
  }
}
