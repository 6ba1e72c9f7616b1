/*
 * Exercises the contribute flow opened from a place link with action=openratings, driving real
 * dialogs through the MapsApp helpers and the latest dialog Robolectric recorded. One test rates
 * and reviews, reopens the link to see both restored, then pauses so the rated store syncs, resets
 * the session and resumes to get the place back. Another checks that a starred place's review
 * opens empty; the third edits and then searches a category. Each waits with MapsApp.settle for
 * dialogs that appear asynchronously.
 */
package app.contribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import app.items.ItemDetails;
import app.items.SuggestHandler;
import app.items.SuggestServices;
import app.items.WizardSession;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.ui.UiController;
import com.google.googlenav.ui.wizard.CategoryEditDialog;
import com.google.googlenav.ui.wizard.CategoryEntry;
import com.google.googlenav.ui.wizard.ReviewDialog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** Rate and review a place from a map link: the rating is kept in the rated store and synced. */
@RunWith(RobolectricTestRunner.class)
public class RateAndReviewTest {
  @Rule public final MapsApp app = new MapsApp();

  /**
   * Counts session updates seen by the listener added in the first test; a field, so the lambda
   * can change it.
   */
  private int updates;

  @Test
  public void aRatingFromTheRatingsLinkIsKeptAndComesBackFromTheServer() throws Exception {
    MapsActivity activity =
        app.start("http://maps.google.com/maps/place?cid=p1&action=openratings");
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() instanceof ContributeDialog);
    Dialog options = ShadowDialog.getLatestDialog();
    assertEquals("Corner Cafe",
        ((TextView) options.findViewById(android.R.id.title)).getText().toString());
    ListView list = options.findViewById(R.id.contribute_list_view);
    // Five option rows: row 0 opens the review, and row 4, used by the third test, opens the
    // contribute screen.
    assertEquals(5, list.getAdapter().getCount());
    assertEquals("[953]", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    MapsApp.tapRow(list, 0);

    Dialog review = ShadowDialog.getLatestDialog();
    assertTrue(review instanceof ReviewDialog);
    // The fourth of five stars touched; the text typed into the tapped box.
    View stars = review.findViewById(R.id.review_rating);
    // 0.7 of the bar's width falls in the fourth of five equal segments (0.6 to 0.8), which is
    // read back later as a rating of 4.
    MapsApp.touch(stars, stars.getWidth() * 0.7f, stars.getHeight() / 2f, 0);
    MapsApp.tap(review.findViewById(R.id.review_body));
    MapsApp.type(review.getWindow().getDecorView(), "Good coffee");
    MapsApp.tap(review.findViewById(R.id.review_submit));
    // Submitting is expected to close both the review and the options dialog beneath it.
    assertTrue(!review.isShowing() && !options.isShowing());
    // The same link again: the review shows what was given.
    app.controller.newIntent(new Intent(Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps/place?cid=p1&action=openratings")));
    // Requiring a dialog other than options makes the wait end only on the dialog opened for the
    // second intent.
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() != options
        && ShadowDialog.getLatestDialog() instanceof ContributeDialog);
    MapsApp.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.contribute_list_view), 0);
    Dialog again = ShadowDialog.getLatestDialog();
    assertTrue(again instanceof ReviewDialog && again != review);
    assertEquals(4f, ((RatingBar) again.findViewById(R.id.review_rating)).getRating(), 0f);
    assertEquals("Good coffee",
        ((EditText) again.findViewById(R.id.review_body)).getText().toString());
    again.dismiss();

    SuggestHandler rated = SuggestServices.getInstance().getRated();
    WizardSession session = SuggestServices.getInstance().getSession();
    session.addListener((veid, action) -> updates++);
    // before snapshots the counter so the wait ends on an update caused by the pause, not an
    // earlier one.
    int before = updates;
    new Instrumentation().callActivityOnPause(activity);
    MapsApp.settle(() -> updates > before);
    session.reset();
    // The item is gone locally after the reset, so finding it after resume means it was loaded
    // back through the sync.
    assertNull(rated.getStore().getItem("cid=p1"));
    new Instrumentation().callActivityOnResume(activity);
    MapsApp.settle(() -> rated.getStore().getItem("cid=p1") != null);

    ItemDetails place = (ItemDetails) rated.getStore().getItem("cid=p1");
    assertEquals("Corner Cafe", place.getName2());
    assertEquals(4, place.getIndex());
  }

  /** A starred place has a default draft in the shared cache: its review opens empty. */
  @Test
  public void aStarredPlaceCanBeReviewed() throws Exception {
    app.start("http://maps.google.com/maps/place?cid=p1&action=openratings");
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() instanceof ContributeDialog);
    // The star is added after the options open and before the review row is tapped, so the review
    // built on tap sees the starred item.
    SuggestServices.getInstance().getStars().addOrUpdateItem(
        new ItemDetails("cid=p1", "Corner Cafe", null, null, false), null, null, "p");
    MapsApp.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.contribute_list_view), 0);
    Dialog review = ShadowDialog.getLatestDialog();
    assertTrue(review instanceof ReviewDialog);
    assertEquals("", ((EditText) review.findViewById(R.id.review_body)).getText().toString());
  }

  /**
   * The options' location selector shows the contribute screen; a long press on a category opens
   * the category editor, which takes it off the grid; a tap searches for the category.
   */
  @Test
  public void theContributeScreensCategoriesCanBeEditedAndSearched() throws Exception {
    MapsActivity activity =
        app.start("http://maps.google.com/maps/place?cid=p1&action=openratings");
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() instanceof ContributeDialog);
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.contribute_list_view);
    MapsApp.tapRow(list, 4);
    Dialog screen = ShadowDialog.getLatestDialog();
    assertTrue(screen instanceof ContributeScreen);
    assertEquals("Corner Cafe",
        ((TextView) screen.findViewById(android.R.id.title)).getText().toString());
    ViewGroup grid = screen.findViewById(R.id.category_list);
    View hotels = ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
    assertEquals("[922]", ((CategoryEntry) hotels.getTag()).name);

    // A long press on the first category of the first grid row opens the editor; tapping the first
    // child of its content is expected to remove that category, so the same slot then holds
    // another entry.
    MapsApp.longPress(hotels);
    Dialog editor = ShadowDialog.getLatestDialog();
    assertTrue(editor instanceof CategoryEditDialog);
    MapsApp.tap(((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0))
        .getChildAt(0));
    View parks = ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
    assertEquals("[916]", ((CategoryEntry) parks.getTag()).name);

    MapsApp.tap(parks);
    assertTrue(!screen.isShowing());
    UiController controller = activity.getState().getUiController();
    // Tapping a category closes the screen and searches with the category's name as the query.
    assertEquals("[916]", controller.getLayerManager().getSearchLayer().getQuery().getQuery());
  }
}
