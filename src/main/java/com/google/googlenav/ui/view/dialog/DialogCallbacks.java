package com.google.googlenav.ui.view.dialog;

/** The options a caller gives an offers details dialog (OfferDetailsDialogFactory.showDialog). */
public interface DialogCallbacks {
}
