/*
 * Runs when the host finishes the load started by SegmentLoadingPanel. It clears the panel's
 * loading flag so a later bind can start another load. It then swaps the progress panel for the
 * loaded container and wires the clear button to a HistoryClearClickListener that holds this
 * callback.
 */
package com.google.googlenav.friend.history;

import com.google.android.apps.maps.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.dialog.CompletionCallback;

class SegmentLoadCallback implements CompletionCallback {

  final SegmentLoadingPanel owner;
  final View view;

  SegmentLoadCallback(SegmentLoadingPanel segmentLoadingPanel, View view) {
    owner = segmentLoadingPanel;
    this.view = view;
  }

  @Override
  public void onComplete() {
    owner.loading = false;
    // Hide progress panel.
    View emptyPanel = view.findViewById(R.id.progress_panel);
    emptyPanel.setVisibility(View.GONE);

    // Show loaded panel.
    View loadedPanel = view.findViewById(R.id.loaded_container);
    loadedPanel.setVisibility(View.VISIBLE);

    // Set loaded panel listeners.
    TextView loadedText = (TextView) view.findViewById(R.id.loaded_text);
    loadedText.setText(Strings.get(622));
    Button clearButton = (Button)view.findViewById(R.id.clear_button);
    clearButton.setText(Strings.get(621));
    clearButton.setOnClickListener(new HistoryClearClickListener(this));
  }
}
