/*
 * Orders NamedPlace objects by String.compareTo on their names, which is case-sensitive, so "Zoo"
 * sorts before "apple". PlaceResponseHandler uses it to sort the loaded places.
 */
package com.google.googlenav.ui.wizard;

import java.util.Comparator;

class NameComparator implements Comparator {
  final PlaceListController owner;

  NameComparator(PlaceListController owner) {
    this.owner = owner;
  }

  @Override
  public int compare(Object first, Object second) {
    return compareByName(
        (com.google.googlenav.NamedPlace) first,
        (com.google.googlenav.NamedPlace) second);
  }

  public int compareByName(
      com.google.googlenav.NamedPlace first,
      com.google.googlenav.NamedPlace second) {
    return first.name.compareTo(second.name);
  }
}
