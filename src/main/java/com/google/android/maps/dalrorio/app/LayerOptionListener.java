/*
 * Callbacks MapLayersDialog reports to: onOptionToggled for ordinary layers, the Changed methods
 * for its special options, onClear for Clear.
 */
package com.google.android.maps.dalrorio.app;

public interface LayerOptionListener {
    void onClear();

    void onOptionToggled(Layer layer);

    void onSecondaryOptionChanged(boolean added);

    void onTrafficOptionChanged(boolean added);

    void onTrafficViewChanged(boolean added);

    void onBicycleOptionChanged(boolean added);
}
