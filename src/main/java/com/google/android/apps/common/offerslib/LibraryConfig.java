package com.google.android.apps.common.offerslib;

import java.util.UUID;

/**
 * How the host app sets up the offers library: its id and version, texts, build flags, and the log
 * session (session id, source, log server URL) that OfferLogClient.updateSession takes.
 */
public class LibraryConfig {
  /** The offer log server; the setting (system property) offers.server points it elsewhere. */
  public static final String DEFAULT_SERVER_URL = "https://www.google.com/offers/mrpc";

  private final String appId;
  private final String appVersion;
  private final LibraryStrings strings;
  private final boolean debug;
  private final boolean dogfood;
  private final boolean logging;
  private final String sessionId = UUID.randomUUID().toString();

  public LibraryConfig(String appId, String appVersion, LibraryStrings strings, boolean debug,
      boolean dogfood, boolean logging) {
    this.appId = appId;
    this.appVersion = appVersion;
    this.strings = strings;
    this.debug = debug;
    this.dogfood = dogfood;
    this.logging = logging;
  }

  /** One id per library set-up (guess: the library's session is one initialization). */
  public String getSessionId() {
    return sessionId;
  }

  /** The app the logs come from. */
  public String getSource() {
    return appId;
  }

  public String getServerUrl() {
    return System.getProperty("offers.server", DEFAULT_SERVER_URL);
  }
}
