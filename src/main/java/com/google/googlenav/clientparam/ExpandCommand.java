package com.google.googlenav.clientparam;

/**
 * Client parameters of the offers (ClientParams holds the map's). The parameters the app fetches
 * carry no offers fields, so these are plain defaults.
 */
public final class ExpandCommand {
  private static final OfferParameters OFFER_PARAMETERS = new OfferParameters();
  private static final FeatureSwitcher FEATURE_SWITCHER = new FeatureSwitcher();

  private ExpandCommand() {
  }

  public static OfferParameters getOfferParameters() {
    return OFFER_PARAMETERS;
  }

  public static FeatureSwitcher getFeatureSwitcher() {
    return FEATURE_SWITCHER;
  }

  /** When and where the app looks for offers around the user. */
  public static class OfferParameters {
    /** Between two looks at the user's moves: one minute (ms). */
    public int getRefreshInterval() {
      return 60 * 1000;
    }

    /** How far (m) the user may move before an offer not shown yet is dropped: 1 km. */
    public long getRefreshPeriod() {
      return 1000;
    }

    /** Before the first check for offers: 30 seconds (ms). */
    public int getInitialCheckDelay() {
      return 30 * 1000;
    }

    /** The least location quality (LocationStatus) offers are looked for with: a rough fix. */
    public int getMinimumQuality() {
      return 1;
    }

    /** How far (m) the user must move before offers are looked for again: 500 m. */
    public long getMinimumDistance() {
      return 500;
    }
  }

  /** Server switches of features: offers are on. */
  public static class FeatureSwitcher {
    public boolean isOffersFeatureSwitcherEnabled() {
      return true;
    }
  }
}
