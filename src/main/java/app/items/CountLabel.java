package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.wireless.googlenav.proto.j2me.ItemServiceProtos;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Sync state of a wizard session: the proto store of each item kind, which of them the user has
 * changed since the last sync, and the sync requests (type 77) built from them. A changed store is
 * sent whole and replaces the server's copy; an unchanged one asks for the server's copy.
 */
class CountLabel {

  /** The proto store id that each item kind (AbstractItemStore.create's type) keeps its items in. */
  private static final int[][] STORE_IDS = {
      {1, 1}, {3, 3}, {4, 4}, {5, 5}, {6, 8}, {7, 7}, {8, 9}, {9, 9}};

  private final WizardSession session;
  private ActivityHost host;
  private final Map<Integer, KeyedStore> stores = new TreeMap<Integer, KeyedStore>();
  private final Set<Integer> changed = new HashSet<Integer>();
  private boolean fullSync;
  private boolean paused;
  private int refreshing = Integer.MIN_VALUE;
  /** Requests sent so far, and per store the number of the last one that uploaded it. */
  private int sent;
  private final Map<Integer, Integer> uploadedIn = new TreeMap<Integer, Integer>();

  CountLabel(WizardSession session, ActivityHost host) {
    this.session = session;
    this.host = host;
  }

  void attachHost(ActivityHost host) {
    this.host = host;
  }

  WizardSession getSession() {
    return session;
  }

  /** Makes the stores, empty; the first sync then brings the server's items. */
  void initStores() {
    for (int i = 0; i < STORE_IDS.length; i++) {
      final int kind = STORE_IDS[i][0];
      KeyedStore store = new KeyedStore(STORE_IDS[i][1]);
      store.addListener(new StoreListener() {
        @Override
        public void onItemChanged(int storeId, String key) {
          markChanged(kind);
        }
      });
      stores.put(kind, store);
    }
    fullSync = true;
  }

  TaxonomyItemStore getStore(int storeId) {
    return stores.get(storeId);
  }

  /** A change made on this device (server answers are loaded without telling listeners). */
  private synchronized void markChanged(int kind) {
    changed.add(kind);
  }

  void startRefresh(int storeId) {
    refreshing = storeId;
  }

  void startRefreshAll() {
    refreshing = -1;
  }

  void forceFullSync() {
    fullSync = true;
  }

  boolean isReady() {
    return !paused && !stores.isEmpty();
  }

  /** The request for one store. */
  synchronized ProtoBuf buildRequest(int storeId) {
    ProtoBuf request = new ProtoBuf(ItemServiceProtos.REQUEST);
    if (stores.containsKey(storeId)) {
      request.addProtoBuf(1, buildStore(storeId));
    }
    return request;
  }

  /** The request for every changed store, or for all stores on a full sync. */
  synchronized ProtoBuf buildRequest() {
    ProtoBuf request = new ProtoBuf(ItemServiceProtos.REQUEST);
    for (Integer storeId : stores.keySet()) {
      if (fullSync || changed.contains(storeId)) {
        request.addProtoBuf(1, buildStore(storeId));
      }
    }
    return request;
  }

  private ProtoBuf buildStore(int storeId) {
    ProtoBuf contents = stores.get(storeId).toProto();
    ProtoBuf sync = new ProtoBuf(ItemServiceProtos.STORE_SYNC);
    sync.setInt(1, storeId);
    boolean upload = changed.contains(storeId);
    sync.setBool(3, upload);
    if (upload) {
      for (int i = 0; i < contents.getCount(2); i++) {
        sync.addProtoBuf(2, contents.getProtoBuf(2, i));
      }
    }
    return sync;
  }

  /** The request has gone out: its stores count as synced. */
  synchronized void applyItem(ProtoBuf request) {
    for (int i = 0; i < request.getCount(1); i++) {
      changed.remove(request.getProtoBuf(1, i).getInt(1));
    }
    if (refreshing == -1) {
      fullSync = false;
    }
  }

  /** Numbers a request as it goes out and notes the stores that it uploads. */
  synchronized int countRequest(ProtoBuf request) {
    sent++;
    for (int i = 0; i < request.getCount(1); i++) {
      if (request.getProtoBuf(1, i).getBool(3)) {
        uploadedIn.put(request.getProtoBuf(1, i).getInt(1), sent);
      }
    }
    return sent;
  }

  /**
   * Loads the server's copy of each store in the answer to the numbered request, but not over a
   * store changed here since, or uploaded by a later request (an older copy would hide the upload).
   */
  synchronized void applyResponse(ProtoBuf response, int request) {
    for (int i = 0; i < response.getCount(1); i++) {
      ProtoBuf contents = response.getProtoBuf(1, i);
      KeyedStore store = stores.get(contents.getInt(1));
      Integer uploaded = uploadedIn.get(contents.getInt(1));
      if (store != null && !changed.contains(contents.getInt(1))
          && (uploaded == null || request >= uploaded)) {
        store.loadAll(contents);
      }
    }
  }

  /** Forgets the items of every store; the next sync brings the server's. */
  synchronized void clearStores() {
    for (Iterator<KeyedStore> it = stores.values().iterator(); it.hasNext(); ) {
      it.next().clearAll();
    }
    changed.clear();
    fullSync = true;
  }

  void pause() {
    paused = true;
  }

  void resume() {
    paused = false;
  }

  void onSignIn() {
    session.refreshAction(true, WizardAction.ON_SIGN_IN);
  }

  void onContentProvided() {
    session.refreshAction(false, WizardAction.CONTENT_PROVIDER);
  }
}
