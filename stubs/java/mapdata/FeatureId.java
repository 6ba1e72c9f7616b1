// Stands in for the renderer's feature id.
package mapdata;

public class FeatureId {
  private final String value;

  public FeatureId(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
