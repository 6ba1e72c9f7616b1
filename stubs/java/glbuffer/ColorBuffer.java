// Stand-in for the GL renderer: a GL buffer of the given capacity that overlays fill and draw
// from. The plain renderer draws no GL, so it only counts what is put in (as VertexBuffer).
package glbuffer;

public class ColorBuffer extends VertexBuffer {
  public ColorBuffer(int capacity) {
    super(capacity);
  }
}
