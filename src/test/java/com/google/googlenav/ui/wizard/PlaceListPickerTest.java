/*
 * Drives the saved-place picker end to end inside a started activity. A PlaceListController is
 * built on the activity's host and asked to show its picker. The test then waits for the dialog,
 * or for the loaded places when no dialog is expected, before checking the list rows and what was
 * reported. Each pick lands in the shared chosen list as one string, so assertions compare whole
 * strings.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import geo.LatLng;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

/** A profile's saved places, loaded from the server and picked from a list. */
@RunWith(RobolectricTestRunner.class)
public class PlaceListPickerTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Filled only by the pick callback, so it stays empty when nothing is picked, as the second test
   * checks.
   */
  private final List<String> chosen = new ArrayList<>();

  private PlaceListController picker(String profile) throws Exception {
    MapsActivity activity = app.start(null);
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    // The callback joins the profile, place name and address with colons, for example a pick of
    // Home at 1 Elm Street under the given profile; the profile string becomes the FriendRecord's
    // name.
    return new PlaceListController((name, place) -> chosen.add(name + ":" + place.name + ":"
        + place.address), new FriendRecord(new LatLng(40748400, -73985700), profile, (byte) 0),
        host);
  }

  @Test
  public void theNamedPlacesShowSortedAndThePickedOneIsReported() throws Exception {
    PlaceListController places = picker("Ana Ames");
    places.showPicker();
    // showPicker returns before the places are loaded; settle polls until the dialog field is set,
    // and reading the latest dialog earlier would find none.
    MapsApp.settle(() -> places.dialog != null);

    ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
    assertEquals(3, list.getAdapter().getCount());
    assertEquals("Gym", list.getAdapter().getItem(0));
    assertEquals("Home", list.getAdapter().getItem(1));
    // Given the sorted order checked above, row 1 is Home, so the callback must report that place.
    MapsApp.tapRow(list, 1);
    assertEquals(List.of("Ana Ames:Home:1 Elm Street"), chosen);
  }

  @Test
  public void aProfileWithoutSavedPlacesGetsTheWizardsMessage() throws Exception {
    PlaceListController places = picker("Cy Cole");
    places.showPicker();
    // This waits on the places field rather than the dialog, because no dialog opens for a profile
    // without places.
    MapsApp.settle(() -> places.places != null);
    assertEquals("[1018]", ShadowToast.getTextOfLatestToast());
    assertEquals(List.of(), chosen);
  }
}
