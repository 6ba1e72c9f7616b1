/*
 * A map layer option with the fixed "__bicycle" id, the bicycle label and icon; its flags are
 * cleared and only flag 3 is set.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;

class BicycleOption extends Layer {
    BicycleOption(Context context) {
        super(context, "__bicycle", context.getString(R.string.bicycle_layer_name), false, false, R.drawable.ic_bicycle, false, 0);
        clearFlags();
        setFlag(3);
    }
}
