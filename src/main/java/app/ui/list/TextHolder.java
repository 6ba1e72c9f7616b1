/*
 * Holder keeping the single text view of a TextItem row.
 */
package app.ui.list;

import android.widget.TextView;

class TextHolder implements ListItemHolder {

  TextView text;

}
