package com.google.googlenav.ui.wizard;

import android.app.AlertDialog;

import com.google.googlenav.ui.MapContext;

import java.util.List;

/** A titled list of names to pick one from; the listener hears the index or a dismissal. */
public class ListPickerDialog {
  private final AlertDialog dialog;

  public ListPickerDialog(final ListPickerListener listener, String title, List names) {
    CharSequence[] items = new CharSequence[names.size()];
    for (int i = 0; i < items.length; i++) {
      items[i] = String.valueOf(names.get(i));
    }
    dialog = new AlertDialog.Builder(MapContext.getInstance().getActivity())
        .setTitle(title)
        .setItems(items, (d, which) -> listener.onItemPicked(which))
        .setOnCancelListener(d -> listener.onDismissed())
        .create();
  }

  public void show() {
    dialog.show();
  }

  public void dismiss() {
    dialog.dismiss();
  }
}
