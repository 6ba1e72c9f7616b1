/*
 * Holds the one text view that ActionRowItem finds and fills.
 */
package friend.view;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

class ActionRowHolder implements ListItemHolder {
  TextView text;
}
