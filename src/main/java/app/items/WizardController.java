package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.wizard.ActivityHost;

import java.io.IOException;

// TODO: refactor into an AppWizard interface and reduce activity to a passive lightweight activity
// TODO: Re-examine which state needs retaining for sub-wizards

// Adapter coordinates state in response to user actions

/**
 * Controller for the base activity in the wizard.
 */
public class WizardController implements ItemBackend {

  private CheckinItemAdapter adapter;
  private CountLabel countLabel;

  public WizardController(ActivityHost host) {
    // countLabel must exist before the adapter that takes it, and before initStores().
    countLabel = new CountLabel(this, host);  // TODO tidy access
    adapter =  new CheckinItemAdapter(countLabel);

    initStores();
  }

  void attach(ActivityHost host) {
    countLabel.attachHost(host);
  }

  @Override
  public void runAction(int actionCode, WizardAction contentProvider) {
    // actionCode picks the store and is also passed on as the veid.
    countLabel.startRefresh(actionCode);
    dispatchIfReady(countLabel.buildRequest(actionCode), actionCode, contentProvider);
  }

  @Override
  public void addListener(DayOfWeekLabel activity) {
    adapter.addListener(activity);
  }

  @Override
  public void removeListener(DayOfWeekLabel activity) {
    adapter.removeListener(activity);
  }

  @Override
  public void refreshAction(boolean enabled, WizardAction contentProvider) {
    countLabel.startRefreshAll();
    if (enabled) {
      countLabel.forceFullSync();
    }
    ProtoBuf body = countLabel.buildRequest();
    // -1 is passed as veid for a full refresh, where runAction passes the store id instead.
    dispatchIfReady(body, -1, contentProvider);
  }

  private void dispatchIfReady(ProtoBuf body, int veid, WizardAction contentProvider) {
    // Requests are silently dropped while countLabel is not ready.
    if (adapter != null && countLabel.isReady()) {
      try {
        ProtoBuf wrapped = ProtoUtil.copy(body);
        // A request with no field 1 entries is never sent.
        if (wrapped.getCount(1) != 0) {
          notifyItem(wrapped, veid, contentProvider);
        }
      } catch (IOException e) {
        // the request is dropped if it cannot be copied
      }
    }
  }

  /** Sends the caller's request for one store; the answer is applied as a sync's. */
  @Override
  public void fetch(int storeId, ProtoBuf request, FetchParams params, WizardAction action) {
    countLabel.startRefresh(storeId);
    dispatchIfReady(request, storeId, action);
  }

  @Override
  public TaxonomyItemStore getStore(int storeId) {
    return countLabel.getStore(storeId);
  }

  @Override
  public void notifyItem(
      ProtoBuf item, int veid, WizardAction contentProvider) {
    // The adapter is notified before countLabel applies the item.
    adapter.notifyItem(item, veid, contentProvider);
    countLabel.applyItem(item);
  }

  // TODO: Merge with notifyItem() and use standard update protocol item.

  @Override
  public void updateFromServer(int veid, ProtoBuf item, ProtoUpdate views,
                               WizardAction action) {
    adapter.updateFromServer(veid, item, views, action);

  }

  // TODO: Return ItemStore for user interface

  @Override
  public void reset() {
    adapter.reset();
  }

  @Override
  public void pause() {
    countLabel.pause();
  }

  @Override
  public void resume() {
    countLabel.resume();
  }

  public void initStores() {
    countLabel.initStores();
  }

  @Override
  public void onSignIn() {
    countLabel.onSignIn();
  }

  @Override
  public void onSignOut() {
  }

  @Override
  public void onContentProvided() {
    countLabel.onContentProvided();
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }
}
