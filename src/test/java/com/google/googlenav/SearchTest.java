package com.google.googlenav;

import static org.junit.Assert.assertEquals;

import app.ui.controls.DetailsSource;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.UiController;
import mapserver.MapServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  private final MapServer server = new MapServer();

  @Before
  public void startServer() throws Exception {
    System.setProperty("maps.server", server.start(0));
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("maps.server");
  }

  /** Opens a geo: link with a query, as another app would; IntentHandler runs the search. */
  private DetailsSource search(String text) throws Exception {
    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
        android.net.Uri.parse("geo:40.0,-75.0?q=" + text));
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
    UiController controller = activity.getState().getUiController();
    com.google.android.maps.MapsActivityStartTest.settle(() -> {
      DetailsSource layer = controller.getLayerManager().getSearchLayer();
      return layer != null && (layer.getItems().size() > 0 || ShadowToast.getLatestToast() != null);
    });
    return controller.getLayerManager().getSearchLayer();
  }

  @Test
  public void aSearchShowsTheServersPlacesNearestFirstOnTheMap() throws Exception {
    DetailsSource results = search("cafe");
    assertEquals(2, results.getItems().size());
    assertEquals("Corner Cafe", ((FriendRecord) results.getItems().getItem(0)).getTitle());
    assertEquals("Bean Counter Cafe", results.getResults().get(1).getTitle());
  }

  @Test
  public void aSearchWithoutResultsShowsTheNoResultMessage() throws Exception {
    DetailsSource results = search("volcano");
    assertEquals(0, results.getItems().size());
    assertEquals(Strings.get(433), ShadowToast.getTextOfLatestToast());
  }
}
