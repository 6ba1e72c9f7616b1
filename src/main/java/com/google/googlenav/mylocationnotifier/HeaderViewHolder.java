package com.google.googlenav.mylocationnotifier;

import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

/**
 * Caches the title and icon views that HeaderItem.createHolder finds, so that bind does not search
 * for them again.
 */
class HeaderViewHolder implements ListItemHolder {
  TextView title;
  ImageView icon;
}
