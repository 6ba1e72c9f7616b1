/*
 * A card that shows a title and an elevation chart inside a clickable view, which the container
 * either finds or inflates. Setting a title also shows the card. Setting or clearing elevation
 * data only toggles the chart's visibility and leaves the card's own visibility unchanged.
 */
package com.google.googlenav.ui.android;

import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.googlenav.ui.view.CardView;

import java.util.List;

public class ElevationPanel extends CardView {

  private final ElevationChartView elevationChart;

  private static ElevationPanel sharedPanel = null;

  public ElevationPanel(ButtonContainer container, int elevationOverlayId) {
    super(createButtonView(container, elevationOverlayId), container, false);

    // The chart is looked up once under the inherited rootView and kept for all later data
    // updates.
    this.elevationChart = (ElevationChartView) rootView.findViewById(2131755411);
  }

  private static View createButtonView(ButtonContainer container, int elevationOverlayId) {
    final View v = container.findOrInflateView(elevationOverlayId);
    // Being clickable, the panel takes touches itself instead of letting them fall through to the
    // views beneath it.
    v.setClickable(true);
    return v;
  }

  /**
   * @param title Title to be displayed
   */
  public void setTitle(CharSequence title) {
    ((TextView) rootView.findViewById(2131755410)).setText(title);
    show();
  }

  /**
   * @param elevationData Elevation values to be displayed, not null
   * @param fixedRatios passed on to the chart together with the data
   */
  public void setElevationData(List elevationData, boolean fixedRatios) {
    // A null list fails here with a NullPointerException; only clear() passes null on to the
    // chart.
    Preconditions.checkNotNull(elevationData);
    elevationChart.setData(elevationData, fixedRatios);
    elevationChart.setVisibility(View.VISIBLE);
  }

  public void clear() {
    // The chart is hidden before its data is dropped, and the card stays shown.
    elevationChart.setVisibility(View.GONE);
    elevationChart.setData(null, false);
  }
  
  @Override
  public void show() {
    super.show();
  }

  @Override
  public void hide() {
    super.hide();
  }
}
