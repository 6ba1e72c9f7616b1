/*
 * Coordinates one typed store, built from the backend for storeType, with a task queue and an
 * activity host that shows progress. The store reports each changed item name back through
 * onResult, which creates a placeholder draft for any ItemDetails that has none. saveItem attaches
 * an incoming proto as the draft of a stored item, and addOrUpdateItem switches an item between
 * enabled and disabled and logs the change. Lifecycle calls are forwarded to the listeners, which
 * start with the backend. onStart runs finishLoading once, either directly or through the host's
 * executor, and the next onResume then clears the store.
 */
package app.items;

import geo.LatLngConverter;
import login.ActivityListener;
import eventlog.Logger;
import payload.PayloadProtoTypes;
import tasks.TaskQueue;
import app.ui.controls.LayerManager;
import text.StringFormat;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.SyncRunnable;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.wireless.googlenav.proto.j2me.DraftMessageTypes;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class ItemManager implements StringCallback, SuggestHandler, ActivityListener {

  private final ItemBackend backend;
  private TypedItemStore store;
  private final int storeType;
  private TaskQueue taskQueue;
  private final List listeners = Lists.a();
  private ActivityHost wizard;
  private ItemChangeListener listener;
  /**
   * Set only by showLoading; finishLoading or onStop clears it and hides the progress.
   */
  private boolean loading = false;
  /**
   * Stops a repeated onStart from queuing a second finishLoading before the first one has run.
   */
  private boolean finishing = false;
  /**
   * Set by finishLoading and consumed by the next onResume, so the store is cleared once per
   * finished start.
   */
  private boolean finishPending = false;

  public ItemManager(ActivityHost wizard, ItemBackend backend, TaskQueue taskQueue, int storeType,
      ProtoBufType protoType, StarDetailsCache cache) {
    this.wizard = wizard;
    this.backend = backend;
    this.taskQueue = taskQueue;
    this.storeType = storeType;
    listeners.add(backend);
    initStore(cache, protoType);
  }

  @Override
  public void setListener(ItemChangeListener listener) {
    this.listener = listener;
  }

  private void initStore(StarDetailsCache cache, ProtoBufType protoType) {
    // storeType must be a type that AbstractItemStore.create handles; otherwise store is null
    // here.
    store = AbstractItemStore.create(storeType, backend.getStore(storeType), cache);
    // Registering this manager routes every changed item name to onResult.
    store.addListener(this);
  }

  @Override
  public TypedItemStore getStore() {
    return store;
  }

  @Override
  public void refresh(WizardAction action) {
    backend.runAction(storeType, action);
  }

  @Override
  public void scheduleSync(String name) {
    SyncRunnable task = new SyncRunnable(this, name);
    taskQueue.enqueue(task);
  }

  @Override
  public void saveAsync(String name, ProtoBuf item) {
    ItemSaveTask task = new ItemSaveTask(this, TaskExecutor.getRunner(), name, item);
    task.start();
  }

  /**
   * Stores the given item as the draft of the matching stored item.
   *
   * @param item the proto
   * @return {@code false} if the proto is missing or has no id
   */
  @Override
  public boolean saveItem(String id, ProtoBuf item) {
    if (item == null) return false;

    // A proto without field 144 is rejected even when an id is given, so the id can only replace
    // an existing value.
    if (!item.has(144)) {
      return false;
    }

    // a non-empty id replaces the one in the proto
    if (!StringFormat.isEmpty(id)) {
      item.setString(144, id);
    }

    String name = item.getString(144);
    PayloadHolder hold = null;

    PendingState cache = store.getItem(name);
    // Reports success without writing anything when no stored item matches.
    if (cache == null) {
      // no stored item to attach the draft to
      return true;
    } else {
      // Reuses the existing draft's proto if there is one; otherwise it starts a holder of kind 1
      // keyed by the name.
      PayloadHolder existingDraft = store.getDraft(name);
      if (existingDraft == null) {
        hold = new PayloadHolder();
        hold.setText(name);
        hold.setKind(1);
      } else {
        hold = new PayloadHolder(existingDraft.toProto());
      }
    }

    ProtoBuf wrapper = new ProtoBuf(PayloadProtoTypes.WRAPPER);
    wrapper.setProtoBuf(1, item);
    hold.setPayload(wrapper);
    // A false flag marks a real payload, while the placeholders made in onResult carry true.
    hold.setFlag(false);

    // Passing true stamps the draft with the current clock time.
    store.updateDraft(hold, true);
    if (listener != null) {
      listener.onItemChanged(name);
    }
    return true;
  }

  @Override
  public void onResult(String name) {

    // Acts only for a stored ItemDetails that has no draft yet, and builds a placeholder DRAFT
    // from its names and, if present, its details.
    if (StringFormat.isEmpty(name)) return;

    PendingState item = store.getItem(name);
    if (item == null || !(item instanceof ItemDetails)) return;

    ItemDetails existing = (ItemDetails) item;
    if (store.hasEntry(name)) return;

    ProtoBuf required = new ProtoBuf(DraftMessageTypes.DRAFT);
    required.setInt(1, 0);
    required.setString(144, name);
    required.setString(2, existing.getName2());

    PayloadHolder wrapper = PayloadHolder.fromProto(required);
    wrapper.setKind(1);

    try {
      if (existing.getDetails() != null) {
        required.setProtoBuf(3, ProtoUtil.copy(LatLngConverter.toProto(existing.getDetails())));
      }
      wrapper.setFlag(true);
      // updateDraft notifies this manager again. Once the draft is stored, the hasEntry check
      // above makes that re-entrant call return.
      store.updateDraft(wrapper, false);
    } catch (IOException e) {
    }
  }

  @Override
  public ItemDetails addOrUpdateItem(ItemDetails item, PayloadHolder details,
      LayerManager layer, String type) {

    // Requires the store to be a ProfileStore. As an example, an enabled existing item is
    // disabled, saved, logged as "d" and returned. Otherwise the supplied item is enabled,
    // stamped, saved, shown and logged as "c".
    ProfileStore store = (ProfileStore) getStore();
    ItemDetails existing = (ItemDetails) store.getItem(item.getName());
    if (existing != null && existing.isEnabled()) {
      existing.setEnabled(false);
      store.saveItem(existing);
      logEventWithType("d", existing.getName(), type);
    } else {
      item.setEnabled(true);
      item.setTimestamp(Config.getInstance().getClock().currentTimeMillis());
      store.saveItem(item);
      if (details != null) {
        store.updateDraft(details, false);
      }
      if (layer != null) {
        // The layer is deactivated before the item is shown only when it had no active item.
        if (layer.getActiveItem() == null) {
          layer.setActive(false);
        }
        layer.showItem(item.getName());
      }
      logEventWithType("c", item.getName(), type);
      existing = item;
    }

    return existing;
  }

  @Override
  public void fetchItems(ProtoBuf request, FetchParams params, WizardAction action) {
    backend.fetch(storeType, request, params, action);
  }

  @Override
  public void logEvent(String tag, String name) {
    logEventWithType(tag, name, "p");
  }

  public void logEventWithType(String tag, String name, String type) {
    // The three parts of the logged line are "a=" for the tag, "i=" for the name and "t=" for the
    // type.
    String[] output = new String[] { "a=" + tag, "i=" + name, "t=" + type };
    Logger.log(9, "f", Logger.join(output));
  }

  @Override
  public void showLoading() {
    if (wizard != null) {
      loading = true;
      // Passing this manager lets the host's lifecycle callbacks reach onStart and onStop.
      wizard.showProgress(Strings.get(1409), Strings.get(434), this);
    }
  }

  @Override
  public boolean isBusy() {
    return false;
  }

  @Override
  public void onStart() {
    if (!finishing) {
      finishing = true;
      // Without a host or an executor, finishLoading runs at once; otherwise a ResumeRunnable runs
      // it later.
      if(wizard == null || wizard.getExecutor() == null) {
        finishLoading();
      } else {
        wizard.getExecutor().execute(new ResumeRunnable(this), false);
      }
    }
  }

  final void finishLoading() {
    finishing = false;
    if (loading) {
      loading = false;
      wizard.hideProgress();
    }
    // Forward the start to the sub-listeners.
    Iterator iter = listeners.iterator();
    while (iter.hasNext()) {
      ActivityListener listener = (ActivityListener) iter.next();
      // Sub-listeners are started only after the progress is hidden.
      listener.onStart();
    }

    finishPending = true;

  }

  @Override
  public void onStop() {
    // Unlike finishLoading, this leaves finishing and finishPending untouched.
    if (loading) {
      loading = false;
      wizard.hideProgress();
    }

    // Forward the stop to the sub-listeners.
    for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
      ActivityListener listener = (ActivityListener) iter.next();
      listener.onStop();
    }
  }

  @Override
  public void onResume() {
    for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
      ActivityListener listener = (ActivityListener) iter.next();
      listener.onResume();
    }
    // clear the store once after a finished start
    if (finishPending) {
      getStore().clearAll();
      finishPending = false;
    }

  }

  @Override
  public void onPause() {
    // Do nothing here.
  }

  @Override
  public void logItemCount() {

    TypedItemStore store = getStore();
    if (store instanceof ProfileStore) {
      List items = store.getAllItems();
      Iterator iterator = items.iterator();
      int count = 0;
      while (iterator.hasNext()) {
        ItemDetails item = (ItemDetails) iterator.next();
        // Only enabled items are counted, and only for a ProfileStore.
        if (item.isEnabled()) {
          count++;
        }
      }

      String[] params = new String[] { "t=" + count, "v=" };
      Logger.log(9, "s", Logger.join(params));
    }
  }

  @Override
  public void setWizard(ActivityHost wizard) {
    this.wizard = wizard;
  }

  @Override
  public void start() {
    refresh(WizardAction.ACTIVATE_WIZARD);
  }

  @Override
  public void requestItem(String key) {
    // The listener is told about the key even when onResult returned early, for example because no
    // item is stored under it.
    if (!store.hasEntry(key)) {
      onResult(key);
      if (listener != null) {
        listener.onItemChanged(key);
      }
    }
  }
}
