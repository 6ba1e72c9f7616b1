package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;

import app.offline.OfflineArea;

/** The offline areas listed in the offline storage dialog (one text row per area name). */
class TaskRunner extends ArrayAdapter<OfflineArea> {
  TaskRunner(Context context) {
    super(context, android.R.layout.simple_list_item_1);
  }
}
