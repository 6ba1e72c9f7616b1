/*
 * Builds a media list with a non-ASCII title, raw bytes, and signed fixed, zigzag and bool fields,
 * writes it length-prefixed, and reads it back through ProtoUtil.readProto, checking each value
 * and the schema defaults. It also feeds the parser truncated and mistyped bytes, expecting
 * IOException. The last test loads every compiled class under the schema packages in
 * target/classes.
 */
package com.google.googlenav.common.io.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.stream.Stream;
import org.junit.Test;
import protos2.MediaSchemas;

public class ProtoBufTest {
  private static ProtoBuf mediaList() {
    ProtoBuf list = new ProtoBuf(MediaSchemas.mediaListType);
    // Two media entries. The first title mixes Latin, a dash and CJK characters, so multi-byte
    // UTF-8 is checked both ways, and the bytes include 0 and -1 (0xFF).
    for (String title : new String[] {"Zürich – 東京", "plain"}) {
      ProtoBuf media = new ProtoBuf(MediaSchemas.mediaType);
      ProtoBuf info = new ProtoBuf(MediaSchemas.mediaInfoType);
      info.setString(1, title);
      media.setProtoBuf(2, info);
      media.setBytes(3, new byte[] {0, -1, 7});
      list.addProtoBuf(1, media);
    }
    ProtoBuf track = new ProtoBuf(MediaSchemas.mediaTrackType);
    track.setInt(1, -7); // sfixed32
    // sint32 and sint64 use zigzag encoding, so a negative value stays short. -5000000000 does not
    // fit in 32 bits and needs the 64-bit field.
    track.setInt(4, -123456); // sint32
    track.setLong(5, -5000000000L); // sint64
    track.setBool(6, true);
    list.setProtoBuf(2, track);
    return list;
  }

  @Test
  public void messageThroughAFirstCommitSchemaRoundTrips() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // outputWithSizeTo writes a length prefix before the message, which is the form readProto is
    // given here.
    mediaList().outputWithSizeTo(out);
    ProtoBuf read = ProtoUtil.readProto(MediaSchemas.mediaListType,
        new DataInputStream(new ByteArrayInputStream(out.toByteArray())));

    assertEquals(2, read.getCount(1));
    assertEquals("Zürich – 東京", read.getProtoBuf(1, 0).getProtoBuf(2).getString(1));
    assertEquals("plain", read.getProtoBuf(1, 1).getProtoBuf(2).getString(1));
    assertArrayEquals(new byte[] {0, -1, 7}, read.getProtoBuf(1, 1).getBytes(3));
    ProtoBuf track = read.getProtoBuf(2);
    assertEquals(-7, track.getInt(1));
    assertEquals(-123456, track.getInt(4));
    assertEquals(-5000000000L, track.getLong(5));
    assertTrue(track.getBool(6));
    // Defaults come from the schema; a missing message is null; a missing field without one fails.
    assertEquals(0, read.getProtoBuf(1, 0).getInt(1));
    assertFalse(read.getProtoBuf(1, 0).has(1));
    assertNull(new ProtoBuf(MediaSchemas.mediaType).getProtoBuf(2));
    try {
      track.getString(3);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void truncatedOrMisTypedInputFailsWithIOException() {
    byte[] data = mediaList().toByteArray();
    // Three bad inputs. The first is the real encoding minus its last byte. The second is tag 0x0A
    // (field 1, length-delimited) claiming 5 bytes with only 1 following. The third is 0x08 (field
    // 1 as a varint) where the schema has field 1 as a message.
    for (byte[] bad : new byte[][] {Arrays.copyOf(data, data.length - 1), {0x0A, 0x05, 0x01}, {0x08, 0x01}}) {
      try {
        new ProtoBuf(MediaSchemas.mediaListType).parse(bad);
        fail("parsed " + Arrays.toString(bad));
      } catch (IOException expected) {
      }
    }
  }

  @Test
  public void everySchemaClassLoads() throws Exception {
    Path classes = Paths.get("target", "classes");
    for (String pkg : new String[] {"proto", "protos", "protos2", "lorleto", "com/google/wireless/googlenav/proto/j2me"}) {
      try (Stream<Path> files = Files.walk(classes.resolve(pkg))) {
        // The cast turns the stream's iterator into an Iterable, so a plain for-each can throw the
        // checked ClassNotFoundException.
        for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
          // Relativizing and replacing separators gives a dotted name, for example
          // protos2/MediaSchemas.class becomes protos2.MediaSchemas.class.
          String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
          // Cuts the 6-character ".class" suffix. forName initializes the class, so a failing
          // static initializer surfaces here.
          Class.forName(name.substring(0, name.length() - 6));
        }
      }
    }
  }
}
