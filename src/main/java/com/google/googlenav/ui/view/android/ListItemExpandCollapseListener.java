package com.google.googlenav.ui.view.android;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.android.apps.maps.R;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ui.ParentScreen;

import layer.PlaceDetailItemSource;

/**
 * The row of a place page that expands or collapses the place among its layer's items: its label
 * and a tap that sends the action with the place's position to the page's screen.
 */
public class ListItemExpandCollapseListener implements ListItem, items.ActionItem {
  private final String label;
  private final int position;
  private final int action;

  private ListItemExpandCollapseListener(String label, int position, int action) {
    this.label = label;
    this.position = position;
    this.action = action;
  }

  /** The row for item at position of source; none without an item. */
  public static ListItemExpandCollapseListener create(FriendRecord item, String label,
      int position, PlaceDetailItemSource source, int action, boolean directory) {
    return item == null ? null : new ListItemExpandCollapseListener(label, position, action);
  }

  @Override
  public int getLayoutId() {
    return R.layout.text_list_item;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  /** Not recycled with the other rows. */
  @Override
  public int getViewType() {
    return -1;
  }

  @Override
  public int getAction() {
    return action;
  }

  @Override
  public int getActionArgument() {
    return position;
  }

  @Override
  public ListItemHolder createViewHolder(View view) {
    // The row's view is not recycled, so its label is set once here.
    ((TextView) view.findViewById(R.id.title)).setText(label);
    view.findViewById(R.id.subtitle).setVisibility(View.GONE);
    return new ListItemHolder() {
    };
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
  }

  @Override
  public String toString() {
    return label;
  }
}
