/*
 * Source behind WifiAccessPoint's static methods, installed through setProvider.
 */
package wifi;

/**
 * Supplies wifi information.
 */
public interface WifiInfoProvider {
	WifiAccessPoint getCurrent();
	WifiAccessPoint[] getAll();
	void openSettings(WifiCallback callback);
	boolean isWifiEnabled();
}
