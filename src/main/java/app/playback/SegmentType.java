package app.playback;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import events.TrackEvent;

import org.w3c.dom.Node;

/**
 * An assertion of the replay (assert, assertNot): the condition check it runs (by the check's
 * class name, as ConditionRegistry names them), the check's arguments (the element's other
 * attributes) and how long to wait for it to hold.
 */
public class SegmentType extends TrackEvent {
  private final String checkName;
  private final boolean negated;
  private final int timeoutMs;
  private final HashMap<String, String> args = new HashMap<String, String>();

  public SegmentType(Node event) {
    super(EventNodes.time(event));
    Node detail = EventNodes.detail(event);
    negated = "assertNot".equals(detail.getNodeName());
    checkName = EventNodes.attr(detail, "check");
    String timeout = EventNodes.attr(detail, "timeout");
    timeoutMs = timeout == null ? 0 : Integer.parseInt(timeout);
    for (int i = 0; i < detail.getAttributes().getLength(); i++) {
      Node a = detail.getAttributes().item(i);
      if (!"check".equals(a.getNodeName()) && !"timeout".equals(a.getNodeName())) {
        args.put(a.getNodeName(), a.getNodeValue());
      }
    }
  }

  public int getTimeoutMs() {
    return timeoutMs;
  }

  public boolean isNegated() {
    return negated;
  }

  public HashMap getArgs() {
    return args;
  }

  public String getCheckName() {
    return checkName;
  }

  /** The condition check of this name in this package. */
  public ConditionCheck getCheck() {
    try {
      return (ConditionCheck) Class.forName(
          SegmentType.class.getPackage().getName() + "." + checkName).newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("No condition check " + checkName, e);
    }
  }

  /** Writes the assertion as the log's element. */
  public void writeTo(Writer out) throws IOException {
    out.write(negated ? "<assertNot" : "<assert");
    out.write(" check=\"" + escape(checkName) + "\"");
    out.write(" timeout=\"" + timeoutMs + "\"");
    for (Map.Entry<String, String> e : args.entrySet()) {
      out.write(" " + e.getKey() + "=\"" + escape(e.getValue()) + "\"");
    }
    out.write("/>");
  }

  private static String escape(String s) {
    if (s == null) {
      return s;
    }
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("\"", "&quot;");
  }
}
