/*
 * Holder that inflates the dialog_row layout, adds it to a given parent group and keeps the
 * inflated root and its text view.
 */
package app.ui.list;

import com.google.android.apps.maps.R;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.googlenav.ui.MapContext;

class InflatedHolder implements ListItemHolder {

  ViewGroup root;
  TextView text;

  /**
   * The parameter shadows the field, so the inflated view goes into this.root and is appended to
   * the passed-in parent.
   */
  InflatedHolder(ViewGroup root) {
    this.root = (ViewGroup) MapContext.inflate(R.layout.dialog_row, null, false);
    root.addView(this.root);
    this.text = (TextView) this.root.findViewById(R.id.dialog_row_text);
  }

}
