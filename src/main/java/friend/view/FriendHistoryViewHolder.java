/*
 * Holds the views of one history row, looked up once in FriendHistoryAdapter.createViewHolder and
 * filled by its bind.
 */
package friend.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.list.ListItemHolder;

class FriendHistoryViewHolder implements ListItemHolder {
	TextView title;
	TextView subtitle;
	TextView detail;
	ImageView icon;
	ImageButton actionButton;
	LinearLayout container;
	View actionGroup;
}
