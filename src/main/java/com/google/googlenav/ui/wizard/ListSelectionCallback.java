package com.google.googlenav.ui.wizard;

import java.util.List;

/** Told what became of the friends a list wizard went through. */
public interface ListSelectionCallback {
  /** The friends that got a choice, once the server took the choices. */
  void onChanged(List friends);

  /** No friend got a choice. */
  void onNoChanges();
}
