/*
 * Callbacks for a view being dismissed or a route option being chosen.
 */
package com.google.android.maps.dalrorio.app;

import directions.LayerOption;

public interface ViewEventListener {
   void onDismiss();

   void onRouteSelected(LayerOption selection);
}
