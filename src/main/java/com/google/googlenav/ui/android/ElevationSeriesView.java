/*
 * Draws an elevation profile as a filled area under a stroked line, with an optional dot at the
 * highest sample. setData stores a list of sample lists and invalidates; onDraw then rebuilds both
 * paths from scratch. Each sample is placed at its cumulative ground distance from the first
 * sample and at its elevation, both converted to pixels through the axes that setAxes must supply
 * before any draw.
 */
package com.google.googlenav.ui.android;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Preconditions;
import com.google.googlenav.ui.DistanceCalculator;

import java.util.List;

public class ElevationSeriesView extends View {

  private LinearAxis horizontalAxis, verticalAxis;
  private List data;
  private boolean highlight;

  private Paint linePaint, markerPaint, fillPaint;

  private final Path fillPath, linePath;

  public ElevationSeriesView(Context context, AttributeSet attr, int style) {
    super(context, attr, style);

    Resources resources = getResources();
    int chartLine = resources.getColor(R.color.elevation_chart_line);
    int chartFill = resources.getColor(R.color.elevation_chart_fill);

    this.linePath = new Path();
    this.fillPath = new Path();

    setChartColor(chartLine, chartFill);

    // Lets onDraw run for this view.
    setWillNotDraw(false);
  }

  public ElevationSeriesView(Context context, AttributeSet attr) {
    this(context, attr, 0);
  }

  public ElevationSeriesView(Context context) {
    this(context, null, 0);
  }

  /**
   * Sets the two axes on this view.
   */
  void setAxes(LinearAxis horizontal, LinearAxis vertical) {
    this.horizontalAxis = Preconditions.checkNotNull(horizontal, "missing horizontal axis");
    this.verticalAxis = Preconditions.checkNotNull(vertical, "missing vertical axis");
  }

  public void setChartColor(int lineColor, int fillColor) {
    linePaint = new Paint();
    // Stroke width is 2 density-independent pixels, for example 3 pixels at density 1.5.
    linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density );
    linePaint.setColor(lineColor);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setAntiAlias(true);

    fillPaint = new Paint();
    fillPaint.setColor(fillColor);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setAntiAlias(true);

    markerPaint = new Paint();
    markerPaint.setStyle(Paint.Style.FILL);
    markerPaint.setAntiAlias(true);
  }

  /**
   * Sets the {@link elevation.ElevationSample} data to show.
   *
   * @param data list of lists of samples; inner list is the units of a
   *     continuous series
   * @param highlight whether to mark the highest sample.
   */
  public void setData(List data, boolean highlight) {
    this.data = data;
    this.highlight = highlight;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Null data leaves the view blank.
    if (this.data != null) {
      drawSeries(canvas);
    }
  }

  /**
   * Draws the whole series on the canvas.
   */
  private void drawSeries(Canvas canvas) {
    elevation.ElevationSample last = null;
    // accumulatedX carries across inner lists, so separate series are joined end to end, with the
    // gap between them counted as distance.
    int accumulatedX = 0;
    boolean foundMax = false;
    double maxY = 0;
    float maxX = 0;
    
    linePath.reset();
    this.fillPath.reset();
    for (Object o : this.data) {
      List list = (List) o;
      if (list.isEmpty()) {
        continue;
      }

      for (Object o1 : list) {
        elevation.ElevationSample sample = (elevation.ElevationSample) o1;
        // Only the very first sample overall starts the paths; the first samples of later lists
        // continue them with lineTo.
        if (last == null) {
          // Draw the starting point as the y-value at x = 0.
          linePath.moveTo(0, this.verticalAxis.toPixel(sample.getElevation()));
          fillPath.moveTo(0, this.verticalAxis.toPixel(sample.getElevation()));
        } else {
          accumulatedX += DistanceCalculator.distanceBetween(last.getPoint(), sample
              .getPoint());
          linePath.lineTo(this.horizontalAxis.toPixel(accumulatedX), 
              this.verticalAxis.toPixel(sample.getElevation()));
          fillPath.lineTo(this.horizontalAxis.toPixel(accumulatedX), 
              this.verticalAxis.toPixel(sample.getElevation()));
        }
        // The strict comparison keeps the earliest of equal peaks: elevations 10, 30, 30 at
        // distances 0, 100, 250 put the marker at distance 100, elevation 30.
        if (!foundMax || sample.getElevation() > maxY) {
          foundMax = true;
          maxX = (float)accumulatedX;
          maxY = sample.getElevation();
        }
        last = sample;
      }
    }
    
    // End the fill path back down to the axis.
    this.fillPath.lineTo(this.horizontalAxis.toPixel(accumulatedX), getHeight());
    // Returns along the bottom edge to x = 0; the fill style closes the shape back to the starting
    // point.
    this.fillPath.lineTo(0, getHeight());
    
    // The fill goes first so the line is painted on top of it.
    canvas.drawPath(fillPath, fillPaint);
    canvas.drawPath(linePath, linePaint);

    // Draw the marker if necessary.
    if (this.highlight) {
      // The marker is opaque red with a radius of 3 density-independent pixels, drawn at the peak
      // found above.
      this.markerPaint.setColor(0xFFFF0000);
      canvas.drawCircle(this.horizontalAxis.toPixel(maxX), this.verticalAxis
          .toPixel(maxY), 3 * getResources().getDisplayMetrics().density, this.markerPaint);
    }
  }
}
