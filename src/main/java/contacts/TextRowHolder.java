package contacts;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

/**
 * View holding information about a text row.
 */
class TextRowHolder implements ListItemHolder {

  /** The text label. */
  public TextView label;

}
