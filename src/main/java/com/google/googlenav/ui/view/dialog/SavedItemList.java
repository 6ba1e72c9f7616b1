package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.SavedItem;

/** A list of saved items: its rows open or remove their item through the listener. */
class SavedItemList {
  /** Told which item a row asked to open or to remove. */
  interface Listener {
    void onOpen(SavedItem item);

    void onRemove(SavedItem item);
  }

  final Listener listener;

  SavedItemList(Listener listener) {
    this.listener = listener;
  }
}
