package platform;

/** The browser user agent of this device, which the app's requests to the server carry. */
public class UserAgentPreference {
  private volatile String userAgent;

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  public String getUserAgent() {
    return userAgent;
  }
}
