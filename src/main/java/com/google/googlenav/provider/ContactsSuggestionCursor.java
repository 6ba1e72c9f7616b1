package com.google.googlenav.provider;

import android.database.Cursor;
import android.provider.Contacts;

/**
 * Column 0 is the contact id, 1 the display name, 2 the address, 3 the address as query and 4 the
 * ContactMethods URI.
 */
class ContactsSuggestionCursor extends SuggestionCursorWrapper {
  private final int displayNameColumn;
  private final int addressColumn;
  private final int contactIdColumn;

  public ContactsSuggestionCursor(Cursor cursor) {
    super(cursor);
    displayNameColumn = cursor.getColumnIndexOrThrow("contacts_accessor_contact_display_name");
    addressColumn = cursor.getColumnIndexOrThrow("contacts_accessor_formatted_address");
    contactIdColumn = cursor.getColumnIndexOrThrow("contacts_accessor_contact_id");
  }

  @Override
  public long getLong(int column) {
    if (mPos != -1) {
      cursor.moveToPosition(mPos);
      if (column == 0) {
        return this.cursor.getLong(contactIdColumn);
      }
    }

    return 0;
  }

  @Override
  public String getString(int column) {
    String result = null;
    if (mPos != -1) {
      // We have no way to know that the Cursor is ours, and anyone else
      // might move it too.
      cursor.moveToPosition(mPos);
      if (column == 1) { // First text line
        result = this.cursor.getString(displayNameColumn);
        if (result == null) {
          result = this.cursor.getString(addressColumn);
        }
      } else if (column == 2) { // Second text line
        // If we have a name, then we want to display the address in the second
        // line. If we don't have a name, but use the address as first line,
        // then we don't want to show it twice.
        String name = this.cursor.getString(displayNameColumn);
        // The second line is set only when a name exists and the address differs from it; without
        // a name, column 2 is null.
        if (name != null) {
          String secondLine = this.cursor.getString(addressColumn);
          if (name == null || secondLine == null || !secondLine.equals(name)) {
            result = secondLine;
          }
        }
      } else if (column == 3) { // Query
        // Fall back to the address
        result = this.cursor.getString(addressColumn);
      } else if (column == 4) { // Intent data
        // Returns before the whitespace cleanup below.
        return Contacts.ContactMethods.CONTENT_URI.toString();
      }
    }

    if (result == null) {
      return null;
    }

    // Clean up line breaks/tabs with one space each
    result = result.replaceAll("\\s", " ");
    return result;
  }

  @Override
  public int getInt(int column) {
    // Every int column reads as this fixed value, the same value the history tables use as their
    // coordinate default.
    return 200000000;
  }
}
