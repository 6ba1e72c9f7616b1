/*
 * Checks the location caches under Robolectric. Entries put in memory are sealed into files in the
 * application's cache directory by save, and a fresh instance reads them back with load. Expiry
 * drops old entries, and a file sealed with another key is thrown away. The selector cache keeps
 * only its most recently used entries on disk. Every cache here is built on one GlsLocationSource,
 * which supplies both the executor that drain waits on and the key that seals the files.
 */
package com.google.android.location.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.android.location.os.real.GlsLocationSource;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.result.Selector;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location library's caches, sealed in the app's cache directory with the device's key. */
@RunWith(RobolectricTestRunner.class)
public class LocationCachesTest {
  /**
   * One day in milliseconds. The expiry test uses it to place entries three days and one day
   * before now, on either side of the two-day limit.
   */
  private static final long DAY = 86400000L;

  private final Application context = RuntimeEnvironment.getApplication();
  /**
   * The caches take their cache key and their executor from this platform object, which is built
   * on the Robolectric application.
   */
  private final GlsLocationSource platform = new GlsLocationSource(context);

  /** A model query answer with the given data. */
  private static ProtoBuf reply(ProtoBuf data) {
    // Builds the nesting that the put methods read: field 2 of the response holds the reply, and
    // field 6 of the reply holds the data. Field 1 of both is set to 0.
    ProtoBuf reply = new ProtoBuf(ProtoFields.MODEL_RESPONSE);
    reply.setInt(1, 0);
    ProtoBuf answer = new ProtoBuf(ProtoFields.MODEL_REPLY);
    answer.setInt(1, 0);
    answer.setProtoBuf(6, data);
    reply.setProtoBuf(2, answer);
    return reply;
  }

  /**
   * Builds data with a single name group: the name goes in field 1 and one MAC value in field 2,
   * and the group is added under data field 1.
   */
  private static ProtoBuf names(String name, long mac) {
    ProtoBuf data = new ProtoBuf(ProtoFields.MODEL_DATA);
    ProtoBuf group = new ProtoBuf(ProtoFields.NAME_GROUP);
    group.setString(1, name);
    group.addLong(2, mac);
    data.addProtoBuf(1, group);
    return data;
  }

  private void drain() throws Exception {
    // Submits a no-op task and blocks on its future. It returns once the platform executor has run
    // that task.
    platform.getExecutorService().submit(() -> null).get();
  }

  @Test
  public void macNamesAreSealedInAFileAndReadBackAfterARestart() throws Exception {
    long now = System.currentTimeMillis();
    LocationCaches caches = LocationCaches.create(platform);
    // putMacs reports whether the reply was stored. The entry is stamped with the current time.
    assertTrue(caches.putMacs(reply(names("Cafe Nine", 0x1234L)), now));
    caches.save();
    // The file is named "macs" in the cache directory. It is read as ISO-8859-1 so that each byte
    // becomes exactly one char and no byte sequence can fail to decode.
    byte[] file = Files.readAllBytes(new File(context.getCacheDir(), "macs").toPath());
    // The plain name must not appear among the file's bytes, which shows the contents are sealed
    // rather than written as text.
    assertFalse(new String(file, StandardCharsets.ISO_8859_1).contains("Cafe Nine"));

    // A second instance over the same platform stands for a restart. It knows nothing until load
    // reads the sealed file.
    LocationCaches again = LocationCaches.create(platform);
    again.load();
    assertEquals("Cafe Nine", again.getMac(0x1234L, now));
  }

  @Test
  public void macNamesExpireAfterTwoDays() {
    long now = System.currentTimeMillis();
    LocationCaches caches = LocationCaches.create(platform);
    // Entry 1 is three days old and entry 2 is one day old. With a two-day limit, expire(now)
    // removes only entry 1.
    caches.putMacs(reply(names("Old", 1L)), now - 3 * DAY);
    caches.putMacs(reply(names("New", 2L)), now - DAY);
    caches.expire(now);
    assertNull(caches.getMac(1L, now));
    assertEquals("New", caches.getMac(2L, now));
  }

  @Test
  public void aCacheFileSealedWithAnotherKeyIsDropped() throws Exception {
    File file = new File(context.getCacheDir(), "foreign");
    // The file is sealed with the platform's own key, so this instance could read it back.
    FileBackedCache<Long, String> mine = new FileBackedCache<Long, String>(4,
        CacheSerializers.LONG_KEY_SERIALIZER, file, platform.getCacheKey(), platform);
    mine.put(7L, "seven", 1L);
    mine.save();
    // Same file, different key. The load below cannot unseal it, so it yields no entry and deletes
    // the file.
    FileBackedCache<Long, String> other = new FileBackedCache<Long, String>(4,
        CacheSerializers.LONG_KEY_SERIALIZER, file, new byte[32], platform);
    other.load();
    assertNull(other.get(7L, 1L));
    assertFalse(file.exists());
  }

  @Test
  public void theLeastRecentlyUsedSelectorLeavesTheDiskPastTwenty() throws Exception {
    long now = System.currentTimeMillis();
    LocationCaches caches = LocationCaches.create(platform);
    // i runs from 0 to 20 inclusive, which makes 21 selectors. Each is stamped one millisecond
    // later than the one before, so building0 is the least recently used.
    for (int i = 0; i <= 20; i++) {
      ProtoBuf data = new ProtoBuf(ProtoFields.MODEL_DATA);
      ProtoBuf selector = new ProtoBuf(ProtoFields.LEVEL_MODEL);
      selector.setProtoBuf(1, new ProtoBuf(ProtoFields.MODEL));
      // The data holds, at field 2, a level model whose field 1 is an empty model.
      data.setProtoBuf(2, selector);
      assertTrue(caches.putEntry(reply(data), now + i,
          new Selector(Selector.Type.LEVEL_SELECTOR, "building" + i)));
    }
    // Waits for the platform executor before saving, so the file count below sees every write that
    // was queued there.
    drain();
    caches.save();
    // 21 files means twenty selectors plus one index file. So one of the 21 selectors that were
    // put did not reach the disk.
    assertEquals(21, new File(context.getCacheDir(), "selectors").list().length); // 20 + index

    LocationCaches again = LocationCaches.create(platform);
    again.load();
    // After a reload, the oldest selector (building0) is gone and the newest (building20) is still
    // there.
    assertFalse(again.hasSelector("building0"));
    assertTrue(again.hasSelector("building20"));
  }
}
