/*
 * Shows a details dialog built from this factory's layout resource and reuses one dialog per
 * factory until that dialog reports it was closed. After showing, and after a close that carries
 * an offer details fragment, it calls popFragmentStack on the map activity's support fragment
 * manager. PRIMARY and SECONDARY are shared instances that differ only in layout id.
 */
package com.google.googlenav.offers;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.android.apps.common.offerslib.OfferDetailsFragment;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidGmmApplication;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.dialog.DetailsDialog;
import com.google.googlenav.ui.view.dialog.DialogCallbacks;

/**
 * {@link DialogFactory} implementation that provides the basic plumbing for
 * displaying Google Offer-specific dialogs to users.
 */
public class OfferDetailsDialogFactory implements DialogFactory {

  public static final OfferDetailsDialogFactory PRIMARY =
      new OfferDetailsDialogFactory(2130968840);

  public static final OfferDetailsDialogFactory SECONDARY =
      new OfferDetailsDialogFactory(2130968839);

  /**
   * The details dialog instance associated with this factory, if it has been
   * created.
   */
  DetailsDialog dialog = null;

  private final int layoutId;

  OfferDetailsDialogFactory(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public DetailsDialog showDialog(DialogCallbacks options) {
    // A dialog is created only on the first call or after onDialogClosed cleared it. Later calls
    // reshow the cached instance and ignore the new callbacks.
    if (dialog == null) {
      dialog = createDialog(options);
    }
    dialog.show();
    popFragmentStack();
    return dialog;
  }

  protected DetailsDialog createDialog(DialogCallbacks options) {    
    return DetailsDialog.create(Strings.get(797), layoutId,
        this, options);
  }

  @Override
  public void onDialogClosed(DetailsDialog closedDialog) {
    FragmentManager fragmentManager = closedDialog.getFragmentManager();
    OfferDetailsFragment offers = closedDialog.getOfferDetailsFragment();

    // Without an offer details fragment, neither the fragment transaction nor popFragmentStack
    // runs.
    if (offers != null) {
      FragmentTransaction transaction = fragmentManager.a();
      transaction.a(offers);
      transaction.b();
      popFragmentStack();
    }
    // Only the cached dialog is cleared. A different closed dialog leaves the cache intact.
    if (dialog == closedDialog) {
      dialog = null;
    }
  }

  public void popFragmentStack() {
    Context context = MapContext.getInstance().getContext();

    // When the map context is the application object, the activity is looked up through it.
    // Otherwise the context itself must be a FragmentActivity, or the cast fails.
    FragmentActivity activity =
        context instanceof AndroidGmmApplication ?
            MapsActivity.getMapsActivity(MapContext.getInstance().getContext())
              : (FragmentActivity) MapContext.getInstance().getContext();
    activity.getSupportFragmentManager().b();
  }
}
