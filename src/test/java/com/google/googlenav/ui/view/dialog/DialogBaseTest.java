/*
 * Builds the main activity, waits for its startup data, and then opens two dialogs over it. The
 * terms dialog is shown to report an accept tap and a cancel, in that order, to its listener. The
 * anchored list dialog shows an adapter's text rows and passes the tapped position to its click
 * callback.
 */
package com.google.googlenav.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.view.android.AnchoredListDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.TextItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** The app's dialog bases over the main screen: a page from createContentView, and a list of rows. */
@RunWith(RobolectricTestRunner.class)
public class DialogBaseTest {
  @Rule public final MapsApp app = new MapsApp();
  private MapsActivity activity;

  @Before
  public void startApp() throws Exception {
    activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
    // The loop runs for at most 500 rounds of about 20 ms each, roughly ten seconds, and stops as
    // soon as the startup data has arrived.
    for (int i = 0; i < 500 && Config.getInstance().getStartupData() == null; i++) {
      // Idling the main looper runs the work the startup code posted, which the sleep alone would
      // not do.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  @Test
  public void termsPageShowsItsTextAndReportsTheChoice() {
    List<String> calls = new ArrayList<>();
    TermsDialog dialog = new TermsDialog(new TermsListener() {
      @Override public void onAccept() { calls.add("accept"); }
      @Override public void onDecline() { calls.add("decline"); }
    });
    dialog.show();
    // Idling lets the dialog's posted show and layout work finish before its views are read.
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(dialog.isShowing());
    assertEquals("[619]", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    MapsApp.tap(dialog.findViewById(R.id.accept));
    // Cancelling, rather than tapping decline, must still reach onDecline, which is why the list
    // ends with "decline" after "accept".
    dialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("accept", "decline"), calls);
  }

  @Test
  public void listDialogShowsItsRowsAndPassesTheTappedOne() {
    ListItemAdapter adapter = new ListItemAdapter(activity, 1);
    adapter.add(new TextItem("First", "one", 0, null));
    adapter.add(new TextItem("Second", "two", 0, null));
    // A one-element array lets the lambda write the position; -1 marks that no tap has happened
    // yet.
    int[] tapped = {-1};
    AnchoredListDialog dialog = new AnchoredListDialog(activity, null, adapter,
        (AdapterView<?> parent, View view, int position, long id) -> tapped[0] = position);
    dialog.show();
    shadowOf(Looper.getMainLooper()).idle();

    ListView list = (ListView) dialog.findViewById(R.id.choicelist);
    // The row is built from the adapter rather than taken from the list, so its texts can be
    // checked whether or not it is laid out.
    View second = adapter.getView(1, null, list);
    assertEquals("Second", ((TextView) second.findViewById(R.id.title)).getText().toString());
    assertEquals("two", ((TextView) second.findViewById(R.id.label)).getText().toString());
    MapsApp.tapRow(list, 1);
    assertEquals(1, tapped[0]);
    // Row 0 must still be enabled for taps after row 1 was chosen.
    assertTrue(adapter.isEnabled(0));
  }
}
