/*
 * Registers a fake contacts provider and opens the contacts list through the activity host. The
 * list groups the provider's rows by name, with each contact's addresses and phone numbers under
 * it. Tapping an address row closes the dialog and searches that address on the map.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.googlenav.ui.UiController;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testing.MapsApp;

/** The contacts list that ActivityHost makes through WizardFactory, over the contacts provider. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListTest {
  @Rule public final MapsApp app = new MapsApp();

  /** The contacts provider's data rows: contact id, display name, kind, address or number. */
  public static class Contacts extends ContentProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String order) {
      // The cursor's columns are whatever projection the caller asks for; each row has four
      // values, so MatrixCursor rejects the row if the projection has a different number of
      // columns.
      MatrixCursor rows = new MatrixCursor(projection);
      rows.addRow(new Object[] {1L, "Ann", StructuredPostal.CONTENT_ITEM_TYPE, "12 Elm St"});
      rows.addRow(new Object[] {1L, "Ann", Phone.CONTENT_ITEM_TYPE, "555-0101"});
      rows.addRow(new Object[] {2L, "Bob", Phone.CONTENT_ITEM_TYPE, "555-0102"});
      // This second "Ann" has a different contact id (3) and her own address, which is the row the
      // list must leave out.
      rows.addRow(new Object[] {3L, "Ann", StructuredPostal.CONTENT_ITEM_TYPE, "9 Oak Ave"});
      return rows;
    }

    /**
     * Returning true marks the provider as loaded; the remaining operations are never used by the
     * list and return empty results.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void eachNameListsOnceAndATappedAddressIsSearchedOnTheMap() throws Exception {
    // The provider is registered under the contacts authority before the app starts, so the list's
    // queries reach it.
    Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    UiController controller = app.start(null).getState().getUiController();
    ActivityHost host = controller.getActivityHost();
    host.getContactsList().enter();
    ListDialog dialog = (ListDialog) host.getCurrentStep().view;
    ListView list = dialog.findViewById(R.id.list);
    // Ann, her address and phone; Bob and his phone; the second Ann is left out.
    assertEquals(5, list.getAdapter().getCount());
    // Position 1 is the first row under Ann, her postal address, and it is a plain TextView.
    TextView address = (TextView) list.getAdapter().getView(1, null, list);
    assertEquals("12 Elm St", address.getText().toString());

    MapsApp.tapRow(list, 1);
    // The tap starts a map search, and the search layer exists once that search has been made.
    MapsApp.settle(() -> controller.getLayerManager().getSearchLayer() != null);
    assertEquals("12 Elm St",
        controller.getLayerManager().getSearchLayer().getQuery().getQuery());
    // Choosing an address also closes the contacts dialog.
    assertFalse(dialog.isShowing());
  }
}
