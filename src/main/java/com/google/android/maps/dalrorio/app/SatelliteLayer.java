/*
 * Non-dynamic, unselected, non-expandable layer named __satellite, using a resource label and the
 * satellite icon.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;

class SatelliteLayer extends Layer {
  SatelliteLayer(Context context) {
    super(context,
          "__satellite",
          context.getString(R.string.show_layer_name_satellite),
          false,
          false,
          R.drawable.layer_options_icon_satellite,
          false,
          0);
  }
}
