package com.google.googlenav.ui.wizard;

import com.google.googlenav.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of one My Places tab: their rows one after the other, each non-empty section under
 * its title; empty sections show nothing.
 */
class SectionAdapter {
  private final List<Section> sections;
  private final String title;

  SectionAdapter(List<Section> sections, int title) {
    this.sections = sections;
    this.title = Strings.get(title);
  }

  SectionAdapter(List<Section> sections) {
    this.sections = sections;
    this.title = null;
  }

  String getTitle() {
    return title;
  }

  /** The rows of all sections: titles as HeaderRow, then the section's rows. */
  List getRows() {
    List rows = new ArrayList();
    for (Section section : sections) {
      List items = section.getItems();
      if (items.isEmpty()) {
        continue;
      }
      if (section.getTitle() != null) {
        rows.add(new HeaderRow(section.getTitle()));
      }
      rows.addAll(items);
    }
    return rows;
  }

  /** A section title row (not selectable). */
  static class HeaderRow implements app.ui.list.ListItem {
    final String text;

    HeaderRow(String text) {
      this.text = text;
    }

    @Override
    public int getLayoutId() {
      return com.google.android.apps.maps.R.layout.link_section_row;
    }

    @Override
    public int getItemType() {
      return 1;
    }

    @Override
    public app.ui.list.ListItemHolder createViewHolder(android.view.View view) {
      return new Holder((android.widget.TextView)
          view.findViewById(com.google.android.apps.maps.R.id.link_section_title));
    }

    @Override
    public void bindViewHolder(com.google.googlenav.ui.ParentScreen screen,
        app.ui.list.ListItemHolder holder) {
      ((Holder) holder).text.setText(text);
    }

    @Override
    public String toString() {
      return text;
    }
  }

  static class Holder implements app.ui.list.ListItemHolder {
    final android.widget.TextView text;

    Holder(android.widget.TextView text) {
      this.text = text;
    }
  }
}
