/*
 * Layer option with the fixed "__trafficview" id and a caller-chosen label and icon.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;

class TrafficViewOption extends Layer {
    TrafficViewOption(Context context, int labelResId, int icon) {
        super(context, "__trafficview", context.getString(labelResId), false, false, icon, false, 0);
    }
}
