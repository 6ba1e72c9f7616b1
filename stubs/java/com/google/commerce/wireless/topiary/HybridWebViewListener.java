// Stand-in for the commerce web library's web view listener (topiary): told when a page has loaded.
package com.google.commerce.wireless.topiary;

public interface HybridWebViewListener {
  void onPageLoaded(String url);
}
