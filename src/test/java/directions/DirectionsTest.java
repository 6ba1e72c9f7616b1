/*
 * Drives the directions wizard through map links, its entry form, its route page, its mode chooser
 * and its menus, checking the routes that come back. open starts the activity with a query, then
 * waits for the route page if a destination is given, or for the entry otherwise. rows reads the
 * page's step titles past the header. Tests act through MapsApp taps, typing, key and menu
 * presses, and use settle wherever a route request runs in the background.
 */
package directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.TimeFormat;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.dialog.HelpDialog;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class DirectionsTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * The query is appended to the maps link unchanged, so its parameters decide whether open waits
   * for the page or for the entry.
   */
  private DirectionsWizard open(String query) throws Exception {
    UiController controller =
        app.start("http://127.0.0.1/maps?" + query).getState().getUiController();
    DirectionsWizard wizard = controller.getDirectionsWizard();
    // With both ends the route page comes once the route is answered; with one, the entry.
    if (query.contains("daddr=")) {
      awaitPage(wizard);
    } else {
      MapsApp.settle(() -> wizard.getEntry() != null && wizard.getEntry().isShowing());
    }
    return wizard;
  }

  /**
   * The common wait after any action that leads to a new route.
   */
  private static void awaitPage(DirectionsWizard wizard) throws Exception {
    MapsApp.settle(() -> wizard.getPage() != null && wizard.getPage().isShowing());
  }

  /** The texts of the route page's rows, header left out. */
  private static String[] rows(DirectionsWizard wizard) {
    ListView list = (ListView) wizard.getPage().findViewById(R.id.scrollable_cards);
    // Header views come first in the adapter, so the count minus the headers is the number of step
    // rows, and each index is shifted by the header count.
    String[] texts = new String[list.getAdapter().getCount() - list.getHeaderViewsCount()];
    for (int i = 0; i < texts.length; i++) {
      View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
      // Every step row must have a title view, or this cast fails.
      texts[i] = ((TextView) row.findViewById(R.id.title)).getText().toString();
    }
    return texts;
  }

  @Test
  public void aMapLinkWithBothEndsShowsTheServersRouteWithItsSteps() throws Exception {
    DirectionsWizard wizard = open("saddr=40.0,-75.0&daddr=40.01,-74.99&dirflg=d");
    assertTrue(wizard.getPage().isShowing());
    // With dirflg=d in the link, the route comes back in travel mode 0.
    assertEquals(0, wizard.getRoute().getTravelMode());
    // The header's time is the route's own, here with no traffic delay.
    TextView time = (TextView) wizard.getPage().findViewById(R.id.time);
    // Rules out a zero duration, which keeps the comparison of formatted header text meaningful.
    assertTrue(wizard.getRoute().getDurationMinutes() > 0);
    assertEquals(TimeFormat.formatMinutes(wizard.getRoute().getDurationMinutes()),
        time.getText().toString());
    // Rows are numbered from 1 and titled by street; the last two steps are both on East Avenue.
    assertEquals(Arrays.asList("1. First Street", "2. East Avenue", "3. East Avenue"),
        Arrays.asList(rows(wizard)));
    // The route's line is on the map, in the directions layer.
    map.Route line = (map.Route) wizard.getLayer().getOverlays()[0];
    // The directions layer's first overlay draws the route with one point for each point of the
    // path.
    assertEquals(wizard.getRoute().getPath().size(), line.getPoints().length);
  }

  @Test
  public void theMenusRestartOpensTheEntryAgain() throws Exception {
    DirectionsWizard wizard = open("saddr=40.0,-75.0&daddr=40.01,-74.99");
    // Back closes the route page; then the activity menu's restart item is pressed.
    MapsApp.pressKey(wizard.getPage().getWindow().getDecorView(), KeyEvent.KEYCODE_BACK);
    MapsActivity activity = (MapsActivity) wizard.getPage().getOwnerActivity();
    MapsApp.pressMenuItem(activity, "menu_directions_restart");
    assertTrue(wizard.getEntry().isShowing());
  }

  @Test
  public void theEntryReopenedFromTheRoutePageShowsTheRoutesEndsAndMode() throws Exception {
    // Only an origin is given, so the entry opens instead of a route page.
    DirectionsWizard wizard = open("saddr=40.01,-74.99");
    View entry = wizard.getEntry().getWindow().getDecorView();
    MapsApp.tap(entry.findViewById(R.id.directions_destination));
    // A typed destination and walking mode are set, then abandoned with back; the entry reopened
    // later must not keep them.
    MapsApp.type(entry, "Harbor Mall");
    MapsApp.tap(entry.findViewById(R.id.directions_type_walking));
    MapsApp.pressKey(entry, KeyEvent.KEYCODE_BACK);
    // Another route comes from a map link, then its destination row opens the entry.
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://127.0.0.1/maps?saddr=40.0,-75.0&daddr=40.01,-74.99")));
    awaitPage(wizard);
    // The title row reopens the entry filled from the current route: its ends as coordinates, and
    // driving mode instead of the walking mode chosen earlier.
    MapsApp.tap(wizard.getPage().findViewById(R.id.title_row));
    assertTrue(wizard.getEntry().isShowing());
    assertEquals("40.0,-75.0",
        ((TextView) entry.findViewById(R.id.directions_origin)).getText().toString());
    assertEquals("40.01,-74.99",
        ((TextView) entry.findViewById(R.id.directions_destination)).getText().toString());
    assertTrue(((RadioButton) entry.findViewById(R.id.directions_type_driving)).isChecked());
  }

  @Test
  public void aTypedDestinationIsFoundBySearchAndRouted() throws Exception {
    DirectionsWizard wizard = open("saddr=40.01,-74.99");
    ((TextView) wizard.getEntry().findViewById(R.id.directions_destination)).setText("Corner Cafe");
    // The destination is looked up by name, and the route's end takes the found place's title.
    MapsApp.tap(wizard.getEntry().findViewById(R.id.directions_result_search));
    awaitPage(wizard);
    assertEquals("Corner Cafe", wizard.getRoute().getEndPoint().getTitle());
    assertTrue(wizard.getRoute().getStepCount() > 0);
  }

  @Test
  public void theEntrysMenuSearchRoutesTheTypedEnds() throws Exception {
    DirectionsWizard wizard = open("saddr=40.01,-74.99");
    ((TextView) wizard.getEntry().findViewById(R.id.directions_destination)).setText("Corner Cafe");
    // The item is looked up by its name, and a true return means it was found and pressed.
    assertTrue(MapsApp.pressMenuItem(wizard.getEntry().getWindow(), "menu_directions_search"));
    awaitPage(wizard);
    assertEquals("Corner Cafe", wizard.getRoute().getEndPoint().getTitle());
  }

  @Test
  public void searchingWithoutADestinationShowsTheEntrysMessage() throws Exception {
    DirectionsWizard wizard = open("saddr=40.0,-75.0");
    // With an empty destination the search does not run: a toast appears and the entry stays open.
    MapsApp.tap(wizard.getEntry().findViewById(R.id.directions_result_search));
    assertEquals(Strings.get(965), ShadowToast.getTextOfLatestToast());
    assertTrue(wizard.getEntry().isShowing());
  }

  @Test
  public void theModeChooserAsksForTheRouteInTheChosenMode() throws Exception {
    DirectionsWizard wizard = open("saddr=40.0,-75.0&daddr=40.01,-74.99");
    MapsApp.tap(wizard.getPage().findViewById(R.id.primaryButton));
    ListView modes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
    MapsApp.tapRow(modes, 0); // the current mode's row takes no tap
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    // Row 2 asks for the same route in mode 2; the page is checked after the new route arrives.
    MapsApp.tapRow(modes, 2);
    MapsApp.settle(() -> wizard.getRoute().getTravelMode() == 2);
    assertEquals(2, wizard.getRoute().getTravelMode());
    assertTrue(wizard.getPage().isShowing());
  }

  @Test
  public void theRoutePageKeepsItsRouteWhenTheEntryIsBackedOutOf() throws Exception {
    DirectionsWizard wizard = open("saddr=40.0,-75.0&daddr=40.01,-74.99");
    // The title row opens the entry over the page.
    MapsApp.tap(wizard.getPage().findViewById(R.id.title_row));
    View entry = wizard.getEntry().getWindow().getDecorView();
    MapsApp.tap(entry.findViewById(R.id.directions_destination));
    // Typed text is added to the destination already filled in from the route.
    MapsApp.type(entry, " Zeppelin Harbour 99");
    // Backing out without searching must leave the page's route as it was.
    MapsApp.pressKey(entry, KeyEvent.KEYCODE_BACK);
    // The page's mode chooser asks for the route shown, in the new mode.
    MapsApp.tap(wizard.getPage().findViewById(R.id.primaryButton));
    MapsApp.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list), 2);
    MapsApp.settle(() -> wizard.getRoute().getTravelMode() == 2);
    assertEquals(2, wizard.getRoute().getTravelMode());
    assertFalse(wizard.getEntry().isShowing());
    MapsApp.tap(wizard.getPage().findViewById(R.id.title_row));
    // Reopened, the entry again shows the route's own destination, not the abandoned text.
    assertEquals("40.01,-74.99",
        ((TextView) entry.findViewById(R.id.directions_destination)).getText().toString());
  }

  @Test
  public void theRoutePagesHelpItemShowsTheHelpPage() throws Exception {
    DirectionsWizard wizard = open("saddr=40.0,-75.0&daddr=40.01,-74.99");
    // The item is found by its title text as given.
    assertTrue(MapsApp.pressMenuItem(wizard.getPage().getWindow(), "[445]"));
    assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void aTappedStepShowsOnTheMapWithTheRouteInView() throws Exception {
    DirectionsWizard wizard = open("saddr=40.0,-75.0&daddr=40.01,-74.99");
    MapsActivity activity = (MapsActivity) wizard.getPage().getOwnerActivity();
    ListView list = (ListView) wizard.getPage().findViewById(R.id.scrollable_cards);
    // The second step's row, tapped through the route page's window.
    MapsApp.tapRow(list, list.getHeaderViewsCount() + 1);
    // Step 1 belongs to the row tapped above, because that index was offset by the header count.
    geo.LatLng step = wizard.getRoute().getStep(1).getPoint();
    app.map.view.MapController map = activity.getState().getMapController();
    MapsApp.settle(() -> step.equals(map.getCenter()));
    // Showing a step closes the route page so the map can be seen.
    assertFalse(wizard.getPage().isShowing());
    assertEquals(step, map.getCenter());
    // At the route's zoom: its ends stand apart and fit across the map.
    java.util.List<geo.LatLng> path = wizard.getRoute().getPath();
    // This is the screen x distance between the path's first and last points. More than 50 px
    // means the map is not zoomed too far out; less than the map's width means both ends fit.
    int across = map.toScreenX(path.get(path.size() - 1)) - map.toScreenX(path.get(0));
    assertTrue(across > 50 && across < map.getWidth());
  }
}
