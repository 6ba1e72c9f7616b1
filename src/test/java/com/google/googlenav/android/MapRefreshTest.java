/*
 * Walks the window's view tree for the action bar's search item and its SearchView. It then clears
 * the active network through the ConnectivityManager shadow, moves the map centre, and waits until
 * the search box is gone.
 */
package com.google.googlenav.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import geo.LatLng;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** Moving the map refreshes the map screen: its menu is prepared again for the current state. */
@RunWith(RobolectricTestRunner.class)
public class MapRefreshTest {
  @Rule public final MapsApp app = new MapsApp();

  /** Whether the action bar's search item has its search box. */
  private static boolean hasSearchBox(View view) {
    // Action bar menu items are ItemView instances. Each such view ends the search of its branch,
    // and counts only when its id is R.id.search and its action view is a SearchView.
    if (view instanceof com.android.internal.view.menu.MenuView.ItemView) {
      android.view.MenuItem item =
          ((com.android.internal.view.menu.MenuView.ItemView) view).getItemData();
      return item.getItemId() == R.id.search && item.getActionView() instanceof SearchView;
    }
    // Depth-first over children. A view that is not a ViewGroup fails the loop test at once and
    // falls through to false.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (hasSearchBox(((ViewGroup) view).getChildAt(i))) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void afterTheConnectionIsLostAMapMoveTakesTheSearchBoxAway() throws Exception {
    MapsActivity activity = app.start(null);
    View screen = activity.getWindow().getDecorView();
    assertTrue(hasSearchBox(screen));

    shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    activity.getView().getMapController().setCenter(new LatLng(41.0, -74.0));
    // The map move is what triggers the refresh. settle is given the wanted end state, and the
    // assert after it confirms that state was reached.
    MapsApp.settle(() -> !hasSearchBox(screen));
    assertFalse(hasSearchBox(screen));
  }
}
