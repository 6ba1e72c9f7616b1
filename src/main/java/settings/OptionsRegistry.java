package settings;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import places.ReadyListener;

/**
 * The option definitions (1 id, 2 title, 3 type, 4 choices, 7 default) per mode, as the server
 * sends them; pending until they have come, with listeners told then. A mode without definitions
 * has no options.
 */
public class OptionsRegistry {
  private static final OptionsRegistry instance = new OptionsRegistry();

  private final Map<Integer, Vector> definitions = new HashMap<Integer, Vector>();
  private final List<ReadyListener> listeners = new ArrayList<ReadyListener>();
  private boolean pending;

  public static OptionsRegistry getInstance() {
    return instance;
  }

  /** The definitions for a mode (ProtoBufs); empty when it has none. */
  public synchronized Vector getOptionsFor(int mode) {
    Vector options = definitions.get(mode);
    return options == null ? new Vector() : new Vector(options);
  }

  /** Definitions are being loaded. */
  public synchronized void setPending() {
    pending = true;
  }

  /** The definitions of a mode have come; waiting listeners are told. */
  public void setOptions(int mode, ProtoBuf[] options) {
    List<ReadyListener> ready;
    synchronized (this) {
      Vector list = new Vector();
      for (ProtoBuf option : options) {
        list.add(option);
      }
      definitions.put(mode, list);
      pending = false;
      ready = new ArrayList<ReadyListener>(listeners);
      listeners.clear();
    }
    for (ReadyListener listener : ready) {
      listener.onLocationReady();
    }
  }

  public synchronized boolean isPending() {
    return pending;
  }

  /** Told once the pending definitions have come. */
  public synchronized void addListener(ReadyListener listener) {
    listeners.add(listener);
  }
}
