package com.google.googlenav;

/** An extra parameter of an offers search: its key, its text and an optional value. */
public class ReportingCallback {
  final int key;
  final String text;
  final Object value;

  public ReportingCallback(int key, String text, Object value) {
    this.key = key;
    this.text = text;
    this.value = value;
  }
}
