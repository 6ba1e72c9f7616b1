/*
 * A placeholder page for a day range. Binding it starts a load through the host's date picker and
 * shows a progress panel while the load runs. The loading flag is set here and cleared by
 * SegmentLoadCallback on completion, so rebinding while a load is pending does not start a second
 * one.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.dialog.HistoryDialogHost;

public class SegmentLoadingPanel extends HistoryEntry {

  /**
   * Package-visible so that SegmentLoadCallback can reset it.
   */
  boolean loading = false;

  private final HistoryDialogHost loader;
  private final CivilDay startDay;
  private final CivilDay endDay;

  public SegmentLoadingPanel(Context context, CivilDay key,
      HistoryDialogHost loader, CivilDay startDay, CivilDay endDay) {
    super(key, context);
    this.loader = loader;
    this.startDay = startDay;
    this.endDay = endDay;
  }

  @Override
  public void bind(View view) {
    this.loadSegments(view);

    // Hide start button holder.
    View startButtonHolder = view.findViewById(R.id.start_button_holder);
    startButtonHolder.setVisibility(View.GONE);

    // Hide list view.
    View listView = view.findViewById(R.id.history_list);
    listView.setVisibility(View.GONE);

    // Show empty panel.
    showEmpty(view);
  }

  final void showEmpty(View view) {
    View container = view.findViewById(R.id.progress_panel);
    container.setVisibility(View.VISIBLE);
    TextView titleText = (TextView) view.findViewById(R.id.empty_title_text);
    titleText.setText(Strings.get(604));
  }

  void loadSegments(View view) {
    if (!loading) {
      loading = true;
      // The callback keeps this view so it can switch panels once the load completes.
      loader.showDatePicker(key, startDay, endDay,
          new SegmentLoadCallback(this, view));
    }
  }
}
