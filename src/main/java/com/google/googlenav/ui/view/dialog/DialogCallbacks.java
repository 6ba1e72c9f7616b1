package com.google.googlenav.ui.view.dialog;

/**
 * What an offers details dialog reports to the one who asked for it
 * (OfferDetailsDialogFactory.showDialog): its dismissal, cancel and back. Cancel and back default
 * to not handled.
 */
public interface DialogCallbacks {
  default void onDismiss(DetailsDialog dialog) {
  }

  default boolean onCancel(DetailsDialog dialog) {
    return false;
  }

  default boolean onBack(DetailsDialog dialog) {
    return false;
  }
}
