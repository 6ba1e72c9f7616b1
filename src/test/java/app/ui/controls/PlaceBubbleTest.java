/*
 * Tests the bubble that opens on a search result's marker, reached through a geo: link search for
 * "cafe" at 40.0, -75.0. Every test first calls searchCafes, which starts the activity and fills
 * the two fields; tapOnMap converts a place to a pixel of the map view and touches it there. The
 * expected names, phone-less address and route come from the test server's data: the first result
 * is "Corner Cafe" and the next "Bean Counter Cafe". The tests cover selection on a tap, the zoom
 * button beside the cards, stepping to the next result from the menu, directions from a simulated
 * GPS fix, and a tap away from any marker.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.location.Location;
import android.view.View;
import android.widget.TextView;
import app.location.LocationProvider;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.UiController;
import directions.DirectionsWizard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class PlaceBubbleTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Both fields are set by searchCafes; a test that reads them first must call it.
   */
  private MapsActivity activity;
  private DetailsSource results;

  /** Searches "cafe" through a geo: link, as SearchTest does, and waits for the markers. */
  private void searchCafes() throws Exception {
    activity = app.start("geo:40.0,-75.0?q=cafe");
    UiController ui = activity.getState().getUiController();
    // Waits for at least one result so getItem(0) below has a marker to tap.
    MapsApp.settle(() -> ui.getLayerManager().getSearchLayer() != null
        && ui.getLayerManager().getSearchLayer().getItems().size() > 0);
    results = ui.getLayerManager().getSearchLayer();
  }

  /** A finger's tap on the map at the place, through the window. */
  private void tapOnMap(geo.LatLng place) {
    // Coordinates here are local to the map view, handed to MapsApp.touch with that view.
    Point p = activity.getView().getMapController().latLngToPoint(place);
    MapsApp.touch(activity.getView().getMapView(), p.x, p.y, 0);
  }

  @Test
  public void tappingAResultMarkerOpensItsBubbleWithTheServersPlace() throws Exception {
    searchCafes();
    FriendRecord cafe = (FriendRecord) results.getItems().getItem(0);

    tapOnMap(cafe.getLocation());

    // The tapped record itself becomes the selection, not a copy.
    assertSame(cafe, results.getSelection());
    View card = results.getBubble().getCardView();
    assertTrue(card.isShown());
    assertEquals("Corner Cafe",
        ((TextView) card.findViewById(R.id.bubble_title)).getText().toString());
  }

  @Test
  public void theZoomOutButtonBesideAResultsCardsIsTappedThroughTheWindow() throws Exception {
    searchCafes();
    tapOnMap(((FriendRecord) results.getItems().getItem(0)).getLocation());
    View zoomOut = activity.findViewById(R.id.zoom_out_button);
    android.graphics.Rect button = new android.graphics.Rect();
    zoomOut.getGlobalVisibleRect(button);
    // Both the place details card and the bubble's card must be visible and clear of the zoom
    // button's rectangle, so the tap below lands on the button.
    for (View card : new View[] {activity.findViewById(R.id.place_details),
        results.getBubble().getCardView()}) {
      android.graphics.Rect shown = new android.graphics.Rect();
      assertTrue(card.getGlobalVisibleRect(shown) && !android.graphics.Rect.intersects(shown, button));
    }
    int level = activity.getView().getMapController().getZoom().getValue();
    MapsApp.tap(zoomOut);
    // One tap lowers the zoom level by exactly one.
    assertEquals(level - 1, activity.getView().getMapController().getZoom().getValue());
  }

  @Test
  public void theMenusNextItemStepsTheBubbleToTheNextResult() throws Exception {
    searchCafes();
    tapOnMap(((FriendRecord) results.getItems().getItem(0)).getLocation());

    // btnnext moves the selection from result 0 to the next, whose title the bubble then shows.
    assertTrue(MapsApp.pressMenuItem(activity, "btnnext"));

    assertEquals("Bean Counter Cafe", ((TextView) results.getBubble().getCardView()
        .findViewById(R.id.bubble_title)).getText().toString());
  }

  @Test
  public void theBubblesDirectionsButtonRoutesFromTheDevicesFixToThePlace() throws Exception {
    ShadowLocationManager locations = MapsApp.gpsOn();
    searchCafes();
    Location fix = MapsApp.fix(40.01, -74.99, 10f); // at the far corner of the server's road grid
    LocationProvider provider = LocationProvider.getInstance();
    // The fix must be in the provider before the bubble's directions button is tapped, as the
    // route starts from it.
    MapsApp.settle(provider::hasLocation, () -> locations.simulateLocation(fix));
    tapOnMap(((FriendRecord) results.getItems().getItem(0)).getLocation());

    // bubble_btn_1 is the card's directions button.
    MapsApp.tap(results.getBubble().getCardView().findViewById(R.id.bubble_btn_1));

    DirectionsWizard wizard = activity.getState().getUiController().getDirectionsWizard();
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
    assertTrue(wizard.getPage().isShowing());
    // The route page names the place and gives its address.
    View header = wizard.getPage().findViewById(R.id.title_row);
    assertEquals("Corner Cafe",
        ((TextView) header.findViewById(R.id.title)).getText().toString());
    assertTrue(((TextView) wizard.getPage().findViewById(R.id.address_row)
        .findViewById(R.id.title)).getText().toString().startsWith("1 First Street, Testville"));
  }

  @Test
  public void aTapAwayFromTheMarkersOpensNoBubble() throws Exception {
    searchCafes();
    FriendRecord cafe = (FriendRecord) results.getItems().getItem(0);

    // 20000 microdegrees is 0.02 degree north of the first cafe, far enough to miss every marker.
    tapOnMap(new geo.LatLng(cafe.getLocation().getLatitude() + 20000,
        cafe.getLocation().getLongitude()));

    assertNull(results.getSelection());
    // A miss leaves both the selection and the bubble null.
    assertNull(results.getBubble());
  }
}
