/*
 * Searching for "station" near a point finds a station with two transit lines. Touching the
 * station's marker on the map opens its bubble, whose secondary line must then be visible.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.view.View;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.UiController;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class StationBubbleTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aNearbyStationFoundBySearchShowsItsLineInItsBubble() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=station");
    UiController ui = activity.getState().getUiController();
    MapsApp.settle(() -> ui.getLayerManager().getSearchLayer() != null
        && ui.getLayerManager().getSearchLayer().getItems().size() > 0);
    DetailsSource results = ui.getLayerManager().getSearchLayer();
    FriendRecord station = (FriendRecord) results.getItems().getItem(0);
    assertEquals("Market Square Station", station.getTitle());
    assertEquals(2, station.getTransitInfo().getLineCount());

    // Converts the station's location to screen pixels so that the touch lands on its marker.
    Point p = activity.getView().getMapController().latLngToPoint(station.getLocation());
    MapsApp.touch(activity.getView().getMapView(), p.x, p.y, 0);

    // The bubble exists only after the touch has selected the station.
    View secondary = results.getBubble().getCardView().findViewById(R.id.bubble_secondary);
    assertEquals(View.VISIBLE, secondary.getVisibility());
  }
}
