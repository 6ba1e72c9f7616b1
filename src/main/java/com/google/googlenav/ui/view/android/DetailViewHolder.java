/*
 * Holds a detail row's root view, its four text views and the click listener that is reused across
 * binds.
 */
package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class DetailViewHolder implements ListItemHolder {
  View rowView;
  TextView headerView;
  TextView subjectView;
  TextView detailView;
  TextView footerView;
  ActionQueryClickListener actionListener;
}
