/*
 * Opens the map on a geo link with a cafe query and reads the map view's accessibility node
 * provider as a screen reader would. It queries the root once before the search results arrive,
 * then waits until the root has four children. It checks that virtual view 0 is the map and that a
 * cafe's node, looked up by an id built from its coordinates, carries its name and has bounds
 * containing the point where the map draws that location.
 */
package app.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.UiController;
import geo.LatLng;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** A screen reader sees the map, my location and the places shown on it as items of the map view. */
@RunWith(RobolectricTestRunner.class)
public class MapItemAccessibilityTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theShownPlacesAreItemsOfTheMapViewWithTheirNamesWhereTheyShow() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    UiController ui = activity.getState().getUiController();
    AccessibilityNodeProvider provider = activity.getView().getMapView()
        .getAccessibilityNodeProvider();
    provider.createAccessibilityNodeInfo(View.NO_ID);

    // When the results come, the items are listed again: the map, my location and the two cafes.
    MapsApp.settle(() -> provider.createAccessibilityNodeInfo(View.NO_ID).getChildCount() == 4);
    assertEquals(4, provider.createAccessibilityNodeInfo(View.NO_ID).getChildCount());
    assertEquals("map", provider.createAccessibilityNodeInfo(0).getContentDescription());
    FriendRecord cafe =
        (FriendRecord) ui.getLayerManager().getSearchLayer().getItems().getItem(1);
    LatLng at = cafe.getLatLng();
    AccessibilityNodeInfo node =
        provider.createAccessibilityNodeInfo(at.getLatitudeE6() ^ at.getLongitudeE6());
    assertEquals("Bean Counter Cafe", node.getContentDescription());
    Rect bounds = new Rect();
    node.getBoundsInParent(bounds);
    Point p = activity.getView().getMapController().latLngToPoint(at);
    assertTrue(bounds.contains(p.x, p.y));
  }
}
