package app.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.UiController;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.app.Instrumentation;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class SavedItemsTest {
  @Rule public final MapsApp app = new MapsApp();

  private int updates;

  /**
   * Stars a place (shown on the map), leaves the app (the change goes to the server), forgets the
   * stores as a new process would, comes back: the star returns from the server.
   */
  @Test
  public void aStarredPlaceComesBackFromTheServer() throws Exception {
    MapsActivity activity = app.start(null);
    UiController controller = activity.getState().getUiController();
    SuggestHandler stars = SuggestServices.getInstance().getStars();
    WizardSession session = SuggestServices.getInstance().getSession();
    session.addListener((veid, action) -> updates++);

    stars.addOrUpdateItem(new ItemDetails("cid=p3", "Central Library", null, null, false), null,
        controller.getLayerManager(), "p");
    MapsApp.settle(() -> controller.getLayerManager().getSearchLayer() != null
        && controller.getLayerManager().getSearchLayer().getItems().size() > 0);
    assertEquals("Central Library",
        controller.getLayerManager().getSearchLayer().getResults().get(0).getTitle());

    int before = updates;
    new Instrumentation().callActivityOnPause(activity);
    MapsApp.settle(() -> updates > before);
    session.reset();
    assertNull(stars.getStore().getItem("cid=p3"));
    new Instrumentation().callActivityOnResume(activity);
    MapsApp.settle(() -> stars.getStore().getItem("cid=p3") != null);

    ItemDetails star = (ItemDetails) stars.getStore().getItem("cid=p3");
    assertTrue(star.isEnabled());
    assertEquals("Central Library", star.getName2());
  }

  /** An unstarred place leaves the server too: a store changed here replaces the server's copy. */
  @Test
  public void anUnstarredPlaceDoesNotComeBack() throws Exception {
    MapsActivity activity = app.start(null);
    SuggestHandler stars = SuggestServices.getInstance().getStars();
    WizardSession session = SuggestServices.getInstance().getSession();
    session.addListener((veid, action) -> updates++);
    ItemDetails park = new ItemDetails("cid=p5", "Third Street Park", null, null, false);
    stars.addOrUpdateItem(park, null, null, "p");
    int before = updates;
    new Instrumentation().callActivityOnPause(activity);
    MapsApp.settle(() -> updates > before);
    int paused = updates;
    new Instrumentation().callActivityOnResume(activity);
    MapsApp.settle(() -> updates > paused);
    settleUpdates();
    stars.addOrUpdateItem(park, null, null, "p");
    int unstarred = updates;
    new Instrumentation().callActivityOnPause(activity);
    MapsApp.settle(() -> updates > unstarred);

    session.reset();
    int restarted = updates;
    new Instrumentation().callActivityOnResume(activity);
    MapsApp.settle(() -> updates > restarted);
    assertNull(stars.getStore().getItem("cid=p5"));
  }

  /** Waits until no sync has told of an update for half a second (a sync may tell of each store). */
  private void settleUpdates() throws InterruptedException {
    int[] seen = {updates};
    long[] since = {System.nanoTime()};
    MapsApp.settle(() -> {
      if (updates != seen[0]) {
        seen[0] = updates;
        since[0] = System.nanoTime();
      }
      return System.nanoTime() - since[0] > 500_000_000L;
    });
  }

  /** Starring a starred place unstars it: the stars store drops items that are not enabled. */
  @Test
  public void starringAgainRemovesTheStar() throws Exception {
    app.start(null);
    SuggestHandler stars = SuggestServices.getInstance().getStars();
    stars.addOrUpdateItem(new ItemDetails("cid=p2", "Bean Counter Cafe", null, null, false), null,
        null, "p");
    assertTrue(((ItemDetails) stars.getStore().getItem("cid=p2")).isEnabled());

    stars.addOrUpdateItem(new ItemDetails("cid=p2", "Bean Counter Cafe", null, null, false), null,
        null, "p");
    assertNull(stars.getStore().getItem("cid=p2"));
  }
}
