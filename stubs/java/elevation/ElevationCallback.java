// Stand-in for the map renderer: gets the indoor floor outline the renderer loaded for a request.
package elevation;

import model.ElevationPath;

public interface ElevationCallback {
  void onElevationLoaded(ElevationPath path);
}
