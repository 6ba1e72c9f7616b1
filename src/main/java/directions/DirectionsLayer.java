package directions;

import com.google.googlenav.ui.MapOverlay;
import com.google.googlenav.ui.UiController;

import app.ui.controls.MapLayer;
import geo.LatLng;
import route.Route;

import java.util.List;

/**
 * The directions layer (type 1) over the map: the route found, drawn as a line along its path.
 * Its actions go to the directions screen.
 */
public class DirectionsLayer extends MapLayer {
  /** The route line's colour and width. */
  private static final int COLOR = 0xFF2A4568;
  private static final int WIDTH = 5;

  private final DirectionsWizard wizard;
  private MapOverlay[] overlays;

  public DirectionsLayer(UiController controller, DirectionsWizard wizard) {
    super(controller, new map.Projection(controller.getMapController()),
        controller.getMapController(), null, null);
    this.wizard = wizard;
  }

  @Override
  public int getLayerType() {
    return 1;
  }

  /** Shows a route's path. */
  public void setRoute(Route route) {
    List<LatLng> path = route.getPath();
    overlays = new MapOverlay[] {
        new map.Route(path.toArray(new LatLng[path.size()]), COLOR, WIDTH)};
  }

  @Override
  public MapOverlay[] getOverlays() {
    return overlays;
  }

  @Override
  public void clearOverlays(boolean force) {
    overlays = null;
  }

  /** The directions menu: restart directions (action 236), refresh, map mode, back. */
  @Override
  public int getMenuResource() {
    return com.google.android.apps.maps.R.menu.directions_start;
  }

  /** Restart (236) opens the directions entry again; other actions go to the directions screen. */
  @Override
  public boolean handleAction(int action, int arg, Object data) {
    if (action == 236) {
      wizard.showEntry();
      return true;
    }
    return wizard.handleAction(action, arg, data);
  }
}
