/*
 * Presents one CheckinItem as a selectable list row. createHolder looks up the row's views once
 * from the layout. bindView fills those views from the item and attaches the delete and click
 * listeners passed to the constructor. A tip and the transit icon appear only for transit items.
 * Deletion is offered only for non-transit items that have a primary proto.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.googlenav.ui.ParentScreen;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;

public class CheckinItemAdapter implements ListItem {
  private View.OnClickListener itemListener;
  private View.OnClickListener deleteListener;
  private final Context context;
  private final CheckinItem item;

  /**
   * Construct the sub-view for the search history item detail.
   *
   * @param item CheckinItem to display
   * @param context Context
   * @param deleteOnClickListener OnClickListener when delete button is clicked
   * @param itemOnClickListener OnClickListener when the item is clicked
   */
    public CheckinItemAdapter(CheckinItem item, Context context,
            View.OnClickListener deleteOnClickListener,
            View.OnClickListener itemOnClickListener) {
        this.item = item;
        this.context = context;
        this.deleteListener = deleteOnClickListener;
        this.itemListener = itemOnClickListener;
    }

    @Override
    public int getViewType() {
        // Every row uses the single view type 0, so all rows share one layout and one holder kind.
        return 0;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_history_item_detail_in_list;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void bindView(ParentScreen screen, ListItemHolder holder) {
        // The cast holds only for holders made by createHolder below.
        CheckinItemViewHolder viewHolder = (CheckinItemViewHolder) holder;

        boolean transit = item.isTransit();

        Preconditions.b(!item.isPlaceFlagged() && !item.isPlaceHidden(), "Work and home are not supposed to be in this list!");

        viewHolder.title.setText(item.getDescription());
        viewHolder.timeText.setText(item.getTimeRangeText());
        String tip = item.getRandomTip();
        // A tip shows only for a transit item that has one. Both branches set visibility, so the
        // row never keeps what an earlier bind showed.
        if (tip != null && transit) {
            viewHolder.tipText.setVisibility(View.VISIBLE);
            viewHolder.tipText.setText(tip);
        } else {
            viewHolder.tipText.setVisibility(View.GONE);
        }

        int icon = transit
                ? R.drawable.transit_t
                : R.drawable.checkin_pin_movereg;

        viewHolder.icon.setImageDrawable(context.getResources().getDrawable(icon));
        // Listeners are set on every bind, so a click always reaches the listeners built for this
        // item.
        viewHolder.deleteButton.setOnClickListener(deleteListener);
        viewHolder.container.setOnClickListener(itemListener);

        // Deletion is hidden when there is no primary proto or the item is transit. For example, a
        // transit item hides both the delete bar and the delete button even when it has a proto.
        if (item.getPrimaryProto() == null || transit) {
            viewHolder.deleteRow.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.deleteRow.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ListItemHolder createHolder(View v) {
        // Each view is looked up once here and kept in the holder, so bindView does no view
        // searches.
        CheckinItemViewHolder holder = new CheckinItemViewHolder();

        holder.title = (TextView) v.findViewById(R.id.TitleLabel);
        holder.timeText = (TextView) v.findViewById(R.id.search_history_item_time_text);
        holder.tipText =  (TextView) v.findViewById(R.id.search_history_item_tip_text);
        holder.icon = (ImageView) v.findViewById(R.id.search_history_item_details_icon);
        holder.deleteButton = (ImageButton) v.findViewById(
                R.id.search_history_click_to_delete_button);
        holder.container = (LinearLayout) v.findViewById(R.id.outer_layout);
        holder.deleteRow = v.findViewById(R.id.search_history_delete_bar);

        return holder;
    }
}
