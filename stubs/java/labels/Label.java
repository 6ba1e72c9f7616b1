// Stand-in for the renderer: a label placed for a placemark; labels are ordered by their
// placemark's depth (app.maps.label.ZOrderComparator).
package labels;

public class Label {
  private final Placemark placemark;

  public Label(Placemark placemark) {
    this.placemark = placemark;
  }

  public Placemark getPlacemark() {
    return placemark;
  }
}
