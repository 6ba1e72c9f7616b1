package com.google.googlenav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.ui.controls.DetailsSource;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiController;
import geo.LatLng;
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
  private UiController controller;

  @Before
  public void startApp() throws Exception {
    System.setProperty("maps.server", server.start(0));
    MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    com.google.android.maps.MapsActivityStartTest.settle(
        () -> Config.getInstance().getStartupData() != null);
    controller = activity.getState().getUiController();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("maps.server");
  }

  private DetailsSource search(String text) throws Exception {
    DetailsSource results = controller.startSearch(new SearchRequestBuilder().setQuery(text)
        .setLocation(new LatLng(40.0, -75.0)).build());
    com.google.android.maps.MapsActivityStartTest.settle(
        () -> results.getResults().isFailed() || results.getItems().size() > 0
            || ShadowToast.getLatestToast() != null);
    return results;
  }

  @Test
  public void aSearchShowsTheServersPlacesNearestFirstOnTheMap() throws Exception {
    DetailsSource results = search("cafe");
    assertSame(results, controller.getLayerManager().getTopLayer());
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
