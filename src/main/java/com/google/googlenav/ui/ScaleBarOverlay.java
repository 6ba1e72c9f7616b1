/*
 * Draws a scale bar near the lower-left corner. updateScale measures how many meters and feet span
 * maxBarWidth pixels under the projection, picks a distance step that fits, and turns it into a
 * pixel tick offset and a label; draw then paints a halo, the black bar with an upper imperial
 * tick and a lower metric tick, and both labels. Until updateScale finds a step, both offsets are
 * zero and draw paints nothing.
 */
package com.google.googlenav.ui;

import android.graphics.Point;

public class ScaleBarOverlay {
  private static final graphics.Font darkTextStyle = com.google.googlenav.Fonts.create(1, true, -16777216);

  private static final graphics.Font lightTextStyle = com.google.googlenav.Fonts.create(1, true, -1);
  
  
  private int padding = 0;
  private int barHeight = 0;
  private int maxBarWidth = 0;
  private int strokeWidth = 0; 
  private int halfBarHeight = 0;
  private int halfStrokeWidth = 0; 
  
  private int metricTickOffset = 0;
  private int imperialTickOffset = 0;
  private String metricLabel = ""; 
  private String imperialLabel = ""; 

  private final Point tmpPoint = new Point();

  private int originX = 0;
  private int originY = 0;
  
  private MapContext display = null;
  
  
  /**
   * Package-private; the single instance lives in ScaleBarHolder.
   */
  ScaleBarOverlay() {
    display = MapContext.getInstance();
    
    // Sizes are converted from dp once; if dipToPixels doubles its input, padding is 8, barHeight
    // 48 and halfBarHeight 24.
    padding = com.google.googlenav.common.Config.getInstance().dipToPixels(4);
    barHeight = com.google.googlenav.common.Config.getInstance().dipToPixels(24);
    maxBarWidth = com.google.googlenav.common.Config.getInstance().dipToPixels(120);
    strokeWidth = com.google.googlenav.common.Config.getInstance().dipToPixels(2);
    halfBarHeight = barHeight/2;
    halfStrokeWidth = strokeWidth/2;
    
    updateOrigin(false);
  }
  

  public static ScaleBarOverlay getInstance() {
    return ScaleBarHolder.instance;
  }
  
  private void updateOrigin(boolean isNavVisible) {
    originX = padding * 2;
    // originY is the bar's vertical centre: with a screen height of 800, padding 8 and
    // halfBarHeight 24, it is 800 - 16 - 24 = 760.
    originY = display.getScreenHeight() - padding * 2 - halfBarHeight;
  
    if (isNavVisible) {
      // When navigation is visible, the bar is raised by another 40 dp.
      originY -= com.google.googlenav.common.Config.getInstance().dipToPixels(40);
    }
  }
  
  public void updateScale(map.Projection projection, boolean isNavVisible) {
    if (projection != null) {
      updateOrigin(isNavVisible);
      // The span in meters is the map-unit distance between originX and originX + maxBarWidth on
      // the same row, divided by units per meter.
      geo.GeoPoint origin = projection.fromPixels(originX, originY);
    
      // distance between scale bar end points in meters 
      double metersFromOrigin = Math.sqrt(origin
          .distanceSquared(projection.fromPixels(originX + maxBarWidth, originY)))
          / origin.getUnitsPerMeter();
      
      // distance between scale bar end points in feet
      double feetFromOrigin = metersFromOrigin * 3.2808399;
     
      metricTickOffset = 0;
      metricLabel = "";
      // Walking from the last step down, the first step not larger than the span is used; if none
      // fits, the offset stays 0 and the label stays empty.
      for (int i = com.google.googlenav.common.util.DistanceSteps.meters.length -1; i >= 0; --i) {
        if ((metersFromOrigin - com.google.googlenav.common.util.DistanceSteps.meters[i]) >= 0) {
        
          int meters = com.google.googlenav.common.util.DistanceSteps.meters[i];
        
          // Steps under 1000 use the first string; larger steps use the other string with
          // meters/1000, so 1500 gives 1.
          if (meters < 1000) {
            metricLabel = text.StringFormat.format(
                com.google.googlenav.Strings.get(258), new String[] {String.valueOf(meters) });  
          } else {
            metricLabel = text.StringFormat.format(
                com.google.googlenav.Strings.get(257), new String[] {String.valueOf(meters/1000) });
          }
          
          projection.toPixels(origin.offset(0, meters), tmpPoint);
          // The tick offset is the pixel x of the point offset from origin by the step, measured
          // from originX.
          metricTickOffset = tmpPoint.x - originX;
          break;
        }
      }
  
      imperialTickOffset = 0;
      imperialLabel = "";
      for (int i = com.google.googlenav.common.util.DistanceSteps.feet.length - 1; i >= 0; --i) {
        if ((feetFromOrigin - com.google.googlenav.common.util.DistanceSteps.feet[i]) >= 0) {
        
          int feet = com.google.googlenav.common.util.DistanceSteps.feet[i];
        
          if (feet < 5280) {
            imperialLabel = text.StringFormat.format(
                com.google.googlenav.Strings.get(256), new String[] { String.valueOf(feet)});
          } else {
            imperialLabel = text.StringFormat.format(
                com.google.googlenav.Strings.get(259), new String[] { String.valueOf(feet/5280)});
          }
          
          // Feet are converted back to meters and truncated for the projection, so 5280 ft becomes
          // 1609 m.
          int meters = (int) (feet / 3.2808399);
          projection.toPixels(origin.offset(0, meters), tmpPoint);
          imperialTickOffset = tmpPoint.x - originX;
          
          break;
        }
      }
    } else {
      // Without a projection, ticks and labels are reset, so draw skips the bar.
      metricTickOffset = imperialTickOffset = 0;
      metricLabel = imperialLabel = "";
    }
  }
  
  public void draw(graphics.GraphicsContext canvas, boolean dayMode) {
    // Both offsets are zero when no step fitted or no projection was given, so nothing is drawn.
    if (metricTickOffset != 0 || imperialTickOffset != 0) {
      // Get the ticks' horizontal range.
      final int rightEdge = strokeWidth + Math.max(metricTickOffset, imperialTickOffset);
      
      // First, draw the white "halo".
      // vertical line
      canvas.setColor(0xFFFFFFFF);
      // Each halo rectangle extends one pixel past its black counterpart on every side and is
      // painted first, so the black bar lands on top.
      canvas.fillRect(originX - 1, originY - halfBarHeight - 1, strokeWidth + 2, barHeight + 2);
      // horizontal line
      canvas.fillRect(originX - 1, originY - halfStrokeWidth - 1, rightEdge + 2, strokeWidth + 2);
      // imperial tick
      canvas.fillRect(originX + imperialTickOffset - 1, originY - halfBarHeight - 1, strokeWidth + 2, halfBarHeight + 1);
      // metric tick
      canvas.fillRect(originX + metricTickOffset - 1, originY, strokeWidth + 2, halfBarHeight + 1);
      
      // Now, draw the scale-bar itself.
      canvas.setColor(0xFF000000);
      // vertical line
      canvas.fillRect(originX, originY - halfBarHeight, strokeWidth, barHeight);
      // horizontal line
      canvas.fillRect(originX, originY - halfStrokeWidth, rightEdge, strokeWidth);
      // imperial tick
      canvas.fillRect(originX + imperialTickOffset, originY - halfBarHeight, strokeWidth, halfBarHeight);
      // metric tick
      canvas.fillRect(originX + metricTickOffset, originY, strokeWidth, halfBarHeight);
      
      // Finally, draw the text labels on top.
      drawHaloText(canvas, imperialLabel, dayMode, originX + strokeWidth + padding, 
          originY - darkTextStyle.getHeight() - (padding / 2));
      // The imperial label sits above the bar's centre line and the metric label below it,
      // matching the tick directions.
      drawHaloText(canvas, metricLabel, dayMode, originX + strokeWidth + padding,
          originY + (padding / 2));
    }
  }

  /**
   * Draw the string over an outline drawn in the contrasting style.
   */
  private static void drawHaloText(graphics.GraphicsContext canvas, String text, boolean dayMode, int x, int y) {
    // Four copies shifted by one pixel in one font form the outline; the final centred copy uses
    // the other font, and dayMode flips which font is which.
    canvas.setFont(dayMode ? darkTextStyle : lightTextStyle);
    canvas.drawString(text, x - 1, y);
    canvas.drawString(text, x + 1, y);
    canvas.drawString(text, x, y - 1);
    canvas.drawString(text, x, y + 1);
    canvas.setFont(dayMode ? lightTextStyle : darkTextStyle);
    canvas.drawString(text, x, y);
  }
}
