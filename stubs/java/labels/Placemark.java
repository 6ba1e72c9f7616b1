// Stand-in for the renderer: the placemark a label belongs to, with its drawing depth.
package labels;

public class Placemark {
  private final int depth;

  public Placemark(int depth) {
    this.depth = depth;
  }

  public int getDepth() {
    return depth;
  }
}
