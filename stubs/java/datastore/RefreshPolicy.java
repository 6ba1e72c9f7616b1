// Stands in for the renderer's tile store: whether tiles already held are fetched again. The
// stand-in's plain tiles never go stale, so held tiles are kept.
package datastore;

public final class RefreshPolicy {
  private RefreshPolicy() {
  }

  public static boolean shouldRefresh(DataRequestType type) {
    return false;
  }
}
