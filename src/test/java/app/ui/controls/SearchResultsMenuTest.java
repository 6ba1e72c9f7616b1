package app.ui.controls;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.SearchView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskKind;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import testing.MapsApp;

/** The search results' menu: the action bar's search box, whose back leaves the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsMenuTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void closingTheEmptySearchBoxRemovesTheResults() throws Exception {
    MapsActivity activity = app.start("geo:40.0,-75.0?q=cafe");
    LayerManager layers = activity.getState().getLayerManager();
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0
        && !DeferredTasks.hasQueue(TaskKind.STARTUP_GMM));
    Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onPrepareOptionsMenu(menu);
    assertTrue(menu.findItem(R.id.btnnext) != null);

    SearchView box = (SearchView) menu.findItem(R.id.search).getActionView();
    box.setQuery("", false);
    box.setIconified(true);

    assertNull(layers.getSearchLayer());
  }
}
