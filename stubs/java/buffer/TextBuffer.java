// Stand-in for the GL renderer: the texture coordinates of a tile layer's vertices. The plain
// renderer draws no GL, so it only counts what is put in.
package buffer;

public class TextBuffer extends TriangleBuffer {
  public TextBuffer(int capacity) {
    super(capacity);
  }

  /** Gives count indices from start the color (16.16 fixed point gray). */
  public void addIndices(int color, int start, int count) {
  }
}
