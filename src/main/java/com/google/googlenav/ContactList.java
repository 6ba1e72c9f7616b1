package com.google.googlenav;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's contacts that have a postal address or a phone number, as the contacts provider
 * holds them, in name order: each with its first address and first phone number.
 */
public class ContactList {
  private final List<ContactEntry> entries = new ArrayList<ContactEntry>();

  /** Reads the contacts from the provider; none when it answers nothing. */
  public static ContactList read(ContentResolver resolver) {
    ContactList contacts = new ContactList();
    // The address (StructuredPostal.FORMATTED_ADDRESS) and the number (Phone.NUMBER) are both
    // the row's DATA1.
    Cursor cursor = resolver.query(Data.CONTENT_URI,
        new String[] {Data.CONTACT_ID, Data.DISPLAY_NAME, Data.MIMETYPE, Data.DATA1},
        Data.MIMETYPE + " IN (?, ?)",
        new String[] {StructuredPostal.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE},
        Data.DISPLAY_NAME + " ASC");
    if (cursor == null) {
      return contacts;
    }
    Map<Long, String[]> byId = new LinkedHashMap<Long, String[]>();
    try {
      while (cursor.moveToNext()) {
        String[] fields = byId.get(cursor.getLong(0));
        if (fields == null) {
          fields = new String[] {cursor.getString(1), null, null};
          byId.put(cursor.getLong(0), fields);
        }
        int slot = StructuredPostal.CONTENT_ITEM_TYPE.equals(cursor.getString(2)) ? 1 : 2;
        if (fields[slot] == null) {
          fields[slot] = cursor.getString(3);
        }
      }
    } finally {
      cursor.close();
    }
    for (String[] fields : byId.values()) {
      contacts.entries.add(new ContactEntry(fields[0], fields[1], fields[2]));
    }
    return contacts;
  }

  public int getCount() {
    return entries.size();
  }

  public ContactEntry get(int i) {
    return entries.get(i);
  }
}
