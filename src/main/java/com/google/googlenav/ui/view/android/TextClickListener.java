/*
 * Sends the stored text to the outer handler's listener as action 16 with parameter -1.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import text.StringFormat;

class TextClickListener implements View.OnClickListener {
  String text;
  final ListActionHandler outer;

  public TextClickListener(ListActionHandler outer, String text) {
    this.outer = outer;
    this.text = text;
  }

  @Override
  public void onClick(View v) {
    // Null or empty text, as judged by StringFormat, makes the click do nothing.
    if (!StringFormat.isEmpty(text)) {
      outer.listener.handleAction(16, -1, text);
    }
  }
}
