package com.google.googlenav.ui.wizard;

import android.widget.TextView;

/**
* ViewHolder for the Chooser dialog
*/
class ItemViewHolder {
  /**
   * Set once per row and reused through the row view's tag.
   */
  TextView textView;
}
