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
}
