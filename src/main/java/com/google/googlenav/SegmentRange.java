package com.google.googlenav;

/**
 * The current segment of a list in pages: its first and last page (a negative end: open to the
 * end) and the count of pages.
 */
public class SegmentRange {
  private final int start;
  private final int end;
  private final int length;

  public SegmentRange(int start, int end, int length) {
    this.start = start;
    this.end = end;
    this.length = length;
  }

  public int getStart() {
    return start;
  }

  public int getEnd() {
    return end;
  }

  public int getLength() {
    return length;
  }
}
