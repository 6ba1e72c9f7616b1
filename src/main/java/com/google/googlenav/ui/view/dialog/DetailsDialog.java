package com.google.googlenav.ui.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.offers.DialogFactory;
import com.google.googlenav.ui.view.android.ViewDialog;
import com.google.googlenav.ui.MapContext;

/**
 * The offers' details dialog over the maps screen: a titled dialog whose layout holds the offer
 * details fragment. Its factory is told when it closes.
 */
public class DetailsDialog extends Dialog implements ViewDialog {
  private final MapsActivity activity;
  private final int layoutId;
  private final DialogCallbacks options;

  private DetailsDialog(MapsActivity activity, String title, int layoutId,
      final DialogFactory factory, DialogCallbacks options) {
    super(activity);
    this.activity = activity;
    this.layoutId = layoutId;
    this.options = options;
    setTitle(title);
    setOnDismissListener(dialog -> {
      factory.onDialogClosed(this);
      if (options != null) {
        options.onDismiss(this);
      }
    });
    setOnCancelListener(dialog -> {
      if (options != null) {
        options.onCancel(this);
      }
    });
  }

  public static DetailsDialog create(String title, int layoutId, DialogFactory factory,
      DialogCallbacks options) {
    return new DetailsDialog(MapsActivity.getMapsActivity(MapContext.getInstance().getContext()),
        title, layoutId, factory, options);
  }

  /** Back goes to the caller first; unhandled, it closes the dialog. */
  @Override
  public void onBackPressed() {
    if (options == null || !options.onBack(this)) {
      super.onBackPressed();
    }
  }

  /**
   * Shows the offers of a place (its cards) from the given one. The details fragment shows the
   * offers web app page of the activity's intent; the place and card are not handed to it.
   */
  public void show(FriendRecord place, int card) {
    show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutId);
    // The offers web app's page fills the dialog (a wrapped window leaves only its title).
    getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
  }

  /** The maps activity's fragments, the offer details fragment among them once shown. */
  public FragmentManager getFragmentManager() {
    return activity.getSupportFragmentManager();
  }

  /** The offer details fragment the layout put in the activity, or null before it showed. */
  public OfferDetailsFragment getOfferDetailsFragment() {
    return (OfferDetailsFragment) activity.getFragmentManager()
        .findFragmentById(R.id.offer_details_fragment);
  }

  /** A business the offer names: its details show over the maps screen. */
  public void showBusinessDetails(String placeId, boolean insitu) {
    activity.startBusinessDetailsLayer(placeId, insitu);
  }
}
