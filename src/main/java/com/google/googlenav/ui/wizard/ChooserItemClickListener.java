/*
 * Reports a tapped chooser row to the dialog's owner: the ProtoListItem at that position yields
 * its ProtoBuf, which is passed to onResult.
 */
package com.google.googlenav.ui.wizard;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens for user interaction on chooser
 */
class ChooserItemClickListener implements AdapterView.OnItemClickListener {
  final AddressListPage dialog;

  ChooserItemClickListener(AddressListPage dialog) {
    this.dialog = dialog;
  }

  @Override public void onItemClick(AdapterView adapterView, View view,
      int position, long id) {
    ProtoListItem item =
        (ProtoListItem) dialog.adapter.getItem(position);

    dialog.owner.onResult(item.getProto());
  }
}
