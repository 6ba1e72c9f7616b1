/*
 * A dialog titled with the FriendRecord's name whose custom layout shows a list built from the
 * record's ItemGroup. createView has ListItemBuilder fill a list with entries for every item in
 * the group, using the AppState options. It then wraps them in a ListItemAdapter and shows that in
 * the layout's ListView.
 */
package com.google.googlenav.ui.view.dialog;

import android.view.View;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.google.googlenav.AppState;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.ItemGroup;
import com.google.googlenav.ui.ParentScreen;
import com.google.googlenav.ui.view.android.BaseDialog;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import listitems.ListItemBuilder;

import java.util.List;

public class ListDialog extends BaseDialog {
  private final AppState listOptions;
  private final FriendRecord place;

  public ListDialog(final FriendRecord place, ParentScreen parent, AppState listOptions) {
    super(parent, 2131689496);
    this.place = place;
    this.listOptions = listOptions;
  }

  @Override
  protected boolean usesCustomLayout() {
    return true;
  }

  @Override
  public String getTitle() {
    return place.getName();
  }

  @Override
  public View createView() {
    View root = getLayoutInflater().inflate(2130968719, null);
    // If place or its item group is null, the layout is returned with no adapter and with the
    // list's visibility as inflated.
    if (place != null) {
      final ItemGroup s = place.getItemGroup();
      if (s != null) {
        final List transitionListItems = Lists.newArrayList();
        ListItemBuilder.addItems(0, listOptions, s, s.getItems().size(), transitionListItems, true);
        ListView lv = (ListView) root.findViewById(2131755046);
        lv.setAdapter(new ListItemAdapter(getContext(), parent, transitionListItems,
            transitionListItems.size()));
        lv.setVisibility(View.VISIBLE);
      }
    }
    return root;
  }

}
