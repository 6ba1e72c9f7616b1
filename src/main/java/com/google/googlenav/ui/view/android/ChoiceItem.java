package com.google.googlenav.ui.view.android;

/** One row of a ChoiceDialog: its label, its icon and the action code a tap sends. */
class ChoiceItem {
  final String title;
  final int iconResource;
  final int code;

  ChoiceItem(String title, int iconResource, int code) {
    this.title = title;
    this.iconResource = iconResource;
    this.code = code;
  }
}
