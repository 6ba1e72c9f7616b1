// Stands in for the renderer's tile key: a map tile's column x (from the west), row y (from the
// north) and zoom, where zoom n splits the world into 2^n by 2^n tiles.
package mapdata;

public final class DownloadJob {
  private final int x;
  private final int y;
  private final int zoom;

  public DownloadJob(int x, int y, int zoom) {
    this.x = x;
    this.y = y;
    this.zoom = zoom;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZoom() {
    return zoom;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DownloadJob)) {
      return false;
    }
    DownloadJob other = (DownloadJob) o;
    return x == other.x && y == other.y && zoom == other.zoom;
  }

  @Override
  public int hashCode() {
    return (zoom * 31 + x) * 31 + y;
  }
}
