// Stand-in for the GL renderer: a color buffer filled with runs of one color per vertex
// (addColor(color, count)). The plain renderer draws no GL, so it only counts what is put in.
package glbuffer;

public class ColorRamp extends ColorBuffer {
  public ColorRamp(int capacity) {
    super(capacity);
  }

  public void addColor(int color, int count) {
    add(count);
  }
}
