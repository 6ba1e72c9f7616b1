package wifi;

import android.net.wifi.ScanResult;

import lorleto.AddressProtos;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/**
 * Creates a ProtoBuf from a list of Wifi scan results.
 */
public class WifiScanProtoBuilder {
  /**
   * scanResults must hold ScanResult elements, otherwise the loop throws ClassCastException.
   * Entries whose BSSID does not parse are skipped.
   */
  public static ProtoBuf buildScanProto(
      List scanResults, long timestamp) {
    ProtoBuf proto = new ProtoBuf(AddressProtos.entryType);
    proto.setLong(1, timestamp);
    for (ScanResult wifiResult : (List<ScanResult>) scanResults) {
      String ssid = wifiResult.SSID;
      if (ssid.endsWith("_nomap")) {
        // Skip access points with SSIDs ending in _nomap.
        continue;
      }
      long bssid = parseBssid(wifiResult.BSSID);
      if (bssid == -1) {
        continue;
      }
      ProtoBuf accessPoint = new ProtoBuf(AddressProtos.fieldType);
      // Field 1 is left empty.
      accessPoint.setString(1, "");
      accessPoint.setLong(8, bssid);
      accessPoint.setInt(9, wifiResult.level);
      proto.addProtoBuf(2, accessPoint);
    }
    return proto;
  }

  /**
   * Returns a long representation of the BSSID by stripping out dashes and
   * colons and parsing the result as hex, or -1 if that fails.
   */
  public static long parseBssid(String str) {
    // Removing dashes also removes any minus sign, so a successful parse is never negative and -1
    // always means failure. For example, "00:1a:2b:3c:4d:5e" parses to 0x001A2B3C4D5E.
    String hex = str.replaceAll("[-:]", "");
    try {
      return Long.parseLong(hex, 16);
    } catch (NumberFormatException e) {
      return -1;
    }
  }
}
