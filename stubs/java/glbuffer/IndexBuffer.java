// Stand-in for the GL renderer: a GL buffer of the given capacity that overlays fill and draw
// from. The plain renderer draws no GL, so it only counts what is put in (as VertexBuffer).
package glbuffer;

public class IndexBuffer extends VertexBuffer {
  public IndexBuffer(int capacity) {
    super(capacity);
  }
}
