/*
 * A selectable list row showing a title, subtitle and description, all styled once in the
 * constructor; the base class gets the date, an id hashed from title and subtitle, and the action.
 * createViewHolder looks up the three TextViews and bindViewHolder copies the stored text into
 * them.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.ItemAction;
import com.google.googlenav.ui.view.android.BaseListItem;

/**
 * List item that can hold dated items.
 */
class DatedListItem extends BaseListItem {

  private final CharSequence title;

  private final CharSequence subtitle;

  private final CharSequence description;

  public DatedListItem(CharSequence title, CharSequence subtitle,
      CharSequence description, long date, ItemAction action) {
    // The hash uses the arguments before null replacement, so a null title contributes the text
    // "null"; two rows with equal title and subtitle get the same id.
    super(date, (title + ":" + subtitle).hashCode(), action);

    // A null title or subtitle is shown as empty text.
    title = (title == null) ? "" : title;
    subtitle = (subtitle == null) ? "" : subtitle;

    this.title = MapContext.styled(title, LabelStyle.PRIMARY);
    this.subtitle = MapContext.styled(subtitle, LabelStyle.PRIMARY);
    this.description = MapContext.styled(description, LabelStyle.SECONDARY);
  }

  @Override
  public int getLayoutId() {
    return 2130968824;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getItemType() {
    return 2;
  }

  @Override
  public ListItemHolder createViewHolder(View convertView) {
    DatedListItemViewHolder viewHolder = new DatedListItemViewHolder();
    // The holder is built once per inflated view and reused by bindViewHolder.
    viewHolder.titleView = (TextView) convertView.findViewById(2131755371);
    viewHolder.subtitleView =
      (TextView) convertView.findViewById(2131755205);
    viewHolder.descriptionView =
      (TextView) convertView.findViewById(R.id.description);

    return viewHolder;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder viewHolder) {
    DatedListItemViewHolder itemHolder = (DatedListItemViewHolder) viewHolder;

    itemHolder.titleView.setText(title);
    itemHolder.subtitleView.setText(subtitle);
    itemHolder.descriptionView.setText(description);
  }
}
