package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.offline.OfflineArea;

import java.text.DateFormat;
import java.util.Date;

/**
 * The offline areas listed in the offline storage dialog: each row shows the area's name and the
 * date of its data (none before it is downloaded).
 */
class TaskRunner extends ArrayAdapter<OfflineArea> {
  private final DateFormat dateFormat;

  TaskRunner(Context context, DateFormat dateFormat) {
    super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    this.dateFormat = dateFormat;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View row = super.getView(position, convertView, parent);
    OfflineArea area = getItem(position);
    ((TextView) row.findViewById(android.R.id.text1)).setText(area.getName());
    ((TextView) row.findViewById(android.R.id.text2)).setText(area.getLastModified() > 0
        ? dateFormat.format(new Date(area.getLastModified())) : "");
    return row;
  }
}
