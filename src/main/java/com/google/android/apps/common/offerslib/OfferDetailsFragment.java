package com.google.android.apps.common.offerslib;

import android.accounts.Account;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.commerce.wireless.topiary.HybridWebViewConfig;

/**
 * The offer details screen of the offers library: the offers web app's page in a web view.
 * initialize sets up the library for an account.
 */
public class OfferDetailsFragment extends Fragment {
  private static Context context;
  private static LibraryConfig config;
  private static Account account;

  /** Sets the library up (again, on an account change) with the host's config and account. */
  public static synchronized void initialize(Context context, LibraryConfig config, Account account) {
    OfferDetailsFragment.context = context.getApplicationContext();
    OfferDetailsFragment.config = config;
    OfferDetailsFragment.account = account;
  }

  /**
   * The offers web app's address: the setting (system property) offers.webapp, else the offers
   * pages of the app's server.
   */
  static String getWebAppUrl() {
    return System.getProperty("offers.webapp",
        com.google.googlenav.AsyncTasks.getServerUrl() + "/offers");
  }

  /** The page that the host activity's intent names (see show). */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
    return show(getActivity(), getActivity().getIntent());
  }

  /**
   * The offers web app's page: the offer the intent names (offer_id), a scanned code
   * (SCAN_RESULT), a page (page_name), else the user's offers.
   */
  View show(Context host, Intent intent) {
    String base = getWebAppUrl();
    OfferWebViewControl control = new OfferWebViewControl(this, host, account,
        new HybridWebViewConfig(base), null);
    String url;
    if (intent.hasExtra("offer_id")) {
      url = OffersWebHelper.buildOfferUrl(intent, base, false);
    } else if (intent.hasExtra("SCAN_RESULT")) {
      url = OffersWebHelper.scanResultUrl(intent, base);
    } else if (intent.hasExtra("page_name")) {
      url = OffersWebHelper.pageUrl(intent, base);
    } else {
      url = OffersWebHelper.myOffersUrl(base);
    }
    control.loadUrl(url);
    return control.getWebView();
  }
}
