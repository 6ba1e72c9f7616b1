// Stand-in for the renderer: a label's fade over a duration, as a 16.16 fixed-point value (0x10000
// is 1.0) that a fade-in raises from 0 to 0x10000 from the first frame it is asked for.
package anim;

import android.os.SystemClock;

import render.DrawContext;

public class FadeAnimation {
  private final long duration;
  private final FadeType type;
  private long start = -1;

  public FadeAnimation(long duration, FadeType type) {
    this.duration = duration;
    this.type = type;
  }

  public int alpha(DrawContext context) {
    long now = SystemClock.uptimeMillis();
    if (start < 0) {
      start = now;
    }
    long elapsed = Math.min(now - start, duration);
    int value = duration <= 0 ? 0x10000 : (int) (elapsed * 0x10000 / duration);
    return type == FadeType.FADE_IN ? value : 0x10000 - value;
  }
}
