/*
 * Checks the map links list state reached from the activity host. Entering it loads the links into
 * a list of five entries. Tapping a link starts a view intent for its URL and leaves no current
 * step. Entering again soon after shows the same list without waiting for a load. Both tests wait
 * until the host's current step is the state before reading the dialog.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** The user's map links, loaded from the server through the host the main activity makes. */
@RunWith(RobolectricTestRunner.class)
public class MapLinksTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void theLinksLoadInTheirSectionsAndATapOpensOne() throws Exception {
    MapsActivity activity = app.start(null);
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    ListWizardState links = host.getListWizardState();
    links.enter();
    MapsApp.settle(() -> host.getCurrentStep() == links);

    ListView list = ShadowDialog.getLatestDialog()
        .findViewById(R.id.tabbed_list_dialog_collections_view);
    // Five entries in all: entry 3 is the plain string [725] rather than a link row, and entry 2
    // is the link titled Coffee places.
    assertEquals(5, list.getAdapter().getCount());
    assertEquals("[725]", list.getAdapter().getItem(3));
    TextView coffee = (TextView) list.getAdapter().getView(2, null, list);
    assertEquals("Coffee places", coffee.getText().toString());
    MapsApp.tapRow(list, 2);

    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("http://maps.google.com/maps/ms?msid=102&msa=0", opened.getDataString());
    // Opening a link ends the wizard, so no step is current.
    assertNull(host.getCurrentStep());
  }

  @Test
  public void linksLoadedLessThanFifteenMinutesAgoShowWithoutAskingTheServerAgain()
      throws Exception {
    MapsActivity activity = app.start(null);
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    ListWizardState links = host.getListWizardState();
    links.enter();
    MapsApp.settle(() -> host.getCurrentStep() == links);
    // Leaving and entering again checks the path for recently loaded links.
    links.exit();

    links.enter();
    // No settle here, so the state must be current as soon as enter returns.
    assertSame(links, host.getCurrentStep());
    ListView list = ShadowDialog.getLatestDialog()
        .findViewById(R.id.tabbed_list_dialog_collections_view);
    assertEquals(5, list.getAdapter().getCount());
  }
}
