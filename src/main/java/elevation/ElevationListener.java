package elevation;

import java.util.List;

/** Hears the answer of an elevation request. */
public interface ElevationListener {

  /** The elevations came: one ElevationSample per requested position, in order. */
  void onElevationsLoaded(List samples);

  /** The request failed. */
  void onError();
}
