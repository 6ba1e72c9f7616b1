/*
 * Checks that saving into a typed item store keeps an item only when it passes that store's
 * filter. Each case saves twice from one proto and changes a single field between the saves, so
 * the second lookup shows which field decided the outcome.
 */
package app.items;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** Each store drops the items its filter accepts, in the proto store its kind keeps items in. */
@RunWith(RobolectricTestRunner.class)
public class StoreFiltersTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aRatingNeitherVerifiedNorPinnedAndANamelessCheckinAreNotKept() throws Exception {
    app.start(null);
    TypedItemStore rated = SuggestServices.getInstance().getRated().getStore();
    ProtoBuf rating = new ItemDetails("cid=p4", "Dock Diner", null, null, true).toLegacyProto();
    rated.saveItem(new ItemDetails(rating));
    assertNull(rated.getItem("cid=p4"));
    // Setting only boolean field 7 on the same proto is enough to make the second save stay.
    rating.setBool(7, true);
    rated.saveItem(new ItemDetails(rating));
    assertNotNull(rated.getItem("cid=p4"));

    TypedItemStore checkins = SuggestServices.getInstance().getCheckins().getStore();
    ProtoBuf checkin = new ProtoBuf(null);
    checkin.setInt(1, 12);
    // A single space counts as no name. The lookup key "12:home" is field 1 and field 3 joined
    // with a colon.
    checkin.setString(2, " ");
    checkin.setString(3, "home");
    checkins.saveItem(new CheckinPreferences(checkin));
    assertNull(checkins.getItem("12:home"));
    checkin.setString(2, "Dock Diner");
    checkins.saveItem(new CheckinPreferences(checkin));
    assertNotNull(checkins.getItem("12:home"));
  }
}
