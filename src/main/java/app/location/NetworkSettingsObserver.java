package app.location;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Updates a {@link LocationProvider}'s online state when the network settings change.
 */
class NetworkSettingsObserver extends ContentObserver {
  private final LocationProvider provider;

  NetworkSettingsObserver(LocationProvider provider, Handler handler) {
    super(handler);
    this.provider = provider;
  }

  @Override
  public void onChange(boolean selfChange) {
    provider.updateNetworkState();
  }
}
