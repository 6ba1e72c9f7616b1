package com.google.googlenav.suggest.android;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

/**
 * Adapts a suggestion cursor for display.
 */
public abstract class SuggestCursorAdapter extends CursorAdapter {

  final BaseSuggestView view;

  protected SuggestCursorAdapter(BaseSuggestView view,
      Context context,
      Cursor c) {
    super(context, c);
    this.view = view;
  }

  /*
   * Positions past the end of the cursor have no item.
  */
  @Override
  public final Object getItem(int position) {
    // Positions at or past the count, for example 5 with 5 rows, return null.
    int count = getCursor().getCount();
    return position >= count ? null : super.getItem(position);
  }

  /*
   * Positions past the end of the cursor get an empty view.
  */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view;
    int count = getCursor().getCount();
    if (position >= count) {
      view = convertView;
      if (view == null) {
        // A fresh view is made but never bound, so it stays empty.
        view = newView(this.view.getContext(), getCursor(), parent);
      }
    } else {
      view = super.getView(position, convertView, parent);
    }
    return view;
  }

  /**
  * {@inheritDoc}
  * 
  * Converts the cursor into a CharSequence.
  */
  @Override
  public CharSequence convertToString(Cursor cursor) {
    return extractText(cursor);
  }

  public final String extractText(final Cursor cursor) {
    String text;
    if (cursor == null) {
      text = "";
    } else {
      // Tries column 1, then 2, then 3, and takes the first non-null value. An empty string comes
      // back only for a null cursor.
      text = cursor.getString(1);
      if (text == null) {
        text = cursor.getString(2);
        if (text == null) {
          text = cursor.getString(3);
        }
      }
    }
    return text;
  }

  @Override
  public final void notifyDataSetChanged() {
    if (!view.isFocused() || !view.focusActive) {
      // the view is not in focus or it is about to lose focus
      return;
    }
    super.notifyDataSetChanged();
    // Posted so onFilterComplete() runs later with the new count.
    view.post(view.filterTask);
    refreshSpinner();
  }

  @Override
  public final void notifyDataSetInvalidated() {
    // Invalidation is always passed on, but the spinner changes only while the view has focus.
    super.notifyDataSetInvalidated();
    refreshSpinner();
  }

  protected final void refreshSpinner() {
    // An unfocused view keeps whatever spinner state it had.
    if (view.isFocused()) {
      Cursor cursor = getCursor();
      if (cursor != null && cursor.getExtras().getBoolean(
          SearchManager.CURSOR_EXTRA_KEY_IN_PROGRESS)) {
        view.post(view.showSpinnerTask);
      } else {
        view.post(view.hideSpinnerTask);
      }
    }
  }

  @Override
  public abstract View newView(Context context, Cursor cursor, ViewGroup parent);
}
