package com.google.googlenav.mylocationnotifier;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

/**
 * One row in the place panel's popup list, pairing a label with an icon and an action code.
 */
class HeaderItem implements ListItem {

  final PlaceNotifierPanel panel;

  /**
   * PlaceNotifierPanel.createItem passes the action code here, and getId returns it so
   * ItemClickListener can switch on it.
   */
  final int iconRes;

  final CharSequence label;

  /**
   * The drawable resource shown as the row's icon.
   */
  final int iconResId;

  HeaderItem(PlaceNotifierPanel panel, int iconRes, CharSequence label, int iconResId) {
    this.panel = panel;
    this.iconRes = iconRes;
    this.label = label;
    this.iconResId = iconResId;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public int getId() {
    return iconRes;
  }

  @Override
  public int getLayoutId() {
    return 2130968754;
  }

  @Override
  public ListItemHolder createHolder(View view) {
    // The views are looked up once here, and bind then reuses them.
    HeaderViewHolder holder = new HeaderViewHolder();
    holder.title = (TextView) view.findViewById(2131755038);
    holder.icon = (ImageView) view.findViewById(2131755034);
    // This holder is what bind later receives and casts back to HeaderViewHolder.
    return holder;
  }

  @Override
  public void bind(ParentScreen parent, ListItemHolder holder) {
    HeaderViewHolder h = (HeaderViewHolder) holder;
    h.title.setText(label);
    h.icon.setImageResource(iconResId);
  }
}
