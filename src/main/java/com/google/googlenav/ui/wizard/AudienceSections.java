package com.google.googlenav.ui.wizard;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of an AudienceCursor: one per first letter of the rows' sort labels (column 8), in
 * row order. Circles and custom targets sort by " " plus their position, so they share the first
 * section.
 */
class AudienceSections {
  private final List<String> sections = new ArrayList<String>();
  private final List<Integer> firstPositions = new ArrayList<Integer>();
  private final int[] sectionByPosition;

  AudienceSections(AudienceCursor cursor) {
    sectionByPosition = new int[cursor.getCount()];
    int saved = cursor.getPosition();
    for (int i = 0; cursor.moveToPosition(i); i++) {
      String label = cursor.getString(8);
      String section = label == null || label.isEmpty() ? "" : label.substring(0, 1).toUpperCase();
      if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(section)) {
        sections.add(section);
        firstPositions.add(i);
      }
      sectionByPosition[i] = sections.size() - 1;
    }
    cursor.moveToPosition(saved);
  }

  Object[] getSections() {
    return sections.toArray();
  }

  int getPositionForSection(int section) {
    return firstPositions.isEmpty() ? 0
        : firstPositions.get(Math.max(0, Math.min(section, firstPositions.size() - 1)));
  }

  int getSectionForPosition(int position) {
    return sectionByPosition.length == 0 ? 0
        : sectionByPosition[Math.max(0, Math.min(position, sectionByPosition.length - 1))];
  }
}
