package app.playback;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import events.TrackEvent;

import org.w3c.dom.Node;

/**
 * Key presses (key): the key codes (comma separated), each pressed and released, sent to a dialog
 * by name, to a view by id name, or to the activity.
 */
public class ScaleMapper extends TrackEvent {
  private final String dialogName;
  private final String viewId;
  private final int[] codes;

  public ScaleMapper(Node event) {
    super(EventNodes.time(event));
    Node detail = EventNodes.detail(event);
    dialogName = EventNodes.attr(detail, "dialog");
    viewId = EventNodes.attr(detail, "view");
    String list = EventNodes.attr(detail, "codes");
    String[] parts = list == null || list.isEmpty() ? new String[0] : list.split(",");
    codes = new int[parts.length];
    for (int i = 0; i < parts.length; i++) {
      codes[i] = Integer.parseInt(parts[i].trim());
    }
  }

  public String getDialogName() {
    return dialogName;
  }

  public String getViewId() {
    return viewId;
  }

  public List<KeyEvent> getKeyEvents() {
    List<KeyEvent> events = new ArrayList<KeyEvent>();
    for (int code : codes) {
      events.add(new KeyEvent(KeyEvent.ACTION_DOWN, code));
      events.add(new KeyEvent(KeyEvent.ACTION_UP, code));
    }
    return events;
  }
}
