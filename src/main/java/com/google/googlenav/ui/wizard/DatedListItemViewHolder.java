/*
 * Caches the three TextViews of a dated row so binding skips repeated lookups.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

/**
 * View holder for dated items.
 */
class DatedListItemViewHolder implements ListItemHolder {
  TextView titleView;

  TextView subtitleView;

  TextView descriptionView;
}
