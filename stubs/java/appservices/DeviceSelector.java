// Stands in for the app services library's device selector (the devices a destination can be
// sent to): set up once with the app's loader factory, then attached to its container view.
package appservices;

import android.view.View;

import loader.LoaderFactory;

public class DeviceSelector {
  private static DeviceSelector instance;

  private final LoaderFactory loaderFactory;
  private View container;

  private DeviceSelector(LoaderFactory loaderFactory) {
    this.loaderFactory = loaderFactory;
  }

  public static void initialize(LoaderFactory loaderFactory, Object options) {
    instance = new DeviceSelector(loaderFactory);
  }

  public static DeviceSelector getInstance() {
    return instance;
  }

  public void attach(View container, Object listener) {
    this.container = container;
  }
}
