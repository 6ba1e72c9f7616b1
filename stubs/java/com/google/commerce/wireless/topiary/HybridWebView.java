// Stand-in for the commerce web library's hybrid web view (topiary): a plain android WebView.
package com.google.commerce.wireless.topiary;

import android.content.Context;
import android.webkit.WebView;

public class HybridWebView extends WebView {
  public HybridWebView(Context context) {
    super(context);
  }
}
