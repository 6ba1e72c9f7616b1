package com.google.android.maps.dalrorio.app;

import android.view.View;

/**
 * Closes the dialog from its close_chooser button without notifying the listener.
 */
class DismissClickListener2 implements View.OnClickListener {
    final MapLayersDialog dialog;

    DismissClickListener2(MapLayersDialog mapLayersDialog) {
        this.dialog = mapLayersDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
