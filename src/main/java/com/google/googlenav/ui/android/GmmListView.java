package com.google.googlenav.ui.android;

import android.content.Context;
import android.widget.ListView;

/** The app's list view, as dialogs build it in code for their rows. */
public class GmmListView extends ListView {
  public GmmListView(Context context) {
    super(context);
  }
}
