// Stand-in for the renderer: measures route label text and makes and keeps the labels' textures.
// The plain renderer draws the text into a bitmap with android.graphics; it makes no GL texture.
package com.google.android.maps.dalrorio.vector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

import model.Handler;

import render.BitmapLoader;
import render.DrawContext;

public class aV_2 {
  private final Map<String, BitmapLoader> textures = new HashMap<String, BitmapLoader>();

  private static Paint paint(float textSize) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(textSize);
    return paint;
  }

  private static String key(String label, float textSize, int color, int background) {
    return label + '|' + textSize + '|' + color + '|' + background;
  }

  /** The label's width in pixels at the text size. */
  public float a(String label, aX_2 style, Handler handler, float textSize) {
    return paint(textSize).measureText(label);
  }

  /** The label's texture if it was made before, else null. */
  public BitmapLoader a(String label, aX_2 style, Handler handler, float textSize, int color,
      int background, int flags) {
    return textures.get(key(label, textSize, color, background));
  }

  /** Makes the label's texture: the text in the color on the background color. */
  public BitmapLoader a(DrawContext context, String label, aX_2 style, Handler handler,
      float textSize, int color, int background, int flags) {
    Paint paint = paint(textSize);
    Paint.FontMetrics metrics = paint.getFontMetrics();
    int width = Math.max(1, (int) Math.ceil(paint.measureText(label)));
    int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(background);
    paint.setColor(color);
    canvas.drawText(label, 0, -metrics.ascent, paint);
    BitmapLoader texture = new BitmapLoader(bitmap, textSize);
    textures.put(key(label, textSize, color, background), texture);
    return texture;
  }

  /**
   * The width of each character of the label at the text size or, when cumulative, the width up
   * to each character's end (so the last is the whole width).
   */
  public float[] b(String label, aX_2 style, Handler handler, float textSize, boolean cumulative) {
    float[] widths = new float[label.length()];
    paint(textSize).getTextWidths(label, widths);
    for (int i = 1; cumulative && i < widths.length; i++) {
      widths[i] += widths[i - 1];
    }
    return widths;
  }
}
