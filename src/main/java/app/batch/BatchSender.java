package app.batch;

import app.ui.list.ListItem;

import com.google.googlenav.ui.view.ActionCallback;

import java.util.List;

/** Sends a batch of list items; the callback's onComplete runs once the batch has been sent. */
public interface BatchSender {
  void send(List<ListItem> items, ActionCallback onComplete);
}
