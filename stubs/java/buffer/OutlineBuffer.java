// Stand-in for the GL renderer: the index buffer of a label shape's outline. The plain renderer
// draws no GL.
package buffer;

public class OutlineBuffer extends ShapeBuffer {
  public OutlineBuffer(int capacity) {
    super(capacity);
  }
}
