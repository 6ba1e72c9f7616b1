/*
 * Fills a spinner with options, using the platform's simple spinner layouts for both the closed
 * view and the dropdown rows. On both paths ArrayAdapter builds the view, and then bind replaces
 * the text of DisplayLine options with MapContext.format of the line.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;

import java.util.List;

/** The choices of one option (DisplayLines) in a spinner of the options panel. */
public class OptionsAdapter extends ArrayAdapter<Object> {
  private final CommandHandler commands;

  public OptionsAdapter(Context context, List options, CommandHandler commands) {
    super(context, android.R.layout.simple_spinner_item, options);
    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.commands = commands;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return bind(super.getView(position, convertView, parent), position);
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return bind(super.getDropDownView(position, convertView, parent), position);
  }

  private View bind(View view, int position) {
    Object option = getItem(position);
    // Views that are not TextViews, and options that are not DisplayLines, keep the text
    // ArrayAdapter set from toString.
    if (view instanceof TextView && option instanceof DisplayLine) {
      ((TextView) view).setText(MapContext.format((DisplayLine) option));
    }
    return view;
  }
}
