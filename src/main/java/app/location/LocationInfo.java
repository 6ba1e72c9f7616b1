/*
 * Immutable pairing of a location proto with the Wi-Fi access points captured alongside it, read
 * by GlsLocationReport when it appends location and scan entries to a report.
 */
package app.location;

import wifi.WifiAccessPoint;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public final class LocationInfo {
  private final ProtoBuf proto;
  private final WifiAccessPoint[] wifiEntries;

  LocationInfo(ProtoBuf proto, WifiAccessPoint[] wifiEntries) {
    this.proto = proto;
    this.wifiEntries = wifiEntries;
  }

  public ProtoBuf getProto() {
    return this.proto;
  }

  public WifiAccessPoint[] getWifiEntries() {
    return this.wifiEntries;
  }

  @Override
  public String toString() {
    return "LocationInfo[location=" + this.proto + ", wifiInfo=" + WifiAccessPoint.describeAll(this.wifiEntries) + "]";
  }

}
