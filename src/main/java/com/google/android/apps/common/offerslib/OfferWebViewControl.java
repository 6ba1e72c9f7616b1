/*
 * Loads offer pages in a hybrid web view and stops one kind of map link from loading. Every other
 * URL is handled by the base control.
 */
package com.google.android.apps.common.offerslib;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

import com.google.commerce.wireless.topiary.HybridWebView;
import com.google.commerce.wireless.topiary.HybridWebViewConfig;
import com.google.commerce.wireless.topiary.HybridWebViewControl;
import com.google.commerce.wireless.topiary.HybridWebViewListener;

class OfferWebViewControl
  extends HybridWebViewControl
{
  final OfferDetailsFragment fragment;

  public OfferWebViewControl(OfferDetailsFragment paramOfferDetailsFragment, Context paramContext, Account paramAccount, HybridWebViewConfig paramConfig, HybridWebViewListener paramListener)
  {
    super(paramContext, paramAccount, paramConfig, paramListener);
    this.fragment = paramOfferDetailsFragment;
  }

  // "geo:0,0?q" links are reported as handled so they are never loaded.
  @Override
  public boolean shouldOverrideUrlLoading(HybridWebView paramHybridWebView, String paramString)
  {
    // The null check comes first, so a null URL goes to the base class. The test is a prefix
    // match, so "geo:0,0?q=cafe" is caught while "geo:1,2" is passed on.
    if ((paramString != null) && (paramString.startsWith("geo:0,0?q")))
    {
      Log.d("OfferDetailsFragment", "Ignoring loading of URL: " + paramString);
      return true;
    }
    return super.shouldOverrideUrlLoading(paramHybridWebView, paramString);
  }
}
