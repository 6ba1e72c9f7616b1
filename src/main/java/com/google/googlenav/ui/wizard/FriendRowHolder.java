/*
 * Caches the two text views of one list row, stored as the row's tag.
 */
package com.google.googlenav.ui.wizard;

import android.widget.TextView;

class FriendRowHolder {
  TextView titleView;
  TextView subtitleView;
}
