/*
 * Builds event messages with a fixed tag layout (1 event id, 2 time in milliseconds, 3 and 4 text)
 * and unpacks that same layout to pass the values to Logger.log. newEvent stamps the current clock
 * and delegates to newEventAt. hasEventType separately scans a config message for wanted event
 * ids.
 */
package eventlog;

import proto.EventProtos;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.Set;

public class EventFactory {

  public static ProtoBuf newEvent(int eid, String t1, String t2) {
    long timeMillis = System.currentTimeMillis();
    return newEventAt(eid, t1, t2, timeMillis);
  }

  public static ProtoBuf newEventAt(int eid, String t1, String t2,
      long timeMillis) {

    ProtoBuf pb = new ProtoBuf(EventProtos.eventType);
    pb.setInt(1, eid);
    pb.setLong(2, timeMillis);
    pb.setString(3, t1);
    pb.setString(4, t2);

    return pb;
  }

  public static void reportEvent(ProtoBuf pb) {

    int eid = pb.getInt(1);
    String t1 = pb.getString(3);
    String t2 = pb.getString(4);
    long timeMillis = pb.getLong(2);

    Logger.log(eid, t1, t2, timeMillis);
  }

  public static boolean hasEventType(ProtoBuf configEvents, Set eventTypes) {

    boolean isPresent = false;

    // Loop to see if this config has any of the event types we are looking for
    final int numRequestedEvents = configEvents.getCount(2);
    for (int i = 0; i < configEvents.getCount(2); i++) {
      ProtoBuf p = configEvents.getProtoBuf(2, i);
      if (p != null) {
        // Field 1 is narrowed to short and boxed as a Short, so the set must hold Short keys,
        // because Integer keys never equal a Short; 70000 narrows to 4464. Null entries are
        // skipped, and a config with no field 2 entries returns false.
        if (eventTypes.contains(new Short((short) p.getInt(1)))) {
          isPresent = true;
          break;
        }
      }
    }
    return isPresent;
  }
}
