/*
 * Click handler for the layers dialog's Clear button that hands the tap to
 * MapLayersDialog.onClearClicked, which notifies the listener and dismisses.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final MapLayersDialog dialog;

    ClearClickListener(MapLayersDialog mapLayersDialog) {
        this.dialog = mapLayersDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.onClearClicked();
    }
}
