/*
 * Builds location report requests as length-prefixed protocol buffers and reads the server's
 * reply. The static entry points funnel into send(), which runs a LocationReportTask through a
 * background task; that task builds an instance with the current cell and Wi-Fi state and submits
 * it to the dispatcher. writeTo() then assembles the message through buildReport() and its
 * helpers, which stack entries under field 4 of one list proto. readResponse() stores any platform
 * key returned, and later reports put it in their status block.
 */
package app.location;

import android.location.Location;

import cell.CellTowerInfo;
import wifi.WifiAccessPoint;
import geo.LatLng;
import com.google.googlenav.AsyncTasks.BaseRequest;
import tasks.BackgroundTask;
import tasks.TaskRunner;
import text.StringFormat;
import lorleto.ResponseProtos;
import lorleto.SessionProtos;
import lorleto.SimpleProtos;
import lorleto.StopProtos;
import lorleto.TripProtos;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.GlsProtos;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class GlsLocationReport extends BaseRequest {
  private final LatLng mapPoint;
  private final int zoomLevel;
  private final int requestType;
  private final CellTowerInfo cellTowerInfo;
  private final WifiAccessPoint connectedWifi;
  private final SegmentType locationSource;
  private final String searchTerm;
  private final int searchType;
  private final boolean immediate;
  private final long timestamp;
  private final LocationInfo locationInfo;
  private final String cid;
  private final LatLng origin;
  private final boolean fromCache;
  private final String extraInfo;

  public static LocationInfo parseLocationInfo(ProtoBuf proto) {
    return new LocationInfo(proto, WifiAccessPoint.all());
  }

  GlsLocationReport(LatLng mapPoint, int zoomLevel, int requestType, CellTowerInfo cellTowerInfo, WifiAccessPoint connectedWifi, SegmentType locationSource, String searchTerm, int searchType, boolean immediate, LocationInfo locationInfo, String cid, LatLng origin, boolean fromCache, String extraInfo) {
    this.mapPoint = mapPoint;
    this.zoomLevel = zoomLevel;
    this.requestType = requestType;
    this.cellTowerInfo = cellTowerInfo;
    this.connectedWifi = connectedWifi;
    this.locationSource = locationSource;
    this.searchTerm = searchTerm;
    this.searchType = searchType;
    this.immediate = immediate;
    this.timestamp = Config.getInstance().getClock().now();
    this.locationInfo = locationInfo;
    this.cid = cid;
    this.origin = origin;
    this.fromCache = fromCache;
    this.extraInfo = extraInfo;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    ProtoBuf request = new ProtoBuf(GlsProtos.requestType);
    // Request type 128 maps to kind 2, 129 to kind 3, and every other type to 1.
    if(this.requestType == 128) {
      request.setInt(1, 2);
    } else if(this.requestType == 129) {
      request.setInt(1, 3);
    } else {
      request.setInt(1, 1);
    }

    // mapPoint must not be null, which send() ensures; multiplying E5 coordinates by 10 gives E6,
    // so a latitude E5 of 3742200 becomes 37422000.
    ProtoBuf report = buildReport(this.cellTowerInfo, this.connectedWifi, this.locationInfo, this.requestType, this.searchType, this.searchTerm, this.locationSource, this.timestamp, this.zoomLevel, this.mapPoint.getLatitudeE5() * 10, this.mapPoint.getLongitudeE5() * 10, this.origin, this.fromCache, this.extraInfo);
    if(this.requestType == 129) {
      // For type 129 appendCellInfo adds nothing, so entry 0 under field 4 is buildReport's
      // wrapper, and its field 3 is the location record that receives the cid.
      report.getProtoBuf(4, 0).getProtoBuf(3).setString(18, this.cid);
    }
    request.setProtoBuf(2, report);
    // The cast requires the DataOutput passed in to also be an OutputStream.
    request.outputWithSizeTo((OutputStream)output);
  }

  private static ProtoBuf buildReport(CellTowerInfo cellTowerInfo, WifiAccessPoint connectedWifi, LocationInfo locationInfo, int requestType, int searchType, String searchTerm, SegmentType locationSource, long timestamp, int zoomLevel, int latitudeE6, int longitudeE6, LatLng origin, boolean fromCache, String extraInfo) {
    ProtoBuf proto = new ProtoBuf(StopProtos.listType);
    ProtoBuf status = new ProtoBuf(ResponseProtos.statusType);
    // The status block holds the client id, the platform key when one is stored, and the current
    // cell and connected Wi-Fi when present.
    status.setString(1, Config.getInstance().getClientId());
    String platformKey = PlatformKeyStore.getPlatformKey();
    if(!StringFormat.isEmpty(platformKey)) {
      status.setString(3, platformKey);
    }

    if(cellTowerInfo.hasCellInfo()) {
      status.setProtoBuf(6, cellTowerInfo.toProto());
    }

    if(connectedWifi.hasBssid()) {
      status.setProtoBuf(7, connectedWifi.toAddressProto());
    }

    proto.setProtoBuf(1, status);
    ProtoBuf requestInfo = new ProtoBuf(ResponseProtos.infoType);
    requestInfo.setInt(3, requestType);
    // Only search requests (type 2) carry the search type and term; a null term is sent as the
    // empty string.
    if(requestType == 2) {
      requestInfo.setInt(4, searchType);
      requestInfo.setString(5, searchTerm == null?"":searchTerm);
    }

    // A zoom of zero or less, such as createReport's -1, leaves the field out.
    if(zoomLevel > 0) {
      requestInfo.setInt(6, zoomLevel);
    }

    proto.addProtoBuf(2,requestInfo);
    // Field 4 entries build up in this order: an optional cell proto, then the wrapper with cell,
    // Wi-Fi and location record, then the location info wrapper and the Wi-Fi scans.
    appendCellInfo(proto, requestType, locationSource, origin, fromCache, extraInfo);
    ProtoBuf wrapper = new ProtoBuf(SessionProtos.wrapperType);
    if(cellTowerInfo.hasCellInfo()) {
      wrapper.setProtoBuf(1, cellTowerInfo.toWrapperProto());
    }

    if(connectedWifi.hasBssid()) {
      wrapper.setProtoBuf(2, connectedWifi.toScanProto());
    }

    wrapper.setProtoBuf(3, buildLocationRecord(locationSource, timestamp, latitudeE6, longitudeE6));
    proto.addProtoBuf(4, wrapper);
    // Plain updates and searches pass null here, so only location reports and createReport add
    // location and scan entries.
    if(locationInfo != null) {
      appendLocationInfo(proto, locationInfo.getProto());
      appendWifiInfo(proto, locationInfo.getWifiEntries());
    }

    return proto;
  }

  private static ProtoBuf buildLocationRecord(SegmentType locationSource, long timestamp, int latitudeE6, int longitudeE6) {
    ProtoBuf detail = new ProtoBuf(ResponseProtos.detailType);
    // With no source, only the point and the non-GPS marker are written.
    if(locationSource != null) {
      detail.setString(2, locationSource.getProvider());
      Location location = locationSource.getLocation();
      if(location != null) {
        if(location.hasAccuracy()) {
          detail.setInt(3, (int)location.getAccuracy());
        }

        // The timestamp is written only when the source has a Location; speed and bearing are
        // truncated to ints.
        detail.setLong(6, timestamp);
        if(location.hasSpeed()) {
          detail.setInt(12, (int)location.getSpeed());
        }

        if(location.hasBearing()) {
          detail.setInt(13, (int)location.getBearing());
        }
      }
    }

    ProtoBuf point = new ProtoBuf(SimpleProtos.recordType);
    point.setInt(1, latitudeE6);
    point.setInt(2, longitudeE6);
    detail.setProtoBuf(1, point);
    // 0 when the provider name contains "gps", otherwise 1, which includes the case with no
    // source.
    detail.setInt(8, locationSource != null && locationSource.getProvider().indexOf("gps") >= 0 ? 0:1);
    return detail;
  }

  private static void appendLocationInfo(ProtoBuf proto, ProtoBuf locationProto) {
    if(locationProto != null) {
      ProtoBuf wrapper = new ProtoBuf(SessionProtos.wrapperType);
      wrapper.setProtoBuf(3, locationProto);
      proto.addProtoBuf(4, wrapper);
    }

  }

  static void appendWifiInfo(ProtoBuf tripState, WifiAccessPoint[] wifiAps) {
    // Each access point with a BSSID adds its scan proto, whose field 1 is the scan time.
    for(int index = 0; index < wifiAps.length; ++index) {
      WifiAccessPoint ap = wifiAps[index];
      if(ap.hasBssid()) {
        ProtoBuf scanProto = ap.toScanProto();
        long scanTime = scanProto.getLong(1);
        ProtoBuf entryByTime = findEntryByTime(tripState, scanTime);
        // A match appends this access point's field 2 to the existing scan, so access points with
        // the same scan time share one entry; otherwise a new wrapper is added.
        if(entryByTime != null) {
          entryByTime.addProtoBuf(2, scanProto.getProtoBuf(2));
        } else {
          ProtoBuf wrapper = new ProtoBuf(SessionProtos.wrapperType);
          wrapper.setProtoBuf(2, scanProto);
          tripState.addProtoBuf(4, wrapper);
        }
      }
    }

  }

  static void appendCellInfo(ProtoBuf tripState, int requestType, SegmentType locationSource, LatLng origin, boolean fromCache, String extraInfo) {
    // Applies only to location reports (128) that have a source, and only when the cell proto
    // holds exactly one value under field 7.
    if(requestType == 128 && locationSource != null) {
      ProtoBuf cellProto = locationSource.getCellProto();
      if(cellProto != null && cellProto.getCount(7) == 1) {
        applyLocationOverride(cellProto, origin, fromCache, extraInfo);
        tripState.addProtoBuf(4, cellProto);
      }
    }

  }

  static void applyLocationOverride(ProtoBuf cellProto, LatLng origin, boolean fromCache, String extraInfo) {
    int sourceType = 2;
    // That single field 7 value is a serialised trip value, which is decoded, patched and written
    // back in place.
    byte[] value = cellProto.getBytes(7, 0);
    ProtoBuf tripValue = new ProtoBuf(TripProtos.valueType);

    try {
      tripValue.parse(value);
      // The origin replaces the trip value's point in E6, and extraInfo is set only when not
      // empty.
      if(origin != null) {
        ProtoBuf point = new ProtoBuf(SimpleProtos.recordType);
        point.setInt(1, origin.getLatitudeE6());
        point.setInt(2, origin.getLongitudeE6());
        tripValue.setProtoBuf(1, point);
      }

      if(!StringFormat.isEmpty(extraInfo)) {
        tripValue.setString(3, extraInfo);
      }

      // Writes 1 for a fresh fix and 2 when it came from cache.
      tripValue.setInt(4, !fromCache?1:sourceType);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      tripValue.outputTo(out);
      cellProto.setBytes(7, 0, out.toByteArray());
    } catch (IOException e) {
      ;
    }

  }

  static ProtoBuf findEntryByTime(ProtoBuf proto, long time) {
    Object found = null;
    int count = proto.getCount(4);

    // The search starts at index 1, so entry 0 under field 4 is never matched; it returns the
    // field 2 scan of the first later entry with an equal time, or null.
    for(int index = 1; index < count; ++index) {
      ProtoBuf entry = proto.getProtoBuf(4, index).getProtoBuf(2);
      if(entry != null && time == entry.getLong(1)) {
        found = entry;
        break;
      }
    }

    return (ProtoBuf)found;
  }

  @Override
  public boolean isImmediate() {
    return this.immediate;
  }

  @Override
  public boolean isCancelable() {
    return false;
  }

  @Override
  public int getReportType() {
    return 41;
  }

  @Override
  public boolean readResponse(DataInput input) throws IOException {
    ProtoBuf response = new ProtoBuf(GlsProtos.responseType);
    // The reply is an int length followed by that many bytes, and the cast requires the DataInput
    // to be an InputStream.
    int size = input.readInt();
    response.parse((InputStream)input, size);
    switch(response.getInt(1)) {
      // Status 0 with a payload that has field 3 stores that string as the new platform key; this
      // case falls through, so every status returns true.
      case 0:
        if(response.has(2)) {
          ProtoBuf payload = response.getProtoBuf(2);
          if(payload.has(3)) {
            PlatformKeyStore.setPlatformKey(payload.getString(3));
          }
        }
      default:
        return true;
    }
  }

  @Override
  public String toString() {
    return "GlsLocationReport[mapPoint=" + this.mapPoint + ", zoomLevel=" + this.zoomLevel + ", requestType=" + this.requestType + ", cellTowerInfo=" + this.cellTowerInfo + ", connectedWifi=" + this.connectedWifi + ", lm=" + this.locationSource + ", searchTerm=" + this.searchTerm + ", searchType=" + this.searchType + ", immediate=" + this.immediate + ", timestamp=" + new Date(this.timestamp) + ", locationInfo=" + this.locationInfo + ", cid=" + this.cid + "]";
  }

  public static void requestLocationUpdate(LatLng point, int zoomLevel, TaskRunner runner) {
    // Type 7 asks for a location update at the given point with no source or location info.
    send(7, (SegmentType)null, (LocationInfo)null, (String)null, 0, point, zoomLevel, false, runner, (String)null, (LatLng)null, false, (String)null);
  }

  public static void sendSearchRequest(String searchTerm, int searchType, LatLng point, int zoomLevel, TaskRunner runner) {
    send(2, (SegmentType)null, (LocationInfo)null, searchTerm, searchType, point, zoomLevel, false, runner, (String)null, (LatLng)null, false, (String)null);
  }

  /**
   * Nothing is sent when the source is null or has no location, since send() drops a null point.
   */
  public static void sendLocationReport(SegmentType source, LatLng origin, boolean fromCache, String extraInfo, TaskRunner runner) {
    if(source != null) {
      LocationInfo locationInfo = parseLocationInfo(source.getProto());
      GmmLocation location = source.getLocation();
      send(128, source, locationInfo, (String)null, 0, location != null?location.getPoint():null, 0, false, runner, (String)null, origin, fromCache, extraInfo);
    }

  }

  private static void send(int requestType, SegmentType source, LocationInfo locationInfo, String searchTerm, int searchType, LatLng point, int zoomLevel, boolean immediate, TaskRunner runner, String cid, LatLng origin, boolean fromCache, String extraInfo) {
    // A null point ends the call silently; otherwise the task is started through runner, and it
    // gathers cell and Wi-Fi state when it runs.
    if(point != null) {
      LocationReportTask task = new LocationReportTask(source, point, zoomLevel, requestType, searchTerm, searchType, immediate, locationInfo, cid, origin, fromCache, extraInfo);
      (new BackgroundTask(runner, task)).start();
    }

  }

  public static ProtoBuf createReport(int latE5, int lngE5) {
    // Builds a report on the spot from the current cell, Wi-Fi and provider, with request type,
    // search type and zoom of -1, so neither zoom nor search fields are written.
    SegmentType lm = LocationProvider.getInstance();
    LocationInfo locationInfo = parseLocationInfo(lm != null?lm.getProto():null);
    return buildReport(CellTowerInfo.current(), WifiAccessPoint.current(), locationInfo, -1, -1, null, lm, Config.getInstance().getClock().now(), -1, latE5, lngE5, null, false, null);
  }

}
