/*
 * Holds the one text view that HeaderRowItem finds and fills.
 */
package friend.view;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

class HeaderRowHolder implements ListItemHolder {
  TextView text;
}
