package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;
import app.items.ItemDetails;
import app.items.SuggestServices;
import app.ui.controls.LayerManager;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import testing.MapsApp;

/** My Places: a starred place is listed in the stars tab, and a tap shows it on the map. */
@RunWith(RobolectricTestRunner.class)
public class MyPlacesTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aStarredPlaceIsListedAndATapShowsItOnTheMap() throws Exception {
    MapsActivity activity = app.start(null);
    LayerManager layers = activity.getState().getUiController().getLayerManager();
    SuggestServices.getInstance().getStars().addOrUpdateItem(
        new ItemDetails("cid=p3", "Central Library", null, null, false), null, null, "p");

    // A my-places link, as another app or the browser sends it.
    ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ReflectionHelpers.ClassParameter
        .from(Intent.class, new Intent(Intent.ACTION_VIEW,
            Uri.parse("http://maps.google.com/my-places"))));
    MyPlacesWizardStep myPlaces =
        activity.getState().getUiController().getActivityHost().getMyPlacesList();
    assertEquals("stars", myPlaces.getSelectedTab());
    ListView list = ((TabDialog) myPlaces.view).getList();
    assertEquals(1, list.getAdapter().getCount());
    TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.my_places_row_title);
    assertEquals("Central Library", title.getText().toString());

    list.performItemClick(null, 0, 0);
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    assertEquals("Central Library", layers.getSearchLayer().getResults().get(0).getTitle());
    assertFalse(myPlaces.isActive());
  }

  /** The queries tab lists a search typed before; a tap runs it again. */
  @Test
  public void aPastQueryIsListedAndATapSearchesAgain() throws Exception {
    MapsActivity activity = app.start(null);
    LayerManager layers = activity.getState().getUiController().getLayerManager();
    ranked.SearchHistory.getInstance().addQuery("cafe", "s");
    activity.startMyPlacesList("queries");
    MyPlacesWizardStep myPlaces =
        activity.getState().getUiController().getActivityHost().getMyPlacesList();
    assertEquals("queries", myPlaces.getSelectedTab());
    ListView list = ((TabDialog) myPlaces.view).getList();
    TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.my_places_row_title);
    assertEquals("cafe", title.getText().toString());

    list.performItemClick(null, 0, 0);
    MapsApp.settle(() -> layers.getSearchLayer() != null
        && layers.getSearchLayer().getItems().size() > 0);
    assertEquals(2, layers.getSearchLayer().getItems().size());
  }

  /** The link's "#offline" opens the offline tab: the offline storage dialog shows. */
  @Test
  public void theOfflineLinkOpensTheOfflineTab() throws Exception {
    MapsActivity activity = app.start("http://maps.google.com/my-places#offline");
    MyPlacesWizardStep myPlaces =
        activity.getState().getUiController().getActivityHost().getMyPlacesList();
    assertEquals("offline", myPlaces.getSelectedTab());
    assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()
        instanceof com.google.googlenav.ui.view.dialog.OfflineStorageDialog);
  }
}
