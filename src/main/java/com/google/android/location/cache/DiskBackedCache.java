package com.google.android.location.cache;

import com.google.android.location.os.FileHelper;
import com.google.android.location.os.ProtoBufRequest;
import com.google.android.location.reporting.CipherHelper;
import com.google.android.location.result.CacheEntry;
import com.google.android.location.result.ProtoBufParser;
import com.google.common.base.Predicates;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * An in-memory LRU map backed by write-through persistent cache.
 *
 * @param <K> cache key type
 * @param <V> cache value type
 */
public class DiskBackedCache<K, V> {
  private final LruMap<K, V> memoryCache;
  /**
   * Maps each key to the name of its data file in directory. An empty name marks an entry stored
   * without data. This is null when no key was given, so every use is guarded by cipher != null.
   */
  private final FileDeletingLruMap<K> diskCache;
  private final ProtoBufParser<V> valueCodec;
  private final CacheSerializers.CacheSerializer<K, String> indexSerializer;

  private final File directory;

  /**
   * Keeps track of cache file names, and removes files when the corresponding
   * entry is evicted.
   */
  private static class FileDeletingLruMap<K> extends LruMap<K, String> {
    private final ExecutorService executor;
    private final File directory;

    FileDeletingLruMap(int capacity, ExecutorService executor, File directory) {
      super(capacity);
      this.executor = executor;
      this.directory = directory;
    }

    /**
     * Deletion runs on the executor, outside the cache lock. An empty name is skipped because new
     * File(directory, "") would name the directory itself.
     */
    @Override
    protected void onEntryEvicted(Map.Entry<K, CacheEntry<String>> entry) {
      final CacheEntry<String> evicted = entry.getValue();
      executor.submit(new Runnable() {
        @Override public void run() {
          if (!"".equals(evicted.getValue())) {
            new File(directory, evicted.getValue()).delete();
          }
        }
      });
    }
  }

  private final byte[] key;
  private final CipherHelper cipher;
  private ExecutorService executor;
  private final FileHelper fileHelper;

  /**
   * Creates an in-memory cache of the specified capacity. Items are also written to disk as they are
   * added.
   *
   * @param memoryCapacity  max number of entries to keep in memory at a time
   * @param diskCapacity    max number of entries to keep on disk at a time
   * @param executor        thread pool for running disk writes
   * @param valueCodec      protocol buffer parser to deserialize entries
   * @param indexSerializer serializer for writing disk cache metadata
   * @param directory       directory for serialized cache index file
   * @param key             encryption/authentication key for cache index file
   * @param fileHelper      utilities to access the disk
   */
  public DiskBackedCache(int memoryCapacity, int diskCapacity, ExecutorService executor,
      ProtoBufParser<V> valueCodec, CacheSerializers.CacheSerializer<K, String> indexSerializer,
      File directory, byte[] key, FileHelper fileHelper) {
    // Memory must hold strictly fewer entries than disk. Equal capacities are rejected too: 4 and
    // 4 throw.
    if (memoryCapacity >= diskCapacity) {
      throw new IllegalArgumentException(
          "Memory capacity is expected to be larger than disk capacity");
    }
    this.valueCodec = valueCodec;
    this.directory = directory;
    this.key = key;
    // Without a key nothing touches disk. diskCache stays null and the cache is memory-only.
    this.cipher = key == null ? null : CipherHelper.fromKey(key, null);
    this.executor = executor;

    this.memoryCache = new LruMap<>(memoryCapacity);
    this.diskCache = cipher == null ?
        null : new FileDeletingLruMap<K>(diskCapacity, executor, directory);
    this.indexSerializer = indexSerializer;
    this.fileHelper = fileHelper;
  }

  /**
   * Checks if a key is in the cache.
   * @param key key to check
   */
  public synchronized boolean contains(K key) {
    return cipher != null ? diskCache.containsKey(key) : memoryCache.containsKey(key);
  }

  /**
   * Gets a cache entry. If the entry is only on disk, an in-memory copy will be fetched
   * in a background thread.
   *
   * @param key key of entry to retrieve
   * @param now the current time, as reported by {@link System#currentTimeMillis()},
   *        used to update the last-accessed value of the entry
   */
  public V get(final K key, long now) {
    CacheEntry<V> memoryEntry;
    final CacheEntry<String> fileEntry;
    V value = null;
    // Both lookups happen under one lock. The rest of get runs without it so the file read can be
    // handed to the executor.
    synchronized (this) {
      memoryEntry = memoryCache.get(key);
      fileEntry = cipher == null ? null : diskCache.get(key);
    }
    if (memoryEntry != null) {
      if (cipher != null) {
        fileEntry.setTime(now);
      }
      value = memoryEntry.getValue(now);
    } else if (fileEntry != null) {
      if ("".equals(fileEntry.getValue())) {
        // entry was stored without data
        memoryEntry = new CacheEntry<V>(null, fileEntry.getTime());
        synchronized (this) {
          memoryCache.put(key, memoryEntry);
        }
      } else {
        // A disk-only hit returns null this time. The parsed value reaches memory when the
        // background read finishes, so a later get returns it.
        executor.submit(new Runnable() {
          @Override public void run() {
            synchronized (DiskBackedCache.this) {
              if (memoryCache.containsKey(key)) {
                return;
              }
            }
            // the check above skips the read if the value is already in memory
            File file = new File(directory, fileEntry.getValue());
            ProtoBufRequest request = null;
            InputStream is = null;
            try {
              request = new ProtoBufRequest(0, null, 1, DiskBackedCache.this.key,
                  valueCodec.getType(), file, Predicates.alwaysTrue(), fileHelper);
              ProtoBuf result = request.read();
              CacheEntry<V> entry = new CacheEntry<V>(valueCodec.parse(result),
                  fileEntry.getTime());
              synchronized (DiskBackedCache.this) {
                memoryCache.put(key, entry);
              }
            } catch (FileNotFoundException e) {
              // A missing or unreadable file drops the key from both maps. contains() then no
              // longer reports it, and a later put can store it again.
              file.delete();
              synchronized (DiskBackedCache.this) {
                memoryCache.remove(key);
                diskCache.remove(key);
              }
            } catch (IOException e) {
              file.delete();
              synchronized (DiskBackedCache.this) {
                memoryCache.remove(key);
                diskCache.remove(key);
              }
            } finally {
              closeQuietly(is);
            }
          }
        });
      }
    }
    return value;
  }

  /**
   * Adds a key/value pair to cache. If no encryption key is set, the entry is only
   * kept in memory.
   *
   * @param key        the key to add
   * @param value      the value to add
   * @param now        the current time, as reported by {@link System#currentTimeMillis()},
   *                   used to update the last accessed time of the entry
   */
  public synchronized void put(final K key, ProtoBuf value, long now) {
    // Memory-only mode: the value is parsed and kept, and nothing is written.
    if (cipher == null) {
      final CacheEntry<V> memoryEntry = new CacheEntry<V>(valueCodec.parse(value), now);
      memoryCache.put(key, memoryEntry);
    } else if (diskCache.containsKey(key)) {
      // already on disk, the existing entry is kept
    } else {
      final CacheEntry<V> memoryEntry = new CacheEntry<V>(valueCodec.parse(value), now);
      // The file name is the insert time in hex, e.g. now = 255 gives "ff.cache". A null value
      // gets an empty name and no file.
      final CacheEntry<String> diskEntry = new CacheEntry<String>(
          value == null ? "" : Long.toHexString(now) + ".cache", now);
      // Both maps are updated under the lock before the write is queued, so contains() is true at
      // once. If the write fails, both entries are removed again.
      synchronized (this) {
        memoryCache.put(key, memoryEntry);
        diskCache.put(key, diskEntry);
        if (value != null) {
          final ProtoBuf writeData = value;
          executor.submit(new Runnable() {
            @Override public void run() {
              File file = new File(directory, diskEntry.getValue());
              ProtoBufRequest request;
              try {
                file.createNewFile();
                fileHelper.restrictAccess(file);
                request = new ProtoBufRequest(0, null, 1, DiskBackedCache.this.key,
                    valueCodec.getType(), file, Predicates.alwaysTrue(), fileHelper);
                request.write(writeData);
              } catch (FileNotFoundException e) {
                synchronized (DiskBackedCache.this) {
                  memoryCache.remove(key);
                  diskCache.remove(key);
                }
              } catch (IOException e) {
                file.delete();
                synchronized (DiskBackedCache.this) {
                  memoryCache.remove(key);
                  diskCache.remove(key);
                }
              }
            }
          });
        }
      }
    }
  }

  /**
   * Evicts items from the cache.
   *
   * @param evictBefore        write-before time to expire all insertions before
   * @param evictAccessBefore  access-before time to expire all accesses before
   */
  public synchronized void expire(long evictBefore, long evictAccessBefore) {
    memoryCache.expire(evictBefore, evictAccessBefore);
    if (cipher != null) {
      diskCache.expire(evictBefore, evictAccessBefore);
    }
  }

  /**
   * Loads the cache from disk.
   */
  public synchronized void load() {
    if (cipher == null) {
      return;
    }
    // The index sits in the same directory as the data files, so deleteAllFiles removes it too.
    File indexFile = new File(directory, "lru.cache");
    DataInputStream in = null;
    try {
      in = new DataInputStream(new FileInputStream(indexFile));
      // The layout is an unsigned short version, then a cipher envelope holding the
      // indexSerializer output. Any other version discards all data files.
      int version = in.readUnsignedShort();
      if (version == 1) {
        ByteArrayInputStream indexData = new ByteArrayInputStream(
            (byte[]) cipher.readEnvelope(in).second);
        indexSerializer.read(diskCache, indexData);
      } else {
        deleteAllFiles();
      }
    } catch (FileNotFoundException e) {
      // Without an index the data files cannot be matched to keys, so they are removed.
      deleteAllFiles();
    } catch (IOException e) {
      // A partial read may already have filled diskCache, so it is cleared before the files go.
      diskCache.clear();
      deleteAllFiles();
    } finally {
      closeQuietly(in);
    }
    // load the most recently accessed stuff into memory
    int loadCount = Math.min(memoryCache.size(), diskCache.size());
    List<K> toLoad = new ArrayList<K>(loadCount);
    // This loads the last memoryCache.capacity() keys in diskCache's iteration order. For example,
    // 20 disk entries and capacity 2 give start = 18.
    int start = Math.max(0, diskCache.size() - memoryCache.capacity());
    int i = 0;
    for (K key : diskCache.keySet()) {
      if (i++ < start) {
        continue;
      }
      // calling "get" will tell the cache to re-read the file into memory
      // but we can't call get while iterating
      toLoad.add(key);
    }
    // get takes this lock again, which is allowed because Java monitors are reentrant. File reads
    // are only queued here and finish after load returns.
    for (K key : toLoad) {
      get(key, 0L);
    }
  }

  /**
   * Writes the on-disk cache index. This doesn't do anything if called on an in-memory
   * cache (one with no cipher key)
   */
  public void save() {
    if (cipher == null) {
      return;
    }
    File indexFile = new File(directory, "lru.cache");
    DataOutputStream out = null;
    try {
      indexFile.createNewFile();
      fileHelper.restrictAccess(indexFile);
      out = new DataOutputStream(new FileOutputStream(indexFile));
      out.writeShort(1);
      ByteArrayOutputStream indexBytes = new ByteArrayOutputStream();
      // Only serialization holds the lock. The header and the envelope are written outside it.
      synchronized (this) {
        indexSerializer.write(diskCache, indexBytes);
      }
      indexBytes.close();
      cipher.writeEnvelope(out, indexBytes.toByteArray());
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
      // A half-written index is removed. The next load then finds no index and deletes the data
      // files.
      indexFile.delete();
    } finally {
      closeQuietly(out);
    }
  }

  /**
   * Deletes all cache contents on disk.
   */
  public void delete() {
    deleteAllFiles();
    // File.delete removes a directory only when it is empty, so this succeeds only if every file
    // above was deleted.
    directory.delete();
  }

  private void deleteAllFiles() {
    // listFiles returns null when directory is missing or not a directory. Subdirectories are not
    // descended into.
    File[] files = directory.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
    }
  }

  private static void closeQuietly(Closeable c) {
    try {
      if (c != null) {
        c.close();
      }
    } catch (IOException ignored) {}
  }
}
