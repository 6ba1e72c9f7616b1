/*
 * Sends the stored text to the outer handler's listener as action 5 with parameter -1.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;

import text.StringFormat;

class TextActionListener implements View.OnClickListener {
  String text;
  final ListActionHandler outer;

  public TextActionListener(ListActionHandler outer, String text) {
    this.outer = outer;
    this.text = text;
  }

  @Override
  public void onClick(View v) {
    // Null or empty text, as judged by StringFormat, makes the click do nothing.
    if (!StringFormat.isEmpty(text)) {
      outer.listener.handleAction(5, -1, text);
    }
  }
}
