/*
 * Click handler for the close image in the layers dialog; it only dismisses the dialog, so no
 * layer listener callback fires.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;

class CloseChooserClickListener implements View.OnClickListener {
    final MapLayersDialog dialog;

    CloseChooserClickListener(MapLayersDialog mapLayersDialog) {
        this.dialog = mapLayersDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
