/*
 * Custom view that draws a level meter. setNumSamples sizes a buffer, and setSample fills it from
 * the front with values clamped to 0–1, interpolating across skipped indices. onMeasure centres a
 * drawing area numSamples + 2 pixels wide in the view and derives a height from the width. onDraw
 * then draws, inside a one-pixel white border, a white vertical line for each filled sample that
 * grows with its level around the middle, and paints the rest of each column black.
 */
package com.google.android.maps.driveabout.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows recording levels as vertical bars, one per sample.
 */
public class RecordingLevelsView extends View {

  private int numSamples;
  // The amplitude of the sound at each sample point.
  private float[] levels;
  
  /**
   * Count of leading entries in levels that hold data; onDraw draws only these.
   */
  private int sampleCount;
  /**
   * numSamples plus the two border pixels; this is the preferred width.
   */
  private int paddedSamples;
  private int barCount;
  private int offsetX;
  private int offsetY;
  private int drawnWidth;
  private int drawnHeight;
  
  private final Paint paint = new Paint();
  
  public RecordingLevelsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    
    paint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Set the number of sample points. All of the sample data is reset;
   * callers should re-fill the buffer each time this method is called.
   */
  public void setNumSamples(int numSamples) {
    this.numSamples = numSamples;
    this.levels = new float[numSamples];
    this.sampleCount = 0;
    this.paddedSamples = numSamples + 2;
    invalidate();
  }
  
  /**
   * Set the value of one of the sample points.
   */
  public void setSample(int index, float level) {
    // Out-of-range indices are ignored, and levels are clamped; for example, 1.4 becomes 1.0.
    if (index >= 0 && index < numSamples) {
      level = level < 0.0f ? 0.0f : (level > 1.0f ? 1.0f : level);
      if (index < sampleCount) {
        // Set an already-known sample.
        levels[index] = level;
      } else if (index == sampleCount) {
        // Set the next sample.
        levels[sampleCount++] = level;
      } else {
        // Bridge from the latest sample we've seen to
        // the new one we were given.
        float startLevel = sampleCount > 0 ? levels[sampleCount - 1] : 0.0f;
        float diffLevel = level - startLevel;
        // Example: with sampleCount 2, levels[1] = 0.2 and level 0.8 at index 4, extra is 3, and
        // indices 2, 3 and 4 get 0.4, 0.6 and 0.8.
        int extra = index - sampleCount + 1;
        for (int i = 1; i <= extra; i++) {
          levels[i - 1 + sampleCount] =
              startLevel + diffLevel * i / extra;
        }
        sampleCount += extra;
      }
      invalidate();
    }
  }
  
  private int measureDimension(int actual, int spec) {
    int mode = MeasureSpec.getMode(spec);
    int size = MeasureSpec.getSize(spec);
    switch (mode) {
      case MeasureSpec.AT_MOST:
        return Math.min(actual, size);
      case MeasureSpec.EXACTLY:
        return size;
      default:
        return actual;
    }
  }
  
  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    // A width wider than the padded samples is centred: width 100 with 52 padded samples gives
    // offsetX 24.
    int width = measureDimension(paddedSamples, widthSpec);
    if (width > paddedSamples) {
      this.offsetX = (width - paddedSamples) / 2;
      this.drawnWidth = paddedSamples;
    } else {
      this.offsetX = 0;
      this.drawnWidth = width;
    }
    // The preferred height comes from the width: one unit per 3.75 pixels plus 2, bumped to odd.
    // For example, width 100 gives 26 + 2 = 28, then 29.
    this.barCount = (int) (width / 3.75f) + 2;
    if (barCount % 2 == 0) {
      barCount++;
    }
    
    int height = measureDimension(barCount, heightSpec);
    if (height > barCount) {
      this.offsetY = (height - barCount) / 2;
      this.drawnHeight = barCount;
    } else {
      this.offsetY = 0;
      this.drawnHeight = height;
    }
    
    setMeasuredDimension(width, height);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    // Views 2 pixels or less in either dimension draw nothing.
    if (getWidth() > 2 && getHeight() > 2) {
      // Draw a white border.
      paint.setColor(Color.WHITE);
      paint.setStrokeWidth(1.0f);
      canvas.drawRect(0.0f + offsetX, 0.0f + offsetY,
          offsetX + drawnWidth - 1 - 0.0f, offsetY + drawnHeight - 1 - 0.0f, paint);
    
      // Each sample gets an equal share of the inner width, and that share is the stroke width, so
      // neighbouring lines touch.
      float spacing = (float) (drawnWidth - 2) / numSamples;
      paint.setStrokeWidth(spacing);
      int height = drawnHeight - 2;
      float mid = height / 2.0f;
      int top = offsetY + 1;
      int bottom = top + height;
      int start = offsetX + 1;
      for (int i = 0; i < sampleCount; i++) {
        float x = start + i * spacing;
        // Level 0 draws a line about one pixel long at the middle; level 1 spans the whole inner
        // height, plus half a pixel at each end.
        float topY = (1.0f - levels[i]) * mid + top - 0.5f;
        float bottomY = (1.0f + levels[i]) * mid + top + 0.5f;
        paint.setColor(Color.WHITE);
        canvas.drawLine(x, topY, x, bottomY, paint);
        paint.setColor(Color.BLACK);
        if (topY > top) {
          canvas.drawLine(x, top, x, topY, paint);
        }
        if (bottomY < bottom) {
          canvas.drawLine(x, bottomY, x, bottom, paint);
        }
      }
    }
  }
  
}
