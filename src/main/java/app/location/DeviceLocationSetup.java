package app.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.location.os.real.GlsLocationSource;
import com.google.googlenav.common.Config;

import java.util.ArrayList;
import java.util.List;

import wifi.DefaultWifiInfoProvider;
import wifi.WifiAccessPoint;

/**
 * Joins the device's location sources to the app at start: the my-location provider over the
 * platform's GPS fixes and the network-location library's fixes, and the wifi state that
 * location reports carry.
 */
public final class DeviceLocationSetup {
  private DeviceLocationSetup() {}

  /** Makes the app's {@link LocationProvider}; it starts delivering fixes on its onResume. */
  public static void install(Context context) {
    LocationManager locationManager = Config.getInstance().getLocationManager();
    List providers = new ArrayList();
    // GPS first: a later provider replaces it only with a newer or, within 11 s, better fix.
    providers.add(new GpsLocationProvider(context,
        new LocationManagerSource(locationManager, LocationManager.GPS_PROVIDER)));
    // Network fixes come from the bundled network-location library and its server.
    providers.add(new NetworkLocationProvider(context, new GlsLocationSource(context)));
    LocationProvider.setInstance(new LocationProvider(true, providers));
    WifiAccessPoint.setProvider(new DefaultWifiInfoProvider());
  }
}
