/*
 * Opens a route's options dialog from a directions link that gives both ends, then taps its
 * actions and checks their effect on the map or on the route. openOptions hands the wizard back
 * through a one-slot array and keeps the activity in a field for the map checks. Row 4 centres the
 * map on the route's start, and row 3 asks for the route back. Stopping the app's server makes
 * that request fail, and the wizard is expected to fall back to its entry.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import directions.DirectionsWizard;
import geo.LatLng;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import route.Route;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class RouteOptionsTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Set by openOptions; tests read the map controller through it.
   */
  private MapsActivity activity;

  /** A route between two points, its page's routes item tapped: the options' six actions show. */
  private ListView openOptions(DirectionsWizard[] wizard) throws Exception {
    activity = app.start("http://127.0.0.1/maps?saddr=40.0,-75.0&daddr=40.01,-74.99");
    wizard[0] = activity.getState().getUiController().getDirectionsWizard();
    DirectionsWizard directions = wizard[0];
    // The route page only exists once the route is answered, so its menu cannot be pressed before
    // this wait ends.
    MapsApp.settle(() -> directions.getPage() != null && directions.getPage().isShowing());
    // The item is found by its title text as given; a false return means no such item was found.
    assertTrue(MapsApp.pressMenuItem(directions.getPage().getWindow(), "[1287]"));
    ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
    assertEquals(6, actions.getAdapter().getCount());
    return actions;
  }

  @Test
  public void showOnMapMovesTheMapToWhereTheRouteStarts() throws Exception {
    DirectionsWizard[] wizard = new DirectionsWizard[1];
    ListView actions = openOptions(wizard);
    LatLng start = wizard[0].getRoute().getStartPoint(0);
    // Keeps the test from passing without doing anything: the centre must differ from the start
    // before the tap.
    assertNotEquals(start, activity.getState().getMapController().getCenter());
    MapsApp.tapRow(actions, 4);
    MapsApp.settle(() -> start.equals(activity.getState().getMapController().getCenter()));
    assertEquals(start, activity.getState().getMapController().getCenter());
  }

  @Test
  public void anOptionFromTheDestinationAsksForTheWayBackToTheOrigin() throws Exception {
    DirectionsWizard[] wizard = new DirectionsWizard[1];
    ListView actions = openOptions(wizard);
    Route first = wizard[0].getRoute();
    MapsApp.tapRow(actions, 3);
    // The new route is told apart by identity, since a new Route object replaces the first, and
    // the page must show again.
    MapsApp.settle(() -> wizard[0].getRoute() != first && wizard[0].getPage().isShowing());
    assertNotSame(first, wizard[0].getRoute());
    // The ends are swapped: the new end is the first route's start, and the new start is the first
    // route's end location.
    assertEquals(first.getStartPoint().getPoint(), wizard[0].getRoute().getEndPoint().getPoint());
    assertEquals(first.getEndLocation(), wizard[0].getRoute().getStartPoint().getPoint());
    assertTrue(wizard[0].getRoute().getStepCount() > 0);
  }

  @Test
  public void aRouteThatTheServerCannotGiveClosesTheWaitAndOpensTheEntry() throws Exception {
    DirectionsWizard[] wizard = new DirectionsWizard[1];
    ListView actions = openOptions(wizard);
    // With the server stopped, the request for the way back gets no answer, which the next tap
    // triggers.
    app.server.stop();
    MapsApp.tapRow(actions, 3);
    MapsApp.settle(() -> wizard[0].getEntry() != null && wizard[0].getEntry().isShowing());
    assertTrue(wizard[0].getEntry().isShowing());
  }
}
