/*
 * Callback that receives the selected option set and a confirm signal.
 */
package com.google.googlenav.ui.wizard;

import java.util.EnumSet;

public interface OptionSetListener {
  void onOptionsChanged(EnumSet selectedOptions);
  void onConfirm();
}
