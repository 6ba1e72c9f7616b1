/*
 * Receives each raw batch of scan results that ScanResultsReceiver fetches.
 */
package wifi;

import java.util.List;

public interface ScanListener {
	@SuppressWarnings("unchecked")
	void onScanResults(List results);
}
