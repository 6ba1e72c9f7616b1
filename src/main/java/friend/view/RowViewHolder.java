/*
 * Holds the four views of a simple row, filled by BaseRowBinder.createViewHolder and written by
 * subclasses in bindHolder.
 */
package friend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class RowViewHolder implements ListItemHolder {
    ImageView icon;
    TextView subtitle;
    TextView title;
    View divider;
}
