package com.google.android.apps.common.offerslib;

import android.accounts.Account;
import android.content.Context;

/** The offer details screen of the offers library; initialize sets up the library for an account. */
public class OfferDetailsFragment {
  private static Context context;
  private static LibraryConfig config;
  private static Account account;

  /** Sets the library up (again, on an account change) with the host's config and account. */
  public static synchronized void initialize(Context context, LibraryConfig config, Account account) {
    OfferDetailsFragment.context = context.getApplicationContext();
    OfferDetailsFragment.config = config;
    OfferDetailsFragment.account = account;
  }
}
