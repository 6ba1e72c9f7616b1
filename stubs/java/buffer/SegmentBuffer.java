// Stand-in for the GL renderer: a vertex buffer of line or triangle segments (optionally with
// room for an index per vertex). The plain renderer draws no GL, so it only counts what is put in.
package buffer;

public class SegmentBuffer extends TriangleBuffer {
  public SegmentBuffer(int capacity) {
    super(capacity);
  }

  public SegmentBuffer(int capacity, boolean indexed) {
    super(capacity);
  }
}
