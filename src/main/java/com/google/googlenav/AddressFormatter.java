package com.google.googlenav;

/** A place's address line: its address and locality, those that it has, comma separated. */
public final class AddressFormatter {
  private AddressFormatter() {
  }

  public static String format(String address, String locality) {
    if (address == null) {
      return locality == null ? "" : locality;
    }
    return locality == null ? address : address + ", " + locality;
  }
}
