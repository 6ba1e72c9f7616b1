package app.playback;

import org.w3c.dom.Node;

/**
 * Reading the event log's elements: an &lt;event time="..."&gt; element whose first child names
 * the kind of event and carries its attributes.
 */
final class EventNodes {
  private EventNodes() {
  }

  /** The event's detail element (its first element child). */
  static Node detail(Node event) {
    for (Node n = event.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n.getNodeType() == Node.ELEMENT_NODE) {
        return n;
      }
    }
    return event;
  }

  static String attr(Node node, String name) {
    if (node == null || node.getAttributes() == null) {
      return null;
    }
    Node a = node.getAttributes().getNamedItem(name);
    return a == null ? null : a.getNodeValue();
  }

  /** An attribute of the event or, failing that, of its detail element. */
  static String value(Node event, String name) {
    String v = attr(event, name);
    return v != null ? v : attr(detail(event), name);
  }

  static long time(Node event) {
    String v = value(event, "time");
    return v == null ? 0 : Long.parseLong(v);
  }

  static double number(Node event, String name, double fallback) {
    String v = value(event, name);
    return v == null ? fallback : Double.parseDouble(v);
  }
}
