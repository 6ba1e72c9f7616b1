// Stand-in for the GL renderer: the colors of a label shape's vertices. The plain renderer draws
// no GL, so it only counts what is put in.
package buffer;

public class IconBuffer extends TextBuffer {
  public IconBuffer(int capacity) {
    super(capacity);
  }
}
