/*
 * Shows a notifier panel with a header only, no popup list, that reports either a generic status
 * or a formatted message and, when asked, the accuracy of the last location fix. Because
 * createAdapter returns null, NotifierPanel.show builds no popup window, and the item click
 * listener is never attached. The accuracy text is written later by an AccuracyUpdateTask posted
 * to the UI handler.
 */
package com.google.googlenav.mylocationnotifier;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import app.location.GmmLocation;
import location.LocationProviders;
import text.StringFormat;

import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.Strings;

import java.util.List;

/**
 * A static panel displaying status about the accuracy of a location fix.
 *
 */
public class AccuracyNotifierPanel extends NotifierPanel {
  
  /**
   * When true, onShown checks the last fix and results are built with accuracy checking on.
   */
  private final boolean hasAccuracyCheck;
  /**
   * Optional text for the header; null or empty gives the generic title.
   */
  private final String message;

  public AccuracyNotifierPanel(MyLocationNotifierManager manager, boolean hasAccuracyCheck) {
    this(manager, hasAccuracyCheck, null);
  }

  public AccuracyNotifierPanel(MyLocationNotifierManager manager,
        boolean hasAccuracyCheck, String message) {
    super(manager);
    this.hasAccuracyCheck = hasAccuracyCheck;
    this.message = message;
  }

  @Override
  protected void buildHeader() {
    // The header is inflated once and reused on later calls.
    if (headerView == null) {
      headerView = (HeaderView) mapsActivity.getLayoutInflater().inflate(
              2130968819, null);
      String title;
      // With no message, only the title line is shown and the second text view is hidden.
      if (StringFormat.isEmpty(message)) {
        title = Strings.get(658);
        findText(headerView, 2131755038).setText(title);
        findText(headerView, 2131755082).setVisibility(View.GONE);
      } else {
        title = StringFormat.format(
            Strings.get(1268),
            new String[] {QueryNormalizer.normalize(message)});
        // The formatted text must contain a line break: lines[0] becomes the title and lines[1]
        // becomes the second line.
        String[] lines = StringFormat.split(title, "\n");
        findText(headerView, 2131755038).setText(lines[0]);
        findText(headerView, 2131755082).setText(lines[1]);
        findText(headerView, 2131755082).setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected ListAdapter createAdapter() {
    // A null adapter makes NotifierPanel.show skip creating the popup window.
    return null;
  }

  @Override
  protected AdapterView.OnItemClickListener createItemClickListener() {
    return null;
  }
  
  @Override
  protected void onShown() {
    if (hasAccuracyCheck) {
      GmmLocation location = LocationProviders.getInstance().getLastLocation();
      // The accuracy is shown only when the manager reports that it accepted this location.
      if (manager.updateLocation(location)) {
        showAccuracy(location);
      }
    }
    return;
  }

  @Override
  public void updateResults(List places, String anchorLabel) {
    // Results keep this panel's hasAccuracyCheck setting and go to the manager, not to this panel.
    PlaceResults results = new PlaceResults(places, manager, anchorLabel, hasAccuracyCheck);
    manager.setResults(results);
  }

  @Override
  public void onRefresh() {
    uiState.showMessage(Strings.get(711));
    // Refreshing shows a message and then deactivates the manager.
    manager.deactivate();
  }

  
  private void showAccuracy(GmmLocation location) {
    // Fixes without an accuracy value leave the header unchanged.
    if (location.hasAccuracy()) {
      uiState.getUiHandler().post(new AccuracyUpdateTask(this, location), true);
    }
  }
}
