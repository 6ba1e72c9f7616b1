// Stand-in for the renderer: where a label group is placed on its feature.
package mapdata;

public enum LabelPlacement {
  AT_POINT, ALONG_LINE
}
