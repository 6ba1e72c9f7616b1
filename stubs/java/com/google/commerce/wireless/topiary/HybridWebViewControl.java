// Stand-in for the commerce web library's web view control (topiary): makes the hybrid web view,
// loads pages of the web app into it and asks shouldOverrideUrlLoading before a link is followed.
package com.google.commerce.wireless.topiary;

import android.accounts.Account;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HybridWebViewControl {
  private final Context context;
  private final Account account;
  private final HybridWebViewConfig config;
  private final HybridWebViewListener listener;
  private HybridWebView webView;

  public HybridWebViewControl(Context context, Account account, HybridWebViewConfig config,
      HybridWebViewListener listener) {
    this.context = context;
    this.account = account;
    this.config = config;
    this.listener = listener;
  }

  /** The web view (made on first use). */
  public HybridWebView getWebView() {
    if (webView == null) {
      webView = new HybridWebView(context);
      webView.setWebViewClient(new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          return HybridWebViewControl.this.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
          if (listener != null) {
            listener.onPageLoaded(url);
          }
        }
      });
    }
    return webView;
  }

  public HybridWebViewConfig getConfig() {
    return config;
  }

  public Account getAccount() {
    return account;
  }

  /** Loads a page of the web app. */
  public void loadUrl(String url) {
    getWebView().loadUrl(url);
  }

  /** Whether the control keeps a link from loading; the plain control loads every link. */
  public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
    return false;
  }
}
