/*
 * Defers building a GlsLocationReport until the task runs, so the cell tower and connected Wi-Fi
 * snapshots are taken at that moment and not when the report was requested. The fields only carry
 * the request's arguments across to the report constructor.
 */
package app.location;

import cell.CellTowerInfo;
import wifi.WifiAccessPoint;
import geo.LatLng;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

final class LocationReportTask implements Runnable {
  final SegmentType source;
  /**
   * Passed on as the report's map point.
   */
  final LatLng origin;
  final int zoomLevel;
  final int requestType;
  final String searchTerm;
  final int searchType;
  final boolean immediate;
  final LocationInfo locationInfo;
  final String cid;
  /**
   * Passed on as the report's origin, which overrides the point inside the cell proto of a
   * location report.
   */
  final LatLng fallbackOrigin;
  final boolean fromCache;
  final String extraInfo;

  LocationReportTask(SegmentType source, LatLng origin, int zoomLevel, int requestType, String searchTerm, int searchType, boolean immediate, LocationInfo locationInfo, String cid, LatLng fallbackOrigin, boolean fromCache, String extraInfo) {
    this.source = source;
    this.origin = origin;
    this.zoomLevel = zoomLevel;
    this.requestType = requestType;
    this.searchTerm = searchTerm;
    this.searchType = searchType;
    this.immediate = immediate;
    this.locationInfo = locationInfo;
    this.cid = cid;
    this.fallbackOrigin = fallbackOrigin;
    this.fromCache = fromCache;
    this.extraInfo = extraInfo;
  }

  @Override
  public void run() {
    CellTowerInfo cellTowerInfo = CellTowerInfo.current();
    WifiAccessPoint connectedWifi = WifiAccessPoint.current();
    // Nothing is submitted unless there is cell info, a connected access point with a BSSID, or a
    // source.
    if(cellTowerInfo.hasCellInfo() || connectedWifi.hasBssid() || this.source != null) {
      GlsLocationReport report = new GlsLocationReport(this.origin, this.zoomLevel, this.requestType, cellTowerInfo, connectedWifi, this.source, this.searchTerm, this.searchType, this.immediate, this.locationInfo, this.cid, this.fallbackOrigin, this.fromCache, this.extraInfo);
      TaskDispatcher.getInstance().submit(report);
    }

  }
}
