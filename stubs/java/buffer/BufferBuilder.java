// Stand-in for the GL renderer: a vertex buffer of the given capacity, filled by the caller
// (textured or not). The plain renderer draws no GL.
package buffer;

public class BufferBuilder extends VertexBuffer {
  public BufferBuilder(int capacity, boolean textured) {
    super(capacity);
  }
}
