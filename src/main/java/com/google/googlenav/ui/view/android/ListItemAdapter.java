/*
 * Keeps its own ArrayList copy of the rows, and every change calls notifyDataSetChanged so the
 * list redraws. Each row supplies its layout, builds its holder and binds itself with the screen
 * given at construction; the context-only constructor leaves that screen null. The holder is
 * stored as the view's tag. Types outside 0 to viewTypeCount-1 are reported as
 * IGNORE_ITEM_VIEW_TYPE, so those views are never recycled.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import com.google.googlenav.ui.ParentScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over ListItem rows: each row inflates its own layout, creates its holder once per row
 * view and binds it with the screen that takes the rows' actions. Rows of one view type share
 * recycled views; view types at or above the given count are not recycled.
 */
public class ListItemAdapter extends BaseAdapter {
  private final LayoutInflater inflater;
  private final ParentScreen screen;
  private final List<ListItem> items = new ArrayList<ListItem>();
  private final int viewTypeCount;

  public ListItemAdapter(Context context, int viewTypeCount) {
    this(context, null, null, viewTypeCount);
  }

  public ListItemAdapter(Context context, ParentScreen screen, List items, int viewTypeCount) {
    this.inflater = LayoutInflater.from(context);
    this.screen = screen;
    // Clamped to at least 1, because an adapter must report one or more view types; a count of 0
    // or less becomes 1.
    this.viewTypeCount = Math.max(1, viewTypeCount);
    if (items != null) {
      this.items.addAll(items);
    }
  }

  public void add(ListItem item) {
    items.add(item);
    notifyDataSetChanged();
  }

  public void insert(ListItem item, int index) {
    items.add(index, item);
    notifyDataSetChanged();
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  /** Replaces the rows. */
  public void setItems(List items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void updateItems(List items) {
    setItems(items);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getViewTypeCount() {
    return viewTypeCount;
  }

  @Override
  public int getItemViewType(int position) {
    int type = items.get(position).getViewType();
    // With a count of 2, for example, types 0 and 1 are recycled, while -1 and 2 are both ignored.
    return type >= 0 && type < viewTypeCount ? type : IGNORE_ITEM_VIEW_TYPE;
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Returning false makes the list ask isEnabled for each row, where the row's isSelectable
    // decides.
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    return items.get(position).isSelectable();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ListItem item = items.get(position);
    View view = convertView;
    ListItemHolder holder = view == null ? null : (ListItemHolder) view.getTag();
    // A view without a holder tag is inflated from scratch and tagged. A recycled view keeps its
    // holder, so only the bind step runs for it.
    if (holder == null) {
      view = inflater.inflate(item.getLayoutId(), parent, false);
      holder = item.createViewHolder(view);
      view.setTag(holder);
    }
    item.bindViewHolder(screen, holder);
    return view;
  }
}
