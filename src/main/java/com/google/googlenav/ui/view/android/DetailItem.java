/*
 * Shows a non-selectable row with an optional header and subject, detail and footer lines;
 * clicking the row sends its action query through the screen passed at bind time. createViewHolder
 * makes one ActionQueryClickListener per holder, and each bind refills that listener with this
 * item's query and the screen before attaching it to the row.
 */
package com.google.googlenav.ui.view.android;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.TextView;

import app.ui.list.ListItem;
import app.ui.list.ListItemHolder;
import app.ui.list.TextViews;

import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.TouchscreenButtons;

/**
 * A {@link ListItem} showing an optional header and three text lines.
 * Clicking it sends the action query.
 */
public class DetailItem implements ListItem {
  String header;
  String subject;
  String detail;
  String footer;
  String actionQuery;
  com.google.googlenav.ui.ParentScreen host;

  public DetailItem(
      com.google.googlenav.ui.ParentScreen host,
      String header,
      String subject,
      String detail,
      String footer,
      String actionQuery) {
    this.host = host;
    this.header =  header;
    this.subject = subject;
    this.detail = detail;
    this.footer = footer;
    this.actionQuery = actionQuery;
  }

  @Override
  public int getLayoutId() {
    return R.layout.detail_row;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public int getViewType() {
    // View type 12 keeps these rows from being recycled into rows of other layouts.
    return 12;
  }

  @Override
  public ListItemHolder createViewHolder(View rowView) {
    DetailViewHolder holder = new DetailViewHolder();
    holder.rowView = rowView;
    holder.headerView = (TextView) rowView.findViewById(R.id.header);
    holder.subjectView = (TextView) rowView.findViewById(R.id.subject);
    holder.detailView = (TextView) rowView.findViewById(R.id.detail);
    holder.footerView = (TextView) rowView.findViewById(R.id.footer);
    // Created once per holder and refilled on each bind, since a holder can be rebound to another
    // item.
    holder.actionListener = new ActionQueryClickListener();
    return holder;
  }

  @Override
  public void bindViewHolder(ParentScreen screen, ListItemHolder holder) {
    DetailViewHolder h = (DetailViewHolder) holder;
    // A null header collapses its view; any other value shows it again, which matters when a
    // holder is reused.
    if (header == null) {
      h.headerView.setVisibility(View.GONE);
    } else {
      h.headerView.setVisibility(View.VISIBLE);
      TextViews.setText(h.headerView, header);
    }
    TextViews.setText(h.subjectView, subject);
    TextViews.setText(h.detailView, detail);
    TextViews.setText(h.footerView, footer);
    ((ActionQueryClickListener) h.actionListener).query =
        actionQuery;
    ((ActionQueryClickListener) h.actionListener).controller =
        screen;
    // The listener is attached after its fields are set so a click always carries the current
    // item's query.
    TouchscreenButtons.setClickListener(
        h.rowView, h.actionListener);
  }
}
