package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The sync side of a wizard session: requests going out, server answers coming in, the listeners
 * told of them, and the sign-in events that start a sync.
 */
public interface Lifecycle {

  void addListener(DayOfWeekLabel listener);

  void removeListener(DayOfWeekLabel listener);

  /** Sends a sync request for the store veid (-1: all stores). */
  void notifyItem(ProtoBuf request, int veid, WizardAction action);

  /** Applies the server's answer to a sync request. */
  void updateFromServer(int veid, ProtoBuf response, ProtoUpdate views, WizardAction action);

  void reset();

  void onSignIn();

  void onSignOut();

  void onContentProvided();
}
