package app.items;

import app.ui.controls.LayerManager;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.ActivityHost;

/**
 * One kind of saved items (stars, recent places, directions, ...) as the screens and the suggest
 * sources use it: its typed store, its sync with the server and its logging.
 */
public interface SuggestHandler {

  void setListener(ItemChangeListener listener);

  TypedItemStore getStore();

  /** Syncs this kind of items with the server. */
  void refresh(WizardAction action);

  void scheduleSync(String name);

  void saveAsync(String name, ProtoBuf item);

  boolean saveItem(String id, ProtoBuf item);

  /** Stars the item, or unstars it when it is starred already; returns the stored item. */
  ItemDetails addOrUpdateItem(ItemDetails item, PayloadHolder details, LayerManager layer,
      String type);

  void fetchItems(ProtoBuf request, FetchParams params, WizardAction action);

  void logEvent(String tag, String name);

  void showLoading();

  boolean isBusy();

  void logItemCount();

  void setWizard(ActivityHost wizard);

  /** Starts this kind of items: brings them from the server. */
  void start();

  /** Gives the item a draft if it has none (a default one) and then tells the listener. */
  void requestItem(String key);
}
