/*
 * Runs searches through a geo: link launched by the MapsApp rule. It waits until the search layer
 * has items or a toast appears, then checks the items in order or the toast text.
 */
package com.google.googlenav;

import static org.junit.Assert.assertEquals;

import app.ui.controls.DetailsSource;
import com.google.googlenav.ui.UiController;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
  @Rule public final MapsApp app = new MapsApp();

  /** Opens a geo: link with a query, as another app would; IntentHandler runs the search. */
  private DetailsSource search(String text) throws Exception {
    // The query is appended without URL encoding, so callers pass single plain words.
    UiController controller = app.start("geo:40.0,-75.0?q=" + text).getState().getUiController();
    MapsApp.settle(() -> {
      DetailsSource layer = controller.getLayerManager().getSearchLayer();
      // A null layer keeps the wait going. Results fill the layer, while an empty search shows a
      // toast instead, so either one ends the wait.
      return layer != null && (layer.getItems().size() > 0 || ShadowToast.getLatestToast() != null);
    });
    return controller.getLayerManager().getSearchLayer();
  }

  @Test
  public void aSearchShowsTheServersPlacesNearestFirstOnTheMap() throws Exception {
    DetailsSource results = search("cafe");
    assertEquals(2, results.getItems().size());
    // getItems and getResults read the same results through two accessors. Index 0 must be the
    // nearer place.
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
