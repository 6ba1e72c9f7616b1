/*
 * Adapts an array of FriendRecords to list rows. Each row is either inflated from text_item or
 * reused from convertView, and shows the record's title and, through ListItemBinder, its subtitle.
 * A null array counts as an empty list, and a row's id is its position.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.googlenav.FriendRecord;

import listitem.ListItemBinder;

/** Lists places (the venues of a place) by title and subtitle, one row per record in array order. */
public class ItemListAdapter extends BaseAdapter {
  private final LayoutInflater inflater;
  private final FriendRecord[] places;

  public ItemListAdapter(Context context, FriendRecord[] places) {
    this.inflater = LayoutInflater.from(context);
    this.places = places;
  }

  @Override
  public int getCount() {
    // A null array reports zero rows, so the list asks getItem and getView for no position and
    // they need no null check.
    return places == null ? 0 : places.length;
  }

  @Override
  public Object getItem(int position) {
    return places[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row already holds the title and label views, so only their text is set again.
    View row = convertView != null ? convertView
        : inflater.inflate(R.layout.text_item, parent, false);
    ((TextView) row.findViewById(R.id.title)).setText(places[position].getTitle());
    ListItemBinder.bind((TextView) row.findViewById(R.id.label), places[position].getSubtitle());
    return row;
  }
}
