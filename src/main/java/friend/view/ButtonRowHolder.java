/*
 * Holds the one Button that ButtonRowItem finds and fills.
 */
package friend.view;

import android.widget.Button;

import app.ui.list.ListItemHolder;

class ButtonRowHolder implements ListItemHolder {
  Button button;
}
