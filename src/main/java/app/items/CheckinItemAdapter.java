package app.items;

import android.os.Handler;
import android.os.Looper;
import com.google.googlenav.AsyncTasks.TaskDispatcher;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends a session's sync requests to the server (ProtoMessage, type 77), hands the answers back to
 * the session, and tells the session's listeners.
 */
class CheckinItemAdapter {
  private final CountLabel countLabel;
  private final List<DayOfWeekLabel> listeners = new CopyOnWriteArrayList<DayOfWeekLabel>();
  /** The number of the request whose answer is being applied (main thread only). */
  private int answered;

  CheckinItemAdapter(CountLabel countLabel) {
    this.countLabel = countLabel;
  }

  void addListener(DayOfWeekLabel listener) {
    listeners.add(listener);
  }

  void removeListener(DayOfWeekLabel listener) {
    listeners.remove(listener);
  }

  void notifyItem(ProtoBuf request, final int veid, final WizardAction action) {
    final int number = countLabel.countRequest(request);
    ProtoMessage message = new ProtoMessage(request);
    message.setCallback(new ProtoCallback() {
      @Override
      public void onProto(final ProtoBuf response) {
        // Applied on the main thread, where the stores are changed and the listeners show them.
        new Handler(Looper.getMainLooper()).post(() -> {
          answered = number;
          countLabel.getSession().updateFromServer(veid, response, null, action);
        });
      }
    });
    TaskDispatcher.getInstance().addRequest(message);
  }

  void updateFromServer(int veid, ProtoBuf response, ProtoUpdate views, WizardAction action) {
    countLabel.applyResponse(response, answered);
    for (DayOfWeekLabel listener : listeners) {
      listener.onItemsUpdated(veid, action);
    }
  }

  void reset() {
    countLabel.clearStores();
  }
}
