package wifi;

/**
 * Called when the wifi settings screen has finished.
 */
public interface WifiCallback {
	/**
	 * Called each time the settings screen returns, whatever its result.
	 */
	void onFinished();
}
