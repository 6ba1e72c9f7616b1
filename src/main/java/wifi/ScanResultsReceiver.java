package wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Receives Wifi scan results and requests further scans until the limit is
 * reached, then stops scanning.
 */
class ScanResultsReceiver extends BroadcastReceiver {

	final WifiScanRequester scanner;

	ScanResultsReceiver(WifiScanRequester scanner) {
		this.scanner = scanner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Reads the latest results from WifiManager and ignores the intent's extras.
		List scanResults = scanner.wifiManager.getScanResults();
		scanner.listener.onScanResults(scanResults);
		scanner.scanCount++;
		// With maxScans 3 the listener runs three times and scanning stops after the third. A
		// maxScans of 1 or less stops after the first.
		if (scanner.scanCount < scanner.maxScans) {
			scanner.wifiManager.startScan();
		} else {
			scanner.stopScan();
		}
	}
}
