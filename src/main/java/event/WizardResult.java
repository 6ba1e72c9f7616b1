package event;

import android.graphics.Point;

/**
 * A pointer event on the map: its type (-1 tap from the gesture detector with its click count,
 * 1 touch up, 2 scroll), the point, the time and, for a scroll, the offset moved.
 */
public class WizardResult {
  private final int type;
  private final int clicks;
  private final int x;
  private final int y;
  private final long time;
  private final Point offset;

  public WizardResult(int type, int clicks, int x, int y, long time, Point offset) {
    this.type = type;
    this.clicks = clicks;
    this.x = x;
    this.y = y;
    this.time = time;
    this.offset = offset;
  }

  public int getType() {
    return type;
  }

  public int getClicks() {
    return clicks;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public long getTime() {
    return time;
  }

  public Point getOffset() {
    return offset;
  }

  public boolean isTap() {
    return type == -1;
  }

  /** A tap from the gesture detector that carries clicks (the map acts on it at its point). */
  public boolean isActive() {
    return type == -1 && clicks > 0;
  }
}
