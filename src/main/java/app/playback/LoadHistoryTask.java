package app.playback;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A tap (touch) at x, y (pixels), sent to a dialog by name or to the activity. */
public class LoadHistoryTask extends TrackEvent {
  private final String dialogName;
  private final float x;
  private final float y;

  public LoadHistoryTask(Node event) {
    super(EventNodes.time(event));
    Node detail = EventNodes.detail(event);
    dialogName = EventNodes.attr(detail, "dialog");
    x = (float) EventNodes.number(detail, "x", 0);
    y = (float) EventNodes.number(detail, "y", 0);
  }

  public String getDialogName() {
    return dialogName;
  }

  /** The finger going down and up at the point. */
  public MotionEvent[] getMotionEvents(Activity activity) {
    long now = SystemClock.uptimeMillis();
    return new MotionEvent[] {
        MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0),
        MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0)};
  }
}
