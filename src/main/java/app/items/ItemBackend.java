package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The session as an item manager uses it: its proto stores, its sync, and a fetch of one store's
 * items with a request of the caller's.
 */
public interface ItemBackend extends WizardSession {
  void fetch(int storeId, ProtoBuf request, FetchParams params, WizardAction action);
}
