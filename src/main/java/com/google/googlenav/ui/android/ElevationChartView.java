package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Lays out an {@link ElevationSeriesView series} and sets up the axes it
 * is drawn against.
 */
public class ElevationChartView extends FrameLayout {

  private LinearAxis horizontalAxis, verticalAxis;

  private ElevationSeriesView seriesView;

  public ElevationChartView(Context context, AttributeSet attr, int style) {
    super(context, attr, style);

    // Lets children draw into the padding and past their own bounds, so strokes and the marker at
    // the edges are not cut off.
    setClipToPadding(false);
    setClipChildren(false);
    
    // The axes must exist before onFinishInflate passes them to the series view.
    setAxes(new LinearAxis(), new ScaledPixelMapper(new LinearAxis()));
  }

  public ElevationChartView(Context context, AttributeSet attr) {
    this(context, attr, 0);
  }

  public ElevationChartView(Context context) {
    this(context, null, 0);
  }

  /**
   * Sets the two axes on this view. This must be called before
   * {@link #onFinishInflate()}.
   */
  void setAxes(LinearAxis horizontal, LinearAxis vertical) {
    this.horizontalAxis = Preconditions.checkNotNull(horizontal, "missing horizontal axis");
    this.verticalAxis = Preconditions.checkNotNull(vertical, "missing vertical axis");
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // By this point, we know the concrete child views are defined.
    this.seriesView = (ElevationSeriesView) findViewById(R.id.content);
    // Requires a child with id content that is an ElevationSeriesView; otherwise this throws.
    this.seriesView.setAxes(this.horizontalAxis, this.verticalAxis);
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    Rect pad = new Rect();
    // First, create the padded rectangle for the total widget.
    pad.set(getPaddingLeft(), getPaddingTop(), (r - l) - getPaddingRight(), (b - t)
        - getPaddingBottom());
    int chartWidth = pad.width();
    int chartHeight = pad.height();
    // Axis lengths are the padded size. For example, a width of 300 with 10 padding on each side
    // gives 280.
    this.horizontalAxis.setLength(chartWidth);
    this.verticalAxis.setLength(chartHeight);

    // Now, lay out each child by applying their own gravity in FrameLayout
    // style: overlapping child bounds that are allowed only by the outer
    // bounds of the view.
    Rect chartBounds = new Rect();
    Rect childBounds = new Rect();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      LayoutParams params = (LayoutParams) child.getLayoutParams();
      chartBounds.set(pad);
      // Each child is sized to the full padded area and placed inside it by its gravity.
      Gravity.apply(params.gravity, chartWidth, chartHeight, chartBounds, childBounds);

      child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
    }
  }

  /**
   * Sets the {@link elevation.ElevationSample} data to show.
   *
   * @param data list of lists of samples; inner list is the units of a
   *     continuous series
   * @param highlight whether to mark the highest sample.
   */
  public void setData(List data, boolean highlight) {
    // Only works after inflation has set seriesView. Null data clears the series but keeps the
    // previous axis ranges.
    this.seriesView.setData(data, highlight);
    if (data != null) {
      updateAxisRanges(data);
      invalidate();
    }
  }
  
  void updateAxisRanges(List data) {
    List samples = elevation.ElevationStats.flatten(data);
    double distance = elevation.ElevationStats.getTotalDistance(samples);
    
    double minVal = elevation.ElevationStats.getMinElevationSample(samples).getElevation();

    // Add some padding (10%) to the top.
    double maxVal = elevation.ElevationStats.getMaxElevationSample(samples).getElevation();
    // For example, a minimum of 100 and a maximum of 300 give a margin of 20 and a range of
    // 100..320. Flat data gives a zero-height range.
    double margin = (maxVal - minVal) * 0.10;

    // Runs from 0 to the total distance, matching the distance the series view accumulates along
    // the samples.
    this.horizontalAxis.setRange(0, distance);
    this.verticalAxis.setRange(minVal, maxVal + margin);
  }
}
