package app.playback;

import events.TrackEvent;

import org.w3c.dom.Node;

/** A user action on the navigation screen (ui): its name, whether it turns something on, and flags. */
public class LoadBitmapTask extends TrackEvent {
  private final Node detail;
  private final String action;

  private LoadBitmapTask(Node event) {
    super(EventNodes.time(event));
    detail = EventNodes.detail(event);
    action = EventNodes.attr(detail, "action");
  }

  public static LoadBitmapTask fromNode(Node event) {
    return new LoadBitmapTask(event);
  }

  public String getAction() {
    return action;
  }

  public boolean isOn() {
    return getBoolean("on");
  }

  public boolean getBoolean(String name) {
    return Boolean.parseBoolean(EventNodes.attr(detail, name));
  }
}
