package com.google.googlenav.suggest.android;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.googlenav.provider.LocalSuggestionProvider;

/**
 * The suggestions of a SuggestView: the places searched before that start with the typed text,
 * from the local suggestion provider, one text line each.
 */
class SuggestViewAdapter extends SuggestCursorAdapter {
  SuggestViewAdapter(BaseSuggestView view, Context context, Cursor cursor) {
    super(view, context, cursor);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line,
        parent, false);
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    ((TextView) view).setText(extractText(cursor));
  }

  @Override
  public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
    String text = constraint == null ? "" : constraint.toString();
    return view.getContext().getContentResolver().query(LocalSuggestionProvider.a, null, null,
        new String[] {text, "History"}, null);
  }
}
