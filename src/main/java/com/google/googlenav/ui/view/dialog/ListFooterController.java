/*
 * Installs a loading footer under a ListView, backs the list with a ListItemAdapter over the given
 * actions, and keeps the footer's visibility in step with each setItems call. While shown, the
 * footer carries the TouchListener and full padding. While hidden, it and its children are set to
 * GONE and the listener is detached. The list's selection is taken from the MapLayer's selected
 * index.
 */
package com.google.googlenav.ui.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.controls.MapLayer;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.android.LoadingFooterView;
import com.google.googlenav.ui.view.TouchListener;
import com.google.googlenav.ui.view.android.ListItemAdapter;

import java.util.List;

/** ListFooterController provides functionality to show footer UI for endless list views. */
public class ListFooterController {
  private final LoadingFooterView footerView;
  private final ListView listView;
  private final ListItemAdapter adapter;
  private final MapLayer dataSource;
  private TouchListener viewportListener;

  public ListFooterController(MapLayer dataSource,
      TouchListener viewportListener, LayoutInflater inflater, Context context,
      boolean setFooterVisible, List actions, ListView listView,
      int listViewSize) {
    this.dataSource = dataSource;
    this.viewportListener = viewportListener;
    this.listView = listView;
    // The footer is inflated with the list as parent to get layout params, but not attached;
    // addFooterView attaches it below.
    footerView = (LoadingFooterView) inflater.inflate(2130968740,
        listView, false);
    TextView text = (TextView) footerView
        .findViewById(2131755570);
    MapContext.setText(text, Strings.get(605),
        LabelStyle.FOOTER);
    updateFooterVisibility(setFooterVisible);
    // The footer is added before setAdapter, the order that older ListView versions require.
    listView.addFooterView(footerView);
    adapter = createAdapter(context, listViewSize, actions);
    listView.setAdapter(adapter);
    // This runs after setAdapter so the selection index refers to the adapter's rows.
    restoreSelection();
    listView.setItemsCanFocus(true);
  }

  protected void updateFooterVisibility(boolean setFooterVisible) {
    if (footerView != null) {
      if (setFooterVisible) {
        footerView.setViewportListener(viewportListener, null);
        footerView.setPadding(15, 15, 15, 15);
        footerView.setVisibility(View.VISIBLE);
        for (int i = 0; i < footerView.getChildCount(); i++) {
          footerView.getChildAt(i).setVisibility(View.VISIBLE);
        }
        footerView.requestLayout();
      } else if (footerView.getVisibility() == 0) {
        footerView.setVisibility(View.GONE);
        footerView.setPadding(1, 1, 1, 1);
        footerView.setViewportListener(null, null);
        for (int i = 0; i < footerView.getChildCount(); i++) {
          footerView.getChildAt(i).setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Called from the constructor, so an override runs before the subclass's own field initializers
   * and must not rely on them.
   */
  protected ListItemAdapter createAdapter(Context context,
      int listViewSize, List actions) {
    return new ListItemAdapter(context, dataSource,
        actions, listViewSize);
  }

  public void setItems(List newItems,
      boolean setFooterVisible) {
    adapter.updateItems(newItems);
    updateFooterVisibility(setFooterVisible);
  }

  public void restoreSelection() {
    listView.setSelection(dataSource.getSelectedIndex());
  }
}
