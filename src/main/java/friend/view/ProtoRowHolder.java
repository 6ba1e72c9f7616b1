/*
 * Holds the title and subtitle views that ProtoRowItem finds and fills.
 */
package friend.view;

import android.widget.TextView;

import app.ui.list.ListItemHolder;

class ProtoRowHolder implements ListItemHolder {
  TextView title;
  TextView subtitle;
}
