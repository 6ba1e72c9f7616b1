/*
 * Shows one day's trip as a list: a header card followed by one row per segment. bind hides the
 * loading and start views, builds the rows from the trip's segments and installs them in a new
 * adapter. It then requests the header image, whose callback updates the header row and refreshes
 * that adapter. The click listeners created for place rows call back into the host held in loader.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.dialog.HistoryDialogHost;

import friend.view.FriendHistoryAdapter;
import friend.view.HistoryRowItem;
import friend.view.HistorySummaryRowItem;
import friend.view.ImageCardItem;
import friend.view.MessageRow;

import text.StringFormat;

import java.util.List;

/**
 * A panel for displaying a list of segments on a day.
 */
public class SegmentListPanel extends HistoryEntry {
  private final HistoryGroup trip;
  final HistoryDialogHost loader;
  /**
   * Assigned only in bind. Both refresh and the header image callback use it, so they need bind to
   * have run first.
   */
  ListItemAdapter adapter;

  public SegmentListPanel(CivilDay civilDay, Context context, HistoryGroup trip,
      HistoryDialogHost loader) {
    super(civilDay, context);
    this.trip = trip;
    this.loader = loader;
  }

  @Override
  public void bind(View view) {
    view.findViewById(R.id.progress_panel).setVisibility(View.GONE);
    view.findViewById(R.id.start_button_holder).setVisibility(View.GONE);
    // A page first bound as the placeholder day (NoCheckinsSection) shows its loading label.
    view.findViewById(R.id.search_history_loading_layout).setVisibility(View.GONE);
    ListView listView = (ListView) view.findViewById(R.id.history_list);
    listView.setVisibility(View.VISIBLE);

    List rowItems = Lists.a();

    // add the header
    ImageCardItem headerRow = buildHeaderRow(trip, context);
    rowItems.add(headerRow);

    // add segments
    rowItems.addAll(buildSegmentRows());

    // bind the list view
    adapter = new ListItemAdapter(context, null, rowItems, 5);
    listView.setDivider(null);
    listView.setDividerHeight(0);
    listView.setAdapter(adapter);
    // Lets buttons inside rows take focus and clicks separately from the row itself.
    listView.setItemsCanFocus(true);

    // The image is requested only after adapter has been assigned, because the callback refreshes
    // it.
    loader.loadImage(trip.getImageUrl(), new HeaderImageCallback(this, headerRow));
  }

  @Override
  public void refresh() {
    adapter.notifyDataSetChanged();
  }

  /**
   * Rows cover only the span from the first to the last place or flight segment, so leading and
   * trailing travel or no-data segments are dropped. For example, the types travel, place, travel,
   * flight, travel give rows for indexes 1 to 3, with drawFirst on 1 and drawNext on 3. With a
   * single endpoint both flags are true on that one row. With no endpoint the result is an empty
   * immutable list.
   */
  List buildSegmentRows() {
    List rowItems = Lists.a();
    List segments = trip.getSegments();
    int firstTarget = -1;
    for (int i = 0; i < segments.size(); i++) {
      if (isEndpointSegment((HistorySegment) segments.get(i))) {
        firstTarget = i;
        break;
      }
    }
    if (firstTarget == -1) {
      return ImmutableList.of();
    }
    // The forward search has already found an endpoint, so this backward search always finds one
    // and lastTarget is at least firstTarget.
    int lastTarget = -1;
    for (int j = segments.size() - 1; j >= 0; j--) {
      if (isEndpointSegment((HistorySegment) segments.get(j))) {
        lastTarget = j;
        break;
      }
    }
    for (int i = firstTarget; i <= lastTarget; i++) {
      HistorySegment segment = (HistorySegment) trip.getSegments().get(i);
      boolean drawFirst = i == firstTarget;
      boolean drawNext = i == lastTarget;

      // Each segment type maps to its own row class, and only place rows get the revise and
      // details click listeners.
      switch (segment.getSegmentType()) {
        case FLIGHT_SEGMENT:
          rowItems.add(new HistorySummaryRowItem(segment, context, drawFirst,
              drawNext));
          break;

        case PLACE_SEGMENT:
          ReviseClickListener buttonOnClickListener =
              new ReviseClickListener(this, segment);
          DetailsClickListener onClickListener = new DetailsClickListener(
              this, segment);
          rowItems.add(new FriendHistoryAdapter(segment, context, drawFirst,
              drawNext, buttonOnClickListener, onClickListener));
          break;

        case TRAVEL_SEGMENT:
          rowItems.add(new HistoryRowItem(segment));
          break;
        case NO_DATA_SEGMENT:
          rowItems.add(new MessageRow(Strings.get(
              782)));
          break;
        default:
          break;
      }
    }
    return rowItems;
  }

  private boolean isEndpointSegment(HistorySegment segment) {
    return segment.getSegmentType() == SegmentType.PLACE_SEGMENT
        || segment.getSegmentType() == SegmentType.FLIGHT_SEGMENT;
  }

  /**
   * The header pairs the weekday name of the trip's day with the formatted trip title. It also
   * passes the second value of the computed dialog size to the card.
   */
  private static ImageCardItem buildHeaderRow(HistoryGroup trip,
      Context context) {
    String dayText = trip.getDay().getWeekdayName();
    String imageText = StringFormat.format(Strings.get(618),
        new String[] {trip.getTitle()});
    DialogSizeCalculator metricsHelper = new DialogSizeCalculator(context);
    Pair<Integer, Integer> dimension = metricsHelper.computeSize();
    return new ImageCardItem(dayText, imageText, 0, dimension.second);
  }
}
