/*
 * Holds two TextViews filled by RowTextUtil.findHolder; either may be null.
 */
package com.google.googlenav.ui;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

public class TwoLineViewHolder implements ListItemHolder {

  public TextView firstText;
  public TextView secondText;
  
}
