// Stand-in for the renderer: takes the labels a tile's line layer emits, for label placement.
package app.maps.label;

import data.LabelItem;

public interface LabelSink {
  void add(LabelItem item);
}
