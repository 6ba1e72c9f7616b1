/*
 * Adds a three-stream constructor to the JDK's SequenceInputStream, which drains each stream to
 * its end before reading the next.
 */
package com.google.googlenav.common.io;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

/** The given streams read one after another. */
public class SequenceInputStream extends java.io.SequenceInputStream {
  public SequenceInputStream(InputStream first, InputStream second) {
    super(first, second);
  }

  public SequenceInputStream(InputStream first, InputStream second, InputStream third) {
    // Three streams are passed as an enumeration.
    super(Collections.enumeration(Arrays.asList(first, second, third)));
  }
}
