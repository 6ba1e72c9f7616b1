package wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Requests Wifi scans and notifies a listener when results are ready.
 */
public class WifiScanRequester {

	private final Context context;
	final WifiManager wifiManager;
	final ScanListener listener;
	final int maxScans;
	private final ScanResultsReceiver receiver;
	/**
	 * Prevents registering the receiver twice and unregistering it when it is not registered.
	 * Android rejects the second case with an exception.
	 */
	private boolean scanning = false;
	/**
	 * Counts across runs. Neither startScan nor stopScan resets it.
	 */
	int scanCount = 0;

	public WifiScanRequester(
			Context context, WifiManager wifiManager, ScanListener listener, int maxScans) {
		this.context = context;
		this.wifiManager = wifiManager;
		this.listener = listener;
		this.maxScans = maxScans;
		this.receiver = new ScanResultsReceiver(this);
	}

	/**
	 * Requests a Wifi scan. Will request up to {@code maxScans} Wifi scans,
	 * notifying the listener every time a scan result is ready.
	 */
	public void startScan() {
		if (!scanning) {
			scanning = true;
			context.registerReceiver(receiver,
					new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			// The receiver is registered before the scan starts, so the results broadcast cannot
			// arrive unheard.
			wifiManager.startScan();
		}
	}

	public void stopScan() {
		if (scanning) {
			scanning = false;
			context.unregisterReceiver(receiver);
		}
	}
}
