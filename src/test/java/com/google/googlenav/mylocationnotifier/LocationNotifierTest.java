/*
 * Drives the location notifier end to end in the running app under Robolectric. A simulated GPS
 * location is fed to the app's location provider, the notifier is started from the UI controller,
 * and its action bar header, place panel and popup rows are checked. The helpers build on each
 * other: fixNearCornerCafe waits until the provider holds the location, and placePanel uses it,
 * then waits for the place question and opens the popup. clickAction then taps one popup row by
 * its action id. Every test except the stop test first waits for the startup task queue to drain.
 */
package com.google.googlenav.mylocationnotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;
import app.location.LocationProvider;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.TaskKind;
import app.items.ItemDetails;
import app.items.SuggestServices;
import app.ui.controls.LayerManager;
import app.ui.list.ListItem;
import android.widget.ListView;
import com.google.android.apps.maps.R;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.view.android.ListDialogView;
import org.robolectric.shadows.ShadowDialog;
import directions.DirectionsWizard;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import text.StringFormat;
import testing.MapsApp;

/** The my-location notifier: its header in the action bar, restarted by the home button. */
@RunWith(RobolectricTestRunner.class)
public class LocationNotifierTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * View ids of the header's first and second text lines, looked up with findViewById on whatever
   * custom view the action bar is showing.
   */
  private static final int LINE_1 = 2131755038;
  private static final int LINE_2 = 2131755082;

  @Test
  public void theHomeButtonShowsTheFixsAccuracyAndFindsThePlacesAroundIt() throws Exception {
    ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment
        .getApplication().getSystemService(Context.LOCATION_SERVICE));
    // Enabled before the app starts, so the GPS provider is already on at the first start, well
    // before the location is simulated.
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    MapsActivity activity = app.start(null);
    // Waits for the startup task queue to empty, so startup work is finished before the location
    // arrives and the notifier starts.
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    fixNearCornerCafe(23.8f);
    LocationNotifier notifier = activity.getState().getUiController().getLocationNotifier();
    notifier.start();
    // The first start's search answers (and its place panel shows) before the restart.
    MapsApp.settle(() -> notifier.getManager() != null && notifier.getManager().getResults() != null);
    // One more settle pass, so the header recorded next is the one the first start left in place.
    MapsApp.settle(() -> true);
    // Kept so the loop below can tell the restarted header apart from this one.
    View first = activity.getActionBar().getCustomView();

    // The home button's view is looked up in the decor view and tapped; the notifier must still be
    // active afterwards, as asserted below.
    MapsApp.tap(activity.getWindow().getDecorView().findViewById(android.R.id.home));
    // A one-element array lets the lambda record a value. Only the first non-null header that
    // differs from the first one is kept, so a later replacement during settling does not change
    // what is checked.
    View[] seen = new View[1];
    MapsApp.settle(() -> {
      View shown = activity.getActionBar().getCustomView();
      if (seen[0] == null && shown != first && shown != null) {
        seen[0] = shown;
      }
      return seen[0] != null;
    });

    View header = seen[0];
    assertTrue(header instanceof HeaderView);
    assertTrue(notifier.isActive());
    assertEquals(Strings.get(719), ((TextView) header.findViewById(LINE_1)).getText().toString());
    // The 23.8 accuracy must read "23": the fraction is dropped, not rounded, which would give
    // "24".
    assertEquals(StringFormat.format(Strings.get(709), new String[] {"23"}),
        ((TextView) header.findViewById(LINE_2)).getText().toString());
    // Waits for the manager's results after the restart; the first place in them must be Corner
    // Cafe, the place at the simulated location.
    MapsApp.settle(() -> notifier.getManager().getResults() != null);
    assertEquals("Corner Cafe", ((FriendRecord) notifier.getManager().getResults().getPlaces()
        .get(0)).getTitle());
  }

  /** A GPS fix at Corner Cafe with the given accuracy, until the app's provider has it. */
  private static void fixNearCornerCafe(float accuracy) throws Exception {
    ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment
        .getApplication().getSystemService(Context.LOCATION_SERVICE));
    // Enabled here too, because tests that reach this helper through placePanel never enable GPS
    // themselves.
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    // The location is 40.0, -75.0; the directions test below expects a destination latitude of
    // 40.001.
    fix.setLatitude(40.0);
    fix.setLongitude(-75.0);
    fix.setAccuracy(accuracy);
    fix.setTime(System.currentTimeMillis());
    LocationProvider provider = LocationProvider.getInstance();
    // The simulated location is handed to the location manager from within settle, which ends once
    // the provider reports that it has a location.
    MapsApp.settle(provider::hasLocation, () -> locations.simulateLocation(fix));
  }

  /** Starts the app with a fix near Corner Cafe and the notifier, until its place panel shows. */
  private PlaceNotifierPanel placePanel(MapsActivity activity) throws Exception {
    // Accuracy 10 here; the tests that use this panel check the place question, not the accuracy
    // text.
    fixNearCornerCafe(10f);
    LocationNotifier notifier = activity.getState().getUiController().getLocationNotifier();
    notifier.start();
    // Filled inside the condition. The assignment sits after the panel check and before the text
    // check, so && short-circuiting reads the header only once a place panel exists, and the loop
    // ends only when its first line reads "Corner Cafe?".
    View[] header = new View[1];
    MapsApp.settle(() -> notifier.getManager().getPanel() instanceof PlaceNotifierPanel
        && (header[0] = activity.getActionBar().getCustomView()) != null
        && "Corner Cafe?".equals(((TextView) header[0].findViewById(LINE_1)).getText().toString()));
    // Read again after the loop, since the condition has only shown that the manager's panel is a
    // PlaceNotifierPanel.
    PlaceNotifierPanel panel = (PlaceNotifierPanel) notifier.getManager().getPanel();
    // Tapping the header opens the panel's popup window; callers get the panel back only once it
    // is showing.
    MapsApp.tap(header[0]);
    MapsApp.settle(() -> panel.popupWindow.isShowing());
    return panel;
  }

  /**
   * Finds the popup row whose ListItem id equals the action and taps the list view at that same
   * position, which relies on adapter positions matching list rows. Throws AssertionError when no
   * row carries the action, so a missing row fails the test instead of passing silently.
   */
  private static void clickAction(PlaceNotifierPanel panel, int action) {
    for (int i = 0; i < panel.adapter.getCount(); i++) {
      if (((ListItem) panel.adapter.getItem(i)).getId() == action) {
        MapsApp.tapRow(panel.popupWindow.getListView(), i);
        return;
      }
    }
    throw new AssertionError("no row for action " + action);
  }

  @Test
  public void thePlacesPanelAsksAboutTheNearestPlaceAndItsRowStartsDirections() throws Exception {
    MapsActivity activity = app.start(null);
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    PlaceNotifierPanel panel = placePanel(activity);
    View header = activity.getActionBar().getCustomView();
    // During the place question the second line shows string 710, where the home button test sees
    // the accuracy.
    assertEquals(Strings.get(710), ((TextView) header.findViewById(LINE_2)).getText().toString());

    clickAction(panel, PlaceNotifierPanel.ACTION_START);
    DirectionsWizard wizard = activity.getState().getUiController().getDirectionsWizard();
    // The fix and the cafe are at the same road node: the route is not found and the entry shows.
    MapsApp.settle(() -> wizard.getEntry() != null && wizard.getEntry().isShowing());
    // 40001000 millionths of a degree is 40.001°, just north of the 40.0 location, so the
    // destination is not the user's own point.
    assertEquals(40001000, wizard.getState().getDestination().getPoint().getLatitudeE6());
    // The question is answered: the notifier stops.
    LocationNotifier notifier = activity.getState().getUiController().getLocationNotifier();
    MapsApp.settle(() -> !notifier.isActive());
    assertFalse(notifier.isActive());
  }

  @Test
  public void theSaveRowStarsThePlaceAndKeepsThePanel() throws Exception {
    MapsActivity activity = app.start(null);
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    PlaceNotifierPanel panel = placePanel(activity);

    // Saving writes a star under the key "cid=p1", which must be enabled and carry the cafe's
    // name.
    clickAction(panel, PlaceNotifierPanel.ACTION_SAVE);
    ItemDetails star = (ItemDetails) SuggestServices.getInstance().getStars().getStore()
        .getItem("cid=p1");
    assertTrue(star.isEnabled());
    assertEquals("Corner Cafe", star.getName2());
    // After one more settle pass, saving must not have answered the question: the notifier stays
    // active and its header stays in the action bar, unlike after the start row.
    MapsApp.settle(() -> true);
    assertTrue(activity.getState().getUiController().getLocationNotifier().isActive());
    assertTrue(activity.getActionBar().getCustomView() instanceof HeaderView);
  }

  @Test
  public void aPlaceWithSeveralLayersListsThemAndARowShowsItsLayer() throws Exception {
    MapsActivity activity = app.start(null);
    MapsApp.settle(() -> !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    PlaceNotifierPanel panel = placePanel(activity);
    // The panel's place is extended: two ENTRY sub-messages holding a layer name in field 2 are
    // appended and LAYER_COUNT is set to 2. A new FriendRecord built from the same proto then goes
    // back through setPlace.
    ProtoBuf proto = panel.place.getProto();
    for (String layer : new String[] {"Central Library", "Third Street Park"}) {
      ProtoBuf entry = new ProtoBuf(null);
      entry.setString(2, layer);
      proto.addProtoBuf(FriendRecord.ENTRY, entry);
    }
    proto.setInt(FriendRecord.LAYER_COUNT, 2);
    panel.setPlace(new FriendRecord(proto));

    // With two layers, the visit row opens a ListDialogView with one row per added entry, in the
    // order they were added.
    clickAction(panel, PlaceNotifierPanel.ACTION_VISIT);
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() instanceof ListDialogView);
    ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
    assertEquals(2, rows.getAdapter().getCount());
    View row = rows.getChildAt(0);
    assertEquals("Central Library", ((TextView) row.findViewById(android.R.id.text1)).getText()
        .toString());
    // Tapping the first row fills the search layer, whose first result must carry the tapped
    // layer's title.
    MapsApp.tap(row);
    LayerManager layers = activity.getState().getUiController().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    assertEquals("Central Library", layers.getSearchLayer().getResults().get(0).getTitle());
  }

  @Test
  public void stoppingTheNotifierGivesTheActionBarBack() throws Exception {
    MapsActivity activity = app.start(null);
    LocationNotifier notifier = activity.getState().getUiController().getLocationNotifier();
    // Started with no location and without waiting for startup, the header's first line shows
    // string 658 rather than a place question.
    notifier.start();
    MapsApp.settle(() -> activity.getActionBar().getCustomView() != null);
    View header = activity.getActionBar().getCustomView();
    assertEquals(Strings.get(658), ((TextView) header.findViewById(LINE_1)).getText().toString());

    // Stopping removes the custom view and sets the action bar title to string 680.
    notifier.stop();
    MapsApp.settle(() -> activity.getActionBar().getCustomView() == null);
    assertFalse(notifier.isActive());
    assertEquals(Strings.get(680), activity.getActionBar().getTitle().toString());
  }
}
