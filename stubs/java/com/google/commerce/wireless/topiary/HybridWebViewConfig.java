// Stand-in for the commerce web library's web view settings (topiary): the web app's base URL.
package com.google.commerce.wireless.topiary;

public class HybridWebViewConfig {
  private final String baseUrl;

  public HybridWebViewConfig(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public String getBaseUrl() {
    return baseUrl;
  }
}
