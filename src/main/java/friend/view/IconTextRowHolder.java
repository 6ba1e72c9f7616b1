/*
 * Holds the text and icon views that IconTextRowItem finds and fills.
 */
package friend.view;

import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class IconTextRowHolder implements ListItemHolder {
  TextView text;
  ImageView icon;
}
