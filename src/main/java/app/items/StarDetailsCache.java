package app.items;

import R.LinkedLruMap;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.LocalStorage;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.common.util.Profiler;
import eventlog.DebugLog;
import eventlog.Logger;
import util.AppUtils;
import protos.StarDetailsProtos;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

/**
 * Cache of details value indexed by key (URL). Immediately loads the index of anything
 * previously stored to persistent storage and then saves complete details to persistent storage.
 */
public class StarDetailsCache {

  /**
   * Capacity passed to the in-memory LinkedLruMap, so at most 30 decoded records sit in memory at
   * once.
   */
  private static final int MEM_CACHED_DETAILS = 30;
  /**
   * 29 days is 2,505,600,000 ms, which is above Integer.MAX_VALUE, so the last factor must be a
   * long.
   */
  private static final long PLACE_DETAILS_TTL_MS = 29 * 24 * 3600 * 1000L;
  /**
   * 86,400,000 ms, the minimum gap between purges in maintain().
   */
  private static final long ONE_DAY_MS = 24 * 3600 * 1000L;

  /**
   * This key also starts with PSTORE_BLOCK_PREFIX, so clearStore() deletes the index record along
   * with the blocks.
   */
  private static final String INDEX_PSTORE_KEY = "star_details_index";

  private static final String PSTORE_BLOCK_PREFIX = "star_details_";

  private static final String LAST_PURGE_KEY = PSTORE_BLOCK_PREFIX + "last_purge_ms";
  private LocalStorage store;
  private LinkedLruMap memCache;
  /**
   * Records whose field 4 is true are kept here only and are never written to the store.
   */
  private Map unsaved;

  private Map blockIndex;
  private long nextBlockId;
  private ProtoBuf indexBuf;

  /**
   * Set when purgeOlderThan finds a record without field 5; cleared by assignTimestamps.
   */
  boolean purgePending = false;

  /**
   * A null store makes the cache memory-only, and blockIndex stays null, so every persistent path
   * checks store first.
   */
  public StarDetailsCache(LocalStorage store) {
    this.store = store;
    memCache = new LinkedLruMap(MEM_CACHED_DETAILS);
    unsaved = com.google.common.collect.Maps.a();
    if (store != null) {
      loadIndex();
    }
  }

  /**
   * Returns a copy of the PlaceDetails for the specified key from the cache, or null if none in
   * cache. Callers should never alter the {@link ProtoBuf} instance held in the cache, always make
   * a copy.
   */
  public synchronized ProtoBuf getDetails(String key) {
    // Lookup order is memory LRU, then unsaved, then the persistent block.
    ProtoBuf v = (ProtoBuf) memCache.get(key);
    if (v == null) {
      v = (ProtoBuf) unsaved.get(key);
      if (v != null) {
        // No need to update MRU, any record in unsaved will be copied
        // into memory cache when saved.
      } else if (store == null) {
        v = null;
      } else {
        v = loadDetailsBlock(key);
        if (v != null) {
          // Keeps the loaded record in memory so later reads skip the read and checksum.
          memCache.put(key, v);
        }
      }
    }
    return v;
  }

  /**
   * Returns true if the cache has a record for key.
   */
  public synchronized boolean hasDetails(String key) {
    if (memCache.peek(key) != null) {
      return true;
    }
    if (unsaved.containsKey(key)) {
      return true;
    }
    if (store == null) {
      return false;
    }
    // Only the index is consulted; the block is not read, so this can be true for a block that
    // later fails to load.
    return blockIndex.containsKey(key);
  }

  /**
   * Returns true if complete details are held in memory, or if an entry for key exists in
   * persistent storage. Partial details return false.
   */
  public synchronized boolean isMissingDetails(String key) {
    // TODO: This method is used to determine if a place requires asynchronous
    // loading. It
    // assumes that a valid record in the cache will already have been copied
    // into memory.
    // If loadDetailsBlock() needs to be invoked to lookup persistent storage
    // then avoid the
    // additional work and simply return true.
    ProtoBuf v = (ProtoBuf) memCache.peek(key);
    if (v != null) {
      // A record in memory is decided by field 4 alone.
      return !ProtoUtil.getBoolOrFalse(v, 4);
    }
    if (unsaved.containsKey(key)) {
      return false;
    }
    if (store == null) {
      return false;
    }
    return blockIndex.containsKey(key);
  }

  /**
   * Inserts a PlaceDetails into the cache.
   */
  public synchronized void putDetails(String key, ProtoBuf details) {
    memCache.put(key, details);
    if (ProtoUtil.getBoolOrFalse(details, 4)) {
      // Complete place details are written to store immediately, partial
      // details are
      // not written to persistent storage
      unsaved.put(key, details);
    } else {
      // Drops any earlier field-4 copy so it can't be returned once this record leaves the LRU.
      unsaved.remove(key);
      if (store != null) {
        writeDetailsBlock(key, details);
      }
    }
  }

  /**
   * Removes a place details from the cache.
   */
  public synchronized void removeDetails(String key) {
    memCache.removeValue(key);
    unsaved.remove(key);
    if (store != null) {
      Long blockId = (Long) blockIndex.get(key);
      if (blockId != null) {
        removeBlock(key, blockKey(blockId.longValue()));
      }
    }
  }

  /**
   * Reconstitutes the place block index from persistent storage. Assumes that no current index is
   * present in shared Map.
   */
  private void loadIndex() {
    Profiler.begin("PlaceDetailsCache.loadIndexFromPersistentStore");

    blockIndex = com.google.common.collect.Maps.a();
    nextBlockId = 0;
    indexBuf = new ProtoBuf(StarDetailsProtos.INDEX);
    // Stored layout is a 4-byte CRC32 header followed by the serialized index.
    byte[] block = store.read(INDEX_PSTORE_KEY);
    try {
      if (block != null) {
        verifyChecksum(block);
        ByteArrayInputStream input = new ByteArrayInputStream(block);
        input.skip(4);
        indexBuf.parse(input);
        input.close();
        int n = indexBuf.getCount(1);
        for (int i = 0; i < n; ++i) {
          ProtoBuf ent = indexBuf.getProtoBuf(1, i);
          long id = ent.getLong(1);
          String key = ent.getString(2);
          blockIndex.put(key, id);
          // Ends one past the highest id seen, e.g. ids 3 and 7 give 8; gaps from removed blocks
          // are not reused.
          nextBlockId = Math.max(nextBlockId, id + 1);
        }
      }
    } catch (IOException e) {
      DebugLog.logException("PlaceDetailsCache", e);
      // An unreadable index leaves no way to locate blocks, so every block is discarded.
      clearStore();
    }
    Profiler.end("PlaceDetailsCache.loadIndexFromPersistentStore");
  }

  private void saveIndex() {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      // Reserves the 4 header bytes that writeChecksum overwrites.
      for (int i = 0; i < 4; ++i) {
        bos.write(0);
      }
      this.indexBuf.outputTo(bos);
      bos.close();
      byte[] data = bos.toByteArray();
      writeChecksum(data);
      int r = store.write(data, INDEX_PSTORE_KEY);
      // A negative result from the store counts as a failed write.
      if (r < 0) {
        throw new IOException("Persistent store write failed " + r);
      }
    } catch (IOException e) {
      DebugLog.logException("PlaceDetailsCache", e);
      clearStore();
    }
  }

  private String blockKey(long blockId) {
    return PSTORE_BLOCK_PREFIX + blockId;
  }

  private ProtoBuf loadDetailsBlock(String key) {
    Long blockId = (Long) blockIndex.get(key);
    if (blockId == null) {
      return null;
    }
    String blockKey = blockKey(blockId.longValue());
    try {
      byte[] block = store.read(blockKey);
      if (block == null) {
        // A missing block is handled the same way as a corrupt one.
        throw new IOException("Block not found");
      }
      verifyChecksum(block);

      ByteArrayInputStream bis = new ByteArrayInputStream(block);
      bis.skip(4);
      ProtoBuf placeDetails = new ProtoBuf(StarDetailsProtos.DETAILS);
      placeDetails.parse(bis);

      bis.close();
      final String storedKey = placeDetails.getString(1);
      // Rejects a block whose id now holds another key's record.
      if (!key.equals(storedKey)) {
        throw new IOException("URL mismatch: [" + storedKey + "] != [" + key + "]");
      }
      return placeDetails;
    } catch (IOException e) {
      DebugLog.logException("PlaceDetailsCache", e);
      // The key is removed on any failure, so later lookups return null without rereading.
      removeBlock(key, blockKey);
      return null;
    }
  }

  private void writeDetailsBlock(String key, ProtoBuf details) {
    Long blockId = (Long) blockIndex.get(key);
    boolean insert = blockId == null;
    if (insert) {
      // nextBlockId is only advanced after the write succeeds, so a failed insert reuses the same
      // id.
      blockId = Long.valueOf(nextBlockId);
    }
    String blockKey = blockKey(blockId.longValue());
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      for (int i = 0; i < 4; ++i) {
        bos.write(0);
      }
      details.outputTo(bos);
      bos.close();
      byte[] data = bos.toByteArray();
      writeChecksum(data);
      int r = store.write(data, blockKey);
      if (r < 0) {
        throw new IOException("Persistent store write failed " + r);
      }
      // Existing keys overwrite their block in place; only new keys change and resave the index.
      if (insert) {

        blockIndex.put(key, blockId);
        nextBlockId++;

        ProtoBuf indexEntry = new ProtoBuf(StarDetailsProtos.INDEX_ENTRY);
        indexEntry.setLong(1, blockId.longValue());
        indexEntry.setString(2, key);
        indexBuf.addProtoBuf(1, indexEntry);

        saveIndex();
      }
    } catch (IOException e) {
      DebugLog.logException("PlaceDetailsCache", e);
      removeBlock(key, blockKey);
    }
  }

  private void clearStore() {
    blockIndex.clear();
    nextBlockId = 0;
    indexBuf.clear();
    store.deleteWithPrefix(PSTORE_BLOCK_PREFIX);
  }

  /**
   * Removes all traces of a key from the persistent storage
   */
  private void removeBlock(String key, String blockKey) {
    blockIndex.remove(key);

    // Keys are unique in the index, so the first match is the only one.
    int n = indexBuf.getCount(1);
    for (int i = 0; i < n; ++i) {
      String iKey = indexBuf.getProtoBuf(1, i).getString(2);
      if (key.equals(iKey)) {
        indexBuf.remove(1, i);
        break;
      }
    }
    store.delete(blockKey);
    // A failed index write here ends in clearStore() via saveIndex.
    saveIndex();
  }

  /**
   * Removes expired keys from blockIndex, indexBuf and the stored blocks.
   */
  public synchronized void purgeOlderThan(long cutoff) {
    int nBefore = blockIndex.size();
    // Walk everything in the cache and drop the index entry of anything that expired
    Iterator itr = new ArrayList(blockIndex.keySet()).iterator();
    while (itr.hasNext()) {
      String url = (String) itr.next();
      ProtoBuf pd = getDetails(url);
      if (pd == null) {
        continue;
      }
      // Field 5 holds the timestamp compared with cutoff.
      if (!pd.hasFieldSet(5)) {
        // No timestamp, one gets assigned later
        purgePending = true;
      } else if (pd.getLong(5) < cutoff) {
        removeDetails(url);
      }
    }
    // Logs the index size before (b) and after (a) the purge.
    Logger.logEvent(123, "p", "b=" + nBefore + "|a=" + blockIndex
        .size());
  }

  public synchronized void assignTimestamps(long timestamp, long seed) {
    Random rand = new Random(seed);
    Iterator itr = new ArrayList(blockIndex.keySet()).iterator();
    while (itr.hasNext()) {
      String url = (String) itr.next();
      ProtoBuf pd = getDetails(url);
      if (pd == null) {
        continue;
      }
      if (!pd.hasFieldSet(5)) {
        // No timestamp
        // Assign a random timestamp up to 29 days before the given time
        // so the cache is gradually purged.
        // Use a 29 day cutoff to be offset with the expiration time.
        long rand30d = Math.abs(rand.nextLong()) % (29 * 24 * 3600 * 1000L);
        pd.setLong(5, timestamp - rand30d);
        // Rewriting an existing key changes neither blockIndex's keys nor its structure, so the
        // iterator stays usable.
        putDetails(pd.getString(1), pd);
      }
    }
    purgePending = false;
    Logger.logEvent(123, "p", "d");
  }

  /**
   * Purges expired place details periodically
   */
  public synchronized boolean maintain() {
    long now = Config.getInstance().getClock().currentTimeMillis();
    long lastPurge = Config.getInstance().getPreferences().readLong(LAST_PURGE_KEY, -1L);
    boolean didPurge = false;
    // -1 means no purge has been recorded; otherwise a purge runs at most once per 24 hours.
    if (lastPurge == -1 || lastPurge <= (now - ONE_DAY_MS)) {
      purgeOlderThan(now - PLACE_DETAILS_TTL_MS);
      didPurge = true;
      Config.getInstance().getPreferences().writeLong(LAST_PURGE_KEY, now);
      Config.getInstance().getPersistentStore().flush();
    }
    if (purgePending) {
      // Seeding with the device id hash XOR the current time varies the offsets per device and per
      // run.
      assignTimestamps(now,
          AppUtils.getDeviceId(Config.getInstance().getAppContext()).hashCode() ^ now);
    }
    return didPurge;
  }

  /**
   * Uses spare space at the front of the data to record a checksum.
   */
  static void writeChecksum(byte[] data) {
    CRC32 c = new CRC32();
    // The CRC covers everything after the 4-byte header.
    c.update(data, 4, data.length - 4);
    long v = c.getValue();
    for (int i = 0; i < 4; ++i) {
      // Big-endian: a CRC of 0x12345678 is stored as bytes 12 34 56 78.
      data[i] = (byte) (v >> 24);
      v <<= 8;
    }
  }

  /**
   * Validates a checksum at the front of the data.
   */
  static void verifyChecksum(byte[] data) throws IOException {
    // Also rejects an empty array, which has no room for the header.
    if (data.length < 4) {
      throw new IOException("Missing checksum");
    }
    CRC32 c = new CRC32();
    c.update(data, 4, data.length - 4);
    long v = c.getValue();
    for (int i = 0; i < 4; ++i) {
      if (data[i] != (byte) (v >> 24)) {
        throw new IOException("Checksum mismatch");
      }
      v <<= 8;
    }
  }
}
