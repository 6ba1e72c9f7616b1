package com.google.android.maps.dalrorio.app;

import android.os.Bundle;

/** Given the search data bundle once it is ready. */
interface BundleListener {
  void onBundle(Bundle data);
}
