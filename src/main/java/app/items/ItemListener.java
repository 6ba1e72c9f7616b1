package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Listener of the saved items as the contribute suggestions card uses it: told of the session's
 * sync (a request sent, an answer read, the stores changed) and of each item a handler was asked
 * for (requestItem) once it is ready.
 */
public interface ItemListener extends DayOfWeekLabel, ItemChangeListener {
  void onMessage(ProtoMessage message);

  void onProtoRead(ProtoBuf pb);

  void onDataChanged();

  void onSuggestionKeyRemoved(String key);

  /** A sync has brought the server's items into the stores. */
  @Override
  default void onItemsUpdated(int veid, WizardAction action) {
    onDataChanged();
  }

  /** The handler's name for an item that is ready. */
  @Override
  default void onItemChanged(String name) {
    onSuggestionKeyRemoved(name);
  }
}
