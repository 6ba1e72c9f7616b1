/*
 * Map-only state: entering activates the map controller, then refresh resets the map and makes the
 * map view visible. updateView rebinds the model when a destination exists and refreshes the
 * compass when the map is dirty. Once the view is a NavigationView, the state moves to
 * FOLLOW_LOCATION.
 */
package navigation.state;

import android.view.View;

import com.google.android.maps.dalrorio.app.NavigationView;
import com.google.android.maps.dalrorio.power.PowerManagerLogger;

public class MapOnlyState extends ScaleMapper {

  @Override
  public void enter() {
    controller.getMapController().setActive(true);
    PowerManagerLogger.log("UIState");
    refresh();
  }

  @Override
  public void refresh() {
    controller.getMapController().reset();
    controller.getView().setMapViewVisibility(View.VISIBLE);
  }

  @Override
  public void updateView() {
    if (controller.getModel().hasDestination()) {
      controller.getView().bindModel(controller.getModel());
      // Layers are disabled only while the satellite layer is off.
      if (!controller.getMapController().getSatelliteLayer().isEnabled()) {
        controller.getView().setLayersEnabled(false);
      }
    }
    if (controller.getMapController().isDirty()) {
      controller.getView().refreshCompass();
    }
  }

  @Override
  public void checkTransition() {
    if (this.controller.getView() instanceof NavigationView) {
      this.controller.transitionTo(StateType.FOLLOW_LOCATION, true);
    }
  }
  
}
