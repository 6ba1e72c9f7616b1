package com.google.googlenav.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The menu's offers item opens the user's offers in the offers web app; map links stay out. */
@RunWith(RobolectricTestRunner.class)
public class OffersListTest {
  @Rule public final MapsApp app = new MapsApp();

  @After
  public void forgetDialog() {
    OfferDetailsDialogFactory.PRIMARY.dialog = null; // kept by the factory across starts
  }

  @Test
  public void theOffersItemShowsMyOffers() throws Exception {
    MapsActivity activity = app.start(null);
    MapsApp.pressMenuItem(activity, "offers");
    Dialog dialog = ShadowDialog.getLatestDialog();
    WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(System.getProperty("maps.server") + "/offers#myoffers",
        shadowOf(page).getLastLoadedUrl());
    // The page fills the dialog, not only its title (Robolectric's web view keeps no frame: its
    // measure tells).
    MapsApp.settle(() -> page.getMeasuredHeight() > 0);
    assertTrue(page.getMeasuredHeight() > dialog.getWindow().getDecorView().getHeight() / 2);
    assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "geo:0,0?q=x"));
    assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "geo:1,2"));
  }

  /** Closing the offers takes their details fragment out of the activity, so they open again. */
  @Test
  public void theOffersOpenAgainAfterTheyClosed() throws Exception {
    MapsActivity activity = app.start(null);
    assertTrue(MapsApp.pressMenuItem(activity, "offers"));
    Dialog offers = ShadowDialog.getLatestDialog();
    MapsApp.pressKey(offers.getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
    assertFalse(offers.isShowing());
    assertNull(activity.getFragmentManager().findFragmentById(R.id.offer_details_fragment));

    assertTrue(MapsApp.pressMenuItem(activity, "offers"));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }
}
