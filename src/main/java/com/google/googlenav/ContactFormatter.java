package com.google.googlenav;

/** A place's contact line: the contact, or nothing when the place has none. */
public final class ContactFormatter {
  private ContactFormatter() {
  }

  public static String format(String contact, int contactType) {
    return contact == null ? "" : contact;
  }
}
