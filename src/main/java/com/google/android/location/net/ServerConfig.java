/*
 * Holds the server URL and the identity strings gathered by a builder; the constructor copies the
 * builder's five fields into final fields, of which only the URL has a getter.
 */
package com.google.android.location.net;

/** Where and as whom the location library talks to its server. */
public class ServerConfig {
  private final String url;
  private final String service;
  private final String version;
  private final String platform;
  private final String client;

  ServerConfig(ServerConfigBuilder builder) {
    url = builder.url;
    service = builder.service;
    version = builder.version;
    platform = builder.platform;
    client = builder.client;
  }

  public String getUrl() {
    return url;
  }

  public static class ServerConfigBuilder {
    String url;
    String service;
    String version;
    String platform;
    String client;

    public void setUrl(String url) {
      this.url = url;
    }

    public void setService(String service) {
      this.service = service;
    }

    public void setVersion(String version) {
      this.version = version;
    }

    public void setPlatform(String platform) {
      this.platform = platform;
    }

    public void setClient(String client) {
      this.client = client;
    }

    /**
     * Each call makes a new config from the builder's current values; a setter never called leaves
     * its field null.
     */
    public ServerConfig build() {
      return new ServerConfig(this);
    }
  }
}
