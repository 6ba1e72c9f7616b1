package app.ui.controls;

import app.map.view.MapController;
import com.google.googlenav.FriendDataSource;
import com.google.googlenav.ui.LayerOwner;
import com.google.googlenav.ui.UiController;
import map.Projection;

/**
 * The directions layer (type 1): a route between places, drawn on the map once it has loaded, with
 * its bubble filled from the route's model.
 */
public abstract class HistorySection extends MapLayer {

  public HistorySection(UiController controller, Projection projection,
      MapController mapController, LayerOwner owner, FriendDataSource items) {
    super(controller, projection, mapController, owner, items);
  }

  @Override
  public int getLayerType() {
    return 1;
  }

  /** Whether the route is still being fetched. */
  public abstract boolean isLoading();

  /** The model of the shown route (its steps and summary). */
  @Override
  public abstract directions.DirectionsItem getPlaceModel();
}
