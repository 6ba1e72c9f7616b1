package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.googlenav.common.Config;

/**
 * The adapter for the transportation mode dialog.
 */
class TransportModeAdapter extends ArrayAdapter<TransportModeItem> {
  public TransportModeAdapter(Context context, TransportModeItem[] objects) {
    super(context, 0, objects);
  }

  /**
   * Recycled views are only rebound. The scaled 50 minimum height is set when a view is first
   * created and stays with it on reuse.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView != null) {
      getItem(position).bindView(convertView);
    } else {
      convertView = getItem(position).createView(getContext());
      convertView.setMinimumHeight(Config.getInstance().scale(50));
    }

    return convertView;
  }

  /**
   * Each row gets its own view type, so a recycled view is only handed back for the mode it was
   * built for.
   */
  @Override
  public int getViewTypeCount() {
    return Math.max(1, getCount());
  }

  @Override
  public int getItemViewType(int position) {
    return position;
  }
}
