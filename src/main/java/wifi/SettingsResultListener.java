/*
 * Listener for the wifi settings screen: any result, whatever its codes, just calls the optional
 * callback's onFinished.
 */
package wifi;

import android.content.Intent;

import com.google.googlenav.android.ItemClickListener;

class SettingsResultListener implements ItemClickListener {

	final DefaultWifiInfoProvider owner;
	final WifiCallback callback;


	SettingsResultListener(DefaultWifiInfoProvider owner, WifiCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public int getRequestCode() {
		return 10;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callback != null) {
			callback.onFinished();
		}
	}
}
