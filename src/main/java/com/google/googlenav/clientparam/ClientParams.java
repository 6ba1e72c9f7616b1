package com.google.googlenav.clientparam;

import R.NavigationParameters;
import R.ParameterManager;

/**
 * Client parameters the map reads, taken from the navigation parameters that ParameterManager
 * holds (cached or fetched). A value the parameters leave unset (0) falls back to a plain default.
 */
public final class ClientParams {
  private static final ClientParams INSTANCE = new ClientParams();

  /** Default model zoom when the parameters give no minimum zoom: 0, the model shows at all zooms. */
  private static final int DEFAULT_ZOOM = 0;

  /** Default model request timeout when the parameters give none: 10 seconds. */
  private static final long DEFAULT_TIMEOUT_MS = 10000L;

  private ClientParams() {
  }

  public static ClientParams getInstance() {
    return INSTANCE;
  }

  /** The zoom from which the default map model shows: the parameters' minimum zoom. */
  public int getDefaultZoom() {
    int zoom = ParameterManager.getParameters().getMinZoom();
    return zoom > 0 ? zoom : DEFAULT_ZOOM;
  }

  /**
   * Whether map models fade in. The parameters carry no such field; models appear at once (false),
   * as the renderer's default model config does.
   */
  public boolean isAnimated() {
    return false;
  }

  /** How long a map model request may take, in milliseconds: the parameters' timeout seconds. */
  public long getTimeout() {
    NavigationParameters params = ParameterManager.getParameters();
    int seconds = params.getTimeoutSeconds();
    return seconds > 0 ? seconds * 1000L : DEFAULT_TIMEOUT_MS;
  }

  // The parameters carry no prefetch fields; these are the plain defaults the prefetch service
  // works with.

  /** Offline map areas are on. */
  public boolean isOfflineMapsEnabled() {
    return true;
  }

  /** After how long without a network the prefetched areas and tiles are dropped: two weeks. */
  public long getLongOfflineThreshold() {
    return 14 * 24 * 60 * 60 * 1000L;
  }

  /** Whether the server allows offline map areas: yes. */
  public boolean isOfflineMapsAllowed() {
    return true;
  }

  /** The least time between automatic prefetches: one day. */
  public long getPrefetchInterval() {
    return 24 * 60 * 60 * 1000L;
  }

  /** Most tiles one offline area may fetch: as many as an area may hold (6000). */
  public int getOfflineMapTileQuota() {
    return 6000;
  }

  /** Most tiles one automatic prefetch may fetch. */
  public int getPrefetchTileQuota() {
    return 2000;
  }

  /** The pause between two batches of an offline area download, in milliseconds. */
  public long getOfflineMapDelay() {
    return 200L;
  }

  /** Whether panorama photos passed in from another app may be uploaded: the server allows it. */
  public boolean isPanoramaPhotoUploadEnabled() {
    return true;
  }
}
