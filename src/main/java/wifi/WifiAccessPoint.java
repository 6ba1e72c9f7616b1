/*
 * Wifi access point record with a static front end over a pluggable WifiInfoProvider. The static
 * lookups delegate to the provider and fall back to a shared empty record when none is set.
 * openSettings and isWifiEnabled throw instead when there is no provider. Instances convert to two
 * ProtoBuf forms: an address form built from the IP address and band, and a scan form built from
 * the SSID, BSSID, signal level and timestamp.
 */
package wifi;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import attributes.AttributeSet;

import text.StringFormat;

import lorleto.AddressProtos;
import lorleto.ResponseProtos;

import java.util.Date;

public class WifiAccessPoint {

	/**
	 * Starts true before any provider is set; only setProvider(null) or clearConfigured turns it
	 * off.
	 */
	private static boolean configured = true;
	private static WifiInfoProvider provider;

	public static boolean isConfigured() {
		return configured;
	}

	static void clearConfigured() {
		configured = false;
	}

	/**
	 * A null provider leaves configured false, so openSettings and isWifiEnabled throw until a
	 * provider is set again.
	 */
	public static void setProvider(WifiInfoProvider provider) {
		configured = true;
		if (provider == null) {
			clearConfigured();
		}
		WifiAccessPoint.provider = provider;

		if (ThreadUtil.isMainThread()) {
			current();
		}
	}

	private final String bssid;
	private final String ssid;
	private final int linkSpeed;
	private final int band;
	private final int signalLevel;
	private final String macAddress;
	private final String ipAddress;
	private AttributeSet attributes;
	private long timestamp;
	private static WifiAccessPoint emptyInfo;

	public WifiAccessPoint(String bssid, String ssid, int linkSpeed, int band,
			int signalLevel, String macAddress, String ipAddress,
			long timestamp) {
		this.bssid = bssid;
		this.ssid = ssid;
		this.linkSpeed = linkSpeed;
		this.band = band;
		this.signalLevel = signalLevel;
		this.macAddress = macAddress;
		this.ipAddress = ipAddress;
		this.attributes = AttributeSet.create();
		this.timestamp = timestamp;
	}

	/**
	 * Timestamps the record with the configured clock at construction.
	 */
	public WifiAccessPoint(String bssid, String ssid, int linkSpeed, int band,
			int signalLevel, String macAddress, String ipAddress) {
		this(bssid, ssid, linkSpeed, band, signalLevel, macAddress, ipAddress,
				Config.getInstance().getClock().currentTimeMillis());
	}

	/**
	 * Returns the current Wifi info, or an "empty" Wifi info if no provider is
	 * set.
	 */
	public static WifiAccessPoint current() {
		if (provider == null) {
			return empty();
		} else {
			return provider.getCurrent();
		}
	}

	/**
	 * Returns all of the currently known Wifi access points, or an "empty" Wifi
	 * info INSIDE of an array if no provider is set.
	 */
	public static WifiAccessPoint[] all() {
		if (provider == null) {
			return new WifiAccessPoint[] { WifiAccessPoint.empty() };
		} else {
			return provider.getAll();
		}
	}

	/**
	 * Returns an empty info that's returned when no provider is set.
	 */
	public static WifiAccessPoint empty() {
		// Created on first use and then shared, so its timestamp is the time of that first call.
		if (emptyInfo == null) {
			emptyInfo = new WifiAccessPoint(null, null, -1, -1, -1, null, null);
		}
		return emptyInfo;
	}

	public boolean hasBssid() {
		return bssid != null && !bssid.equals("00-00-00-00-00-00");
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		WifiAccessPoint other = (WifiAccessPoint) obj;
		// Link speed, band, signal, addresses and timestamp take no part in equality or hashing.
		return bssid.equals(other.bssid) &&
				ssid.equals(other.ssid) &&
				attributes.equals(other.attributes);
	}

	@Override
	public int hashCode() {
		// Combines the same three fields as equals, with multiplier 29.
		return bssid.hashCode() * 29 * 29 +
				ssid.hashCode() * 29 +
				attributes.hashCode();
	}

	/**
	 * Returns the raw bssid string for this Wifi access point.
	 */
	public String getBssid() {
		return bssid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String toString() {
		return "WifiInfo[bssid=" + bssid + ", ssid=" + ssid + ", signalLevel=" + signalLevel + ", timestamp=" +
				new Date(timestamp) + "]";
	}

	/**
	 * Null entries print as "null" through String.valueOf; two entries give "[WifiInfo[...],
	 * WifiInfo[...]]".
	 */
	public static String describeAll(WifiAccessPoint[] wifis) {
		StringBuilder builder = new StringBuilder();
		builder.append("[");
		for (int i = 0; i < wifis.length; i++) {
			if (i != 0) {
				builder.append(", ");
			}
			builder.append(String.valueOf(wifis[i]));
		}
		return builder.append("]").toString();
	}

	/**
	 * Returns ProtoBuf representing this access point, or null if both its IP
	 * address and band are unknown.
	 */
	public ProtoBuf toAddressProto() {
		boolean hasError = false;
		boolean noIpAddress = true;
		ProtoBuf accessPoint = new ProtoBuf(ResponseProtos.legType);
		if (!StringFormat.isEmpty(ipAddress)) {
			accessPoint.setString(2, ipAddress);
			noIpAddress = false;
		}
		if (band != -1) {
			accessPoint.setInt(3, band);
		} else {
			hasError = noIpAddress;
		}
		return hasError ? null : accessPoint;
	}

	/**
	 * Returns a ProtoBuf holding this access point and its timestamp.
	 */
	public ProtoBuf toScanProto() {
		// The inner proto is nested as field 2 of an outer proto whose field 1 holds the
		// timestamp.
		ProtoBuf accessPoint = new ProtoBuf(AddressProtos.fieldType);
		accessPoint.setString(2, ssid);
		accessPoint.setString(1, bssid);
		accessPoint.setInt(4, signalLevel);
		ProtoBuf field = new ProtoBuf(AddressProtos.entryType);
		field.setLong(1, timestamp);
		field.setProtoBuf(2, accessPoint);
		return field;
	}

	public static void openSettings(WifiCallback callback) {
		if (!configured || provider == null) {
			throw new IllegalArgumentException("Wifi info must have been configured to call this.");
		}
		provider.openSettings(callback);
	}

	public static boolean isWifiEnabled() {
		if (!configured || provider == null) {
			throw new IllegalArgumentException("Wifi info must have been configured to call this.");
		}
		return provider.isWifiEnabled();
	}
}
