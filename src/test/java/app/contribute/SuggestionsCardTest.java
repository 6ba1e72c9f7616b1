/*
 * Seeds the recent-places handler with three places at increasing timestamps, opens the contribute
 * screen from the options list and reads its suggestion rows. Each place is stored both as an item
 * and as a draft whose payload wraps a FriendRecord with the same id, title and timestamp. Two
 * rows are expected, newest first; the top one is removed with its delete button, and reopening
 * the screen shows the dismissal kept.
 */
package app.contribute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import app.items.ItemDetails;
import app.items.PayloadHolder;
import app.items.SuggestHandler;
import app.items.SuggestServices;
import com.google.android.apps.maps.R;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import payload.PayloadProtoTypes;
import testing.MapsApp;

/** The contribute screen's card of recent places to review: newest first; a dismissed one goes. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsCardTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void recentPlacesAreSuggestedUntilDismissed() throws Exception {
    app.start("http://maps.google.com/maps/place?cid=p1&action=openratings");
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() instanceof ContributeDialog);
    addRecentPlace("p2", "Pizza Place", 1000L, 0);
    // Kept as the older item layout: a favourite is tagged so, a hidden place is not suggested.
    addRecentPlace("p3", "Book Shop", 2000L, 16);
    addRecentPlace("p4", "Hidden Bar", 3000L, 9);

    ViewGroup rows = openScreen().findViewById(R.id.suggestions_container);
    MapsApp.settle(() -> rows.getChildCount() == 2);
    // Book Shop, timestamp 2000, is expected above Pizza Place at 1000.
    assertEquals("Book Shop", name(rows, 0));
    // The tagged favourite's row is expected to show the app string with id 945 as its reason.
    assertEquals(Strings.get(945),
        ((TextView) rows.getChildAt(0).findViewById(R.id.reason)).getText().toString());
    MapsApp.tap(rows.getChildAt(0).findViewById(R.id.delete_suggestion));
    assertEquals("Pizza Place", name(rows, 0));

    // Dismissing the screen and opening it afresh shows the removal outlasts the row views.
    ShadowDialog.getLatestDialog().dismiss();
    ViewGroup again = openScreen().findViewById(R.id.suggestions_container);
    MapsApp.settle(() -> again.getChildCount() > 0);
    assertEquals(1, again.getChildCount());
    assertEquals("Pizza Place", name(again, 0));
  }

  private static void addRecentPlace(String id, String title, long time, int legacyFlag) {
    SuggestHandler recent = SuggestServices.getInstance().getRecentPlaces();
    ItemDetails item = new ItemDetails("cid=" + id, title, null, null, false);
    item.setTimestamp(time);
    // A nonzero legacyFlag rebuilds the item from its legacy proto with that boolean field set, so
    // flags only the older layout carries reach the store.
    if (legacyFlag > 0) {
      ProtoBuf legacy = item.toLegacyProto();
      legacy.setBool(legacyFlag, true);
      item = new ItemDetails(legacy);
    }
    recent.getStore().saveItem(item);
    ProtoBuf record = new ProtoBuf(FriendRecord.RECORD);
    record.setString(FriendRecord.ID, id);
    record.setString(FriendRecord.TITLE, title);
    record.setLong(FriendRecord.TIMESTAMP, time);
    ProtoBuf wrapper = new ProtoBuf(PayloadProtoTypes.WRAPPER);
    wrapper.setProtoBuf(1, record);
    PayloadHolder draft = new PayloadHolder();
    // The draft's text uses the same cid= key as the item, so both describe one place.
    draft.setText("cid=" + id);
    draft.setPayload(wrapper);
    recent.getStore().updateDraft(draft, true);
  }

  private static String name(ViewGroup rows, int row) {
    return ((TextView) rows.getChildAt(row).findViewById(R.id.row_text)).getText().toString();
  }

  private static Dialog openScreen() throws Exception {
    // Restarts the contribute navigator on its current place to bring back the options list, then
    // taps row 4 to reach the contribute screen.
    ContributeDialog.navigator.start(ContributeDialog.navigator.getPlace());
    ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.contribute_list_view);
    MapsApp.tapRow(list, 4);
    Dialog screen = ShadowDialog.getLatestDialog();
    assertTrue(screen instanceof ContributeScreen);
    return screen;
  }
}
