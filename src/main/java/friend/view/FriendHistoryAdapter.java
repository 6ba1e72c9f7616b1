package friend.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

import text.StringFormat;

import com.google.googlenav.Strings;
import com.google.googlenav.friend.history.HistorySegment;
import com.google.googlenav.ui.ParentScreen;

/**
 * List item for one HistorySegment. createViewHolder collects the row's views into a
 * FriendHistoryViewHolder. bind fills them, choosing subtitle, icon, action button and detail line
 * from the segment and the outgoing and incoming flags. The two listeners passed in go to the
 * action button and to the whole row container.
 */
public class FriendHistoryAdapter implements ListItem {
	private final HistorySegment history;
	private final boolean incoming;
	private final boolean outgoing;
	private View.OnClickListener rowListener;
	private View.OnClickListener actionListener;
	private final Context context;

	public FriendHistoryAdapter(HistorySegment history, Context context,
			boolean outgoing, boolean incoming,
			View.OnClickListener actionListener,
			View.OnClickListener rowListener) {
		this.history = history;
		this.context = context;
		this.outgoing = outgoing;
		this.incoming = incoming;
		this.actionListener = actionListener;
		this.rowListener = rowListener;
	}

	@Override
	public void bind(ParentScreen parent, ListItemHolder holder) {
		FriendHistoryViewHolder viewHolder = (FriendHistoryViewHolder) holder;
		viewHolder.title.setText(this.history.getTitle());
		viewHolder.subtitle.setText(this.history.getSubtitle());
		// When exactly one of outgoing and incoming is set, the plain subtitle is replaced by a
		// formatted label for that direction. With both or neither set, the segment's own subtitle
		// stays.
		if (this.outgoing && !this.incoming) {
			viewHolder.subtitle.setText(StringFormat.format(Strings.getString(617),
					new String[] { this.history.getOutgoingLabel() }));
		} else if (this.incoming && !this.outgoing) {
			viewHolder.subtitle.setText(StringFormat.format(Strings.getString(611),
					new String[] { this.history.getIncomingLabel() }));
		}
		// The segment picks the icon resource from both flags together.
		viewHolder.icon.setImageDrawable(
				this.context.getResources().getDrawable(this.history.getIconResource(this.outgoing, this.incoming)));
		viewHolder.actionButton.setOnClickListener(this.actionListener);
		viewHolder.container.setOnClickListener(this.rowListener);
		// The action button and its group are hidden if there is no action, if the segment has
		// detail to show, or if the action is disabled or suppressed.
		if (this.history.getAction() == null || this.history.hasDetail()
				|| this.history.isActionDisabled()
				|| this.history.isActionSuppressed()) {
			viewHolder.actionGroup.setVisibility(View.GONE);
			viewHolder.actionButton.setVisibility(View.GONE);
		} else {
			viewHolder.actionGroup.setVisibility(View.VISIBLE);
			viewHolder.actionButton.setVisibility(View.VISIBLE);
		}
		String tip = this.history.getDetailText();
		// The detail line shows only when the segment reports detail and also supplies text for
		// it.
		if (this.history == null || tip == null || !this.history.hasDetail()) {
			viewHolder.detail.setVisibility(View.GONE);
		} else {
			viewHolder.detail.setText(tip);
			viewHolder.detail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public ListItemHolder createViewHolder(View view) {
		FriendHistoryViewHolder viewHolder = new FriendHistoryViewHolder();
		viewHolder.title = (TextView) view.findViewById(2131755180);
		viewHolder.subtitle = (TextView) view.findViewById(2131755610);
		viewHolder.icon = (ImageView) view.findViewById(2131755609);
		viewHolder.detail = (TextView) view.findViewById(2131755629);
		viewHolder.actionButton = (ImageButton) view.findViewById(2131755608);
		viewHolder.container = (LinearLayout) view.findViewById(2131755089);
		viewHolder.actionGroup = view.findViewById(2131755630);
		return viewHolder;
	}

	@Override
	public int getViewTypeCount() {
		// All rows built by this item share one layout, so it reports a single view type.
		return 1;
	}

	@Override
	public int getLayoutId() {
		return 2130968769;
	}

	@Override
	public boolean isDividerVisible() {
		return true;
	}
}
