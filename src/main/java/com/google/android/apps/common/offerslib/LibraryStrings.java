package com.google.android.apps.common.offerslib;

/** The host app's texts that the offers library shows. */
public class LibraryStrings {
  private final String first;
  private final String second;
  private final String third;

  public LibraryStrings(String first, String second, String third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
