package com.google.googlenav.ui.wizard;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.ViewDialog;
import com.google.googlenav.ui.view.dialog.OfflineStorageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The My Places dialog: a row of tab buttons over one list. Each tab shows the rows of its
 * sections; the offline tab shows its own dialog. Row taps and long presses go to the step.
 */
class TabDialog extends Dialog implements ViewDialog {
  private final ListWizardStep step;
  private final LinearLayout tabBar;
  private final ListView list;
  private final List<String> names = new ArrayList<String>();
  private final List<Object> contents = new ArrayList<Object>();
  private String selected;

  TabDialog(ListWizardStep step, ActivityHost host) {
    super(host.getActivity());
    this.step = step;
    LinearLayout root = new LinearLayout(getContext());
    root.setOrientation(LinearLayout.VERTICAL);
    tabBar = new LinearLayout(getContext());
    tabBar.setOrientation(LinearLayout.HORIZONTAL);
    // The tab row scrolls sideways when its tabs are wider than the dialog.
    HorizontalScrollView tabScroller = new HorizontalScrollView(getContext());
    tabScroller.addView(tabBar);
    list = new ListView(getContext());
    list.setOnItemClickListener(step);
    list.setOnItemLongClickListener(step);
    root.addView(tabScroller);
    root.addView(list);
    setContentView(root);
    setTitle(com.google.android.apps.maps.R.string.my_places);
    setOnCancelListener(dialog -> step.onBack());
  }

  void addTab(String label, String name, SectionAdapter sections) {
    add(label, name, sections);
  }

  void addTab(String label, String name, Section section) {
    add(label, name, new SectionAdapter(Lists.newArrayList(section)));
  }

  void addTab(String label, String name, OfflineStorageDialog dialog) {
    add(label, name, dialog);
  }

  private void add(String label, String name, Object content) {
    names.add(name);
    contents.add(content);
    Button tab = new Button(getContext());
    tab.setText(label);
    tab.setTag(name);
    tab.setOnClickListener(v -> selectTab(name));
    tabBar.addView(tab);
  }

  /** The name of the tab shown. */
  String getSelectedTab() {
    return selected;
  }

  /** Shows the named tab; an unknown name shows the first tab. */
  void selectTab(String name) {
    int index = names.indexOf(name);
    if (index < 0) {
      index = 0;
    }
    if (names.isEmpty()) {
      return;
    }
    selected = names.get(index);
    for (int i = 0; i < tabBar.getChildCount(); i++) {
      tabBar.getChildAt(i).setSelected(i == index);
    }
    Object content = contents.get(index);
    if (content instanceof OfflineStorageDialog) {
      list.setAdapter(null);
      if (isShowing()) {
        ((OfflineStorageDialog) content).show();
      }
      return;
    }
    SectionAdapter sections = (SectionAdapter) content;
    list.setAdapter(new ListItemAdapter(getContext(), step, sections.getRows(), 3));
  }

  /** Shows the tabs; when the offline tab is selected its dialog shows over them. */
  @Override
  public void show() {
    super.show();
    Object content = selected == null ? null : contents.get(names.indexOf(selected));
    if (content instanceof OfflineStorageDialog) {
      ((OfflineStorageDialog) content).show();
    }
  }

  /** Dismisses the tabs and the offline tab's dialog with them. */
  @Override
  public void dismiss() {
    for (Object content : contents) {
      if (content instanceof OfflineStorageDialog) {
        ((OfflineStorageDialog) content).dismiss();
      }
    }
    super.dismiss();
  }

  /** The list of the tab shown. */
  ListView getList() {
    return list;
  }
}
