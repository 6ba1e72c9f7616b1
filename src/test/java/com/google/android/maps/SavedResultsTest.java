/*
 * Checks that search results survive leaving the app. A start with a geo intent carrying q= fills
 * the search layer, onPause saves it, and the next MapsApp start brings back the results, their
 * query and the selected place. Results closed with back before the last pause are not restored.
 */
package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.ui.controls.DetailsSource;
import app.ui.controls.LayerManager;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskKind;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** The search results are saved when the app leaves the front and come back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SavedResultsTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Starts with the query at 40.0,-75.0. It waits until the search layer has items and no
   * STARTUP_GMM deferred tasks are queued, so the start's deferred work is over before the test
   * goes on.
   */
  private MapsActivity searchAndLeave(String query) throws Exception {
    MapsActivity first = app.start("geo:40.0,-75.0?q=" + query);
    LayerManager layers = first.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    return first;
  }

  @Test
  public void theResultsAndTheirSelectionComeBackAtTheNextStart() throws Exception {
    MapsActivity first = searchAndLeave("cafe");
    // The next item moves the selection, which the assertion below expects to be "Corner Cafe".
    MapsApp.pressMenuItem(first, "btnnext");
    first.onPause();

    // A start with no intent URI, so any search layer present must have been restored from the
    // saved state.
    DetailsSource results = app.start(null).getState().getLayerManager().getSearchLayer();

    assertEquals(2, results.getItems().size());
    assertEquals("cafe", results.getQuery().getQuery());
    assertEquals("Corner Cafe", results.getSelectedPlace().getTitle());
  }

  @Test
  public void resultsClosedBeforeLeavingAreNotRestored() throws Exception {
    MapsActivity first = searchAndLeave("cafe");
    // The first pause saves the open results. Back closes them, and the second pause saves again,
    // so the closed state is what the next start finds.
    first.onPause();
    MapsApp.pressMenuItem(first, "btnback");
    first.onPause();

    assertNull(app.start(null).getState().getLayerManager().getSearchLayer());
  }
}
