/*
 * Reads wifi state from the Android WifiManager on every call, with no caching. getCurrent builds
 * the connected access point from the connection info, taking signal level and band from the
 * matching scan result. getAll puts that access point first and appends other scanned networks.
 * openSettings starts the system wifi settings through the app launcher, with a
 * SettingsResultListener reporting back to the caller's callback.
 */
package wifi;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import text.StringFormat;

import com.google.googlenav.android.AndroidLauncher;
import com.google.googlenav.common.Config;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Default implementation for a {@link WifiInfoProvider} that fetches wifi
 * information from the Android Wifi API.
 */
public class DefaultWifiInfoProvider implements WifiInfoProvider {

	@Override
	public WifiAccessPoint getCurrent() {
		WifiManager wifiManager = (WifiManager) Config.getInstance().getContext()
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null || StringFormat.isEmpty(wifiInfo.getBSSID())) {
			// If no bssid, don't bother with the rest. We're not currently
			// connected to wifi.
			return WifiAccessPoint.empty();
		}
		final String bssid = wifiInfo.getBSSID();
		final String ssid = wifiInfo.getSSID();
		final int linkSpeed = wifiInfo.getLinkSpeed();
		final String macAddress = wifiInfo.getMacAddress();
		final String ipAddress = ipAddressFromInt(wifiInfo.getIpAddress());
		// Both stay -1 unless the latest scan has a result with the connected BSSID; the first
		// match wins.
		int signalLevel = -1;
		int band = -1;
		List<ScanResult> scanResults = wifiManager.getScanResults();
		ScanResult currentScanResult = null;
		if (scanResults != null) {
			for (int i = 0; i < scanResults.size(); i++) {
				if (scanResults.get(i).BSSID != null
						&& scanResults.get(i).BSSID.equals(bssid)) {
					currentScanResult = scanResults.get(i);
					break;
				}
			}
		}
		if (currentScanResult != null) {
			signalLevel = currentScanResult.level;
			band = bandFromFrequency(currentScanResult.frequency);
		}
		return new WifiAccessPoint(bssid, ssid, linkSpeed, band, signalLevel,
				macAddress, ipAddress);
	}

	@Override
	public WifiAccessPoint[] getAll() {
		WifiManager wifiManager = (WifiManager) Config.getInstance().getContext()
				.getSystemService(Context.WIFI_SERVICE);
		final WifiAccessPoint current = getCurrent();
		List<ScanResult> list = wifiManager.getScanResults();
		WifiAccessPoint[] result = null;
		if (list != null && list.size() > 0) {
			// Holds at most 25 entries. Slot 0 is always the current access point, even when it is
			// the empty one or missing from the scan.
			int totalCount = Math.min(list.size(), 25);
			result = new WifiAccessPoint[totalCount];
			result[0] = current;
			if (list.size() == 1) {
				// Only the current nearby. Just return that.
				return result;
			}
			// Entries with a null BSSID or the current BSSID are skipped, and the loop stops once
			// the array is full. Scanned entries have no link speed, band, MAC or IP, and they
			// share the current access point's timestamp.
			int currentIndex = 1;
			for (int i = 0; i < list.size(); i++) {
				ScanResult scanResult = list.get(i);
				String bssid = scanResult.BSSID;
				// Make sure to exclude the current WifiAccessPoint from this
				// list.
				if (bssid != null && !bssid.equals(current.getBssid())) {
					String ssid = scanResult.SSID;
					int signalLevel = scanResult.level;
					result[currentIndex] = new WifiAccessPoint(bssid, ssid, -1,
							-1, signalLevel, null, null, current.getTimestamp());
					currentIndex++;
					if (currentIndex == result.length) {
						break;
					}
				}
			}
		}
		// An empty or missing scan list gives a one-element array holding the empty access point,
		// as WifiAccessPoint.all does without a provider.
		if (result == null) {
			result = new WifiAccessPoint[] { WifiAccessPoint.empty() };
		}
		return result;
	}

	/**
	 * Frequency is in MHz: 5180 maps to 0, 2437 maps to 2, and anything outside both ranges maps
	 * to -1.
	 */
	private int bandFromFrequency(int frequency) {
		if (frequency >= 5000 && frequency <= 6000) {
			return 0;
		} else if (frequency >= 2412 && frequency <= 2472) {
			return 2;
		}
		return -1;
	}

	/**
	 * The low byte becomes the first octet. Example: 0x0100A8C0 gives the bytes C0, A8, 00, 01,
	 * which is 192.168.0.1.
	 */
	private String ipAddressFromInt(int val) {
		int d1 = val;
		int d2 = (val >> 8);
		int d3 = (val >> 16);
		int d4 = (val >> 24);
		try {
			final InetAddress inetAddress =
					InetAddress.getByAddress(new byte[] {
							(byte) d1, (byte) d2, (byte) d3, (byte) d4});
			return inetAddress.getHostAddress();
		} catch (UnknownHostException e) {
			return null;
		}
	}

	@Override
	public void openSettings(final WifiCallback callback) {
		Config.getInstance().getContext();
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		AndroidLauncher.getInstance().startActivityForResult(intent, new SettingsResultListener(this,
				callback));
	}

	@Override
	public boolean isWifiEnabled() {
		WifiManager wifiManager = (WifiManager) Config
				.getInstance()
				.getContext()
				.getSystemService(Context.WIFI_SERVICE);
		int wifiState = wifiManager.getWifiState();
		// Also true while wifi is still turning on.
		return wifiState == WifiManager.WIFI_STATE_ENABLED
				|| wifiState == WifiManager.WIFI_STATE_ENABLING;
	}
}
