/*
 * Draws each place row in the dialog's list as a two-line item: the title on top, and below it
 * either a fixed string or a formatted address. Rows are recycled through a FriendRowHolder tag,
 * and items are read from the dialog's adapter field rather than from this adapter.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.googlenav.AddressFormatter;
import com.google.googlenav.PlaceRef;
import com.google.googlenav.Strings;

final class FriendListAdapter extends ArrayAdapter {
  final ContactWizardDialog wizard;
  FriendListAdapter(ContactWizardDialog parent, Context context) {
    super(context, android.R.id.text1);
    this.wizard = parent;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View result = convertView;
    FriendRowHolder params = null;
    // A view is inflated only when none is recycled; its text views are cached in the tag, so
    // reuse skips findViewById.
    if (result == null) {
      result = wizard.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
      params = new FriendRowHolder();
      params.titleView = (TextView) result.findViewById(android.R.id.text1);
      params.subtitleView = (TextView) result.findViewById(android.R.id.text2);
      result.setTag(params);
    } else {
      params = (FriendRowHolder) result.getTag();
    }

    PlaceRef item = (PlaceRef) wizard.adapter.getItem(position);
    params.titleView.setText(item.getTitle());
    // Home places without an address get the fixed string; every other row formats the address and
    // locality.
    if (item.isHome() && item.getAddress() == null) {
      params.subtitleView.setText(Strings.get(124));
    } else {
      params.subtitleView.setText(AddressFormatter.format(
          item.getAddress(), item.getLocality()));
    }
    return result;
  }
}
