package app.ui.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.view.android.PlaceDialog;
import geo.LatLng;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** A long press on the map drops a point: its page opens with the address the server finds there. */
@RunWith(RobolectricTestRunner.class)
public class DroppedPointPageTest {
  @Rule public final MapsApp app = new MapsApp();

  /** Long-presses the map at the point (the map centred there) and waits for the page's address. */
  private FriendPlacePage longPress(String geo, LatLng point) throws Exception {
    MapsActivity activity = app.start("geo:" + geo);
    UiController ui = activity.getState().getUiController();
    Point p = activity.getView().getMapController().latLngToPoint(point);
    MapsApp.touch(activity.getView().getMapView(), p.x, p.y, 1000);
    assertTrue(ui.getLayerManager().getCurrentLayer() instanceof FriendPlacePage);
    FriendPlacePage page = (FriendPlacePage) ui.getLayerManager().getCurrentLayer();
    MapsApp.settle(() -> page.getAddresses() != null);
    return page;
  }

  /** The page's bubble comes from the layer factory. */
  @Test
  public void aLongPressOpensThePointsPageAndBubbleWithTheServersAddress() throws Exception {
    FriendPlacePage page = longPress("40.001,-74.999", new LatLng(40001000, -74999000));
    assertArrayEquals(new String[] {"1 First Street", "Testville"}, page.getAddresses());
    MapsApp.settle(() -> page.getBubble() != null);
    View card = page.getBubble().getCardView();
    assertTrue(card.isShown());
    assertEquals("1 First Street",
        ((TextView) card.findViewById(R.id.notifier_line1)).getText().toString());
    // Nothing in the bubble shows as a blank: the point's bubble has no buttons or expand icon.
    for (int i = 0; i < ((ViewGroup) card).getChildCount(); i++) {
      View part = ((ViewGroup) card).getChildAt(i);
      assertTrue(!part.isShown() || part.getWidth() > 0 && part.getHeight() > 0);
    }
  }

  /** A tap on the bubble opens the point's page, whose share item sends the point's map link. */
  @Test
  public void theBubbleOpensThePointsPageWhoseShareSendsItsLink() throws Exception {
    FriendPlacePage page = longPress("40.001,-74.999", new LatLng(40001000, -74999000));
    MapsApp.settle(() -> page.getBubble() != null);

    // A tap on the bubble, through the window.
    MapsApp.tap(page.getBubble().getCardView());
    PlaceDialog dialog = (PlaceDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertTrue(MapsApp.pressMenuItem(dialog.getWindow(), "menu_share"));

    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("40.001"));
  }

  @Test
  public void aPointWithNoPlaceNearGetsTheFallbackName() throws Exception {
    FriendPlacePage page = longPress("41.0,-76.0", new LatLng(41000000, -76000000));
    assertArrayEquals(new String[] {Strings.getString(1512), ""}, page.getAddresses());
  }
}
