package com.google.android.location.cache;

import com.google.android.location.os.FileHelper;
import com.google.android.location.reporting.CipherHelper;
import com.google.android.location.result.CacheEntry;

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

/**
 * An in-memory LRU map backed by periodic disk saves and loads.
 *
 * @param <K> cache key type
 * @param <V> cache value type
 */
public class FileBackedCache<K, V> {
  private final LruMap<K, V> memoryCache;
  private final CacheSerializers.CacheSerializer<K, V> serializer;
  private final File file;
  private final CipherHelper cipher;
  private final FileHelper fileHelper;

  /**
   * Creates a cache with the specified settings.
   *
   * @param memoryCapacity   number of entries to keep in-memory at a time
   * @param serializer       serializer for saving cache to disk
   * @param file             file location to save to
   * @param key              encryption key for the file. If null,
   *                         the cache will never read/write to disk
   * @param fileHelper       utilities to use when saving and loading cache
   *                         to and from disk
   */
  public FileBackedCache(int memoryCapacity, CacheSerializers.CacheSerializer<K, V> serializer,
      File file, byte[] key, FileHelper fileHelper) {
    this.memoryCache = new LruMap<K, V>(memoryCapacity);
    this.serializer = serializer;
    this.file = file;
    // A null key keeps the cache memory-only: load and save then return at once.
    this.cipher = key == null ? null : CipherHelper.fromKey(key, null);
    this.fileHelper = fileHelper;
  }

  /**
   * Gets an entry from cache.
   *
   * @param key  the key of the entry to get
   * @param now  the current system time, as reported by {@link System#currentTimeMillis()},
   *             used to update the last-accessed time of the entry
   */
  public synchronized V get(K key, long now) {
    CacheEntry<V> entry = memoryCache.get(key);
    return entry != null ? entry.getValue(now) : null;
  }

  /**
   * Puts an entry in cache.
   *
   * @param key    the key to set
   * @param value  the value to set
   * @param now    the current system time, as reported by {@link System#currentTimeMillis()},
   *               used to update the last-insertion time of the entry
   */
  public synchronized void put(K key, V value, long now) {
    CacheEntry<V> entry = new CacheEntry<V>(value, now);
    memoryCache.put(key, entry);
  }

  /**
   * Evicts entries from cache written too early or accessed too long ago.
   * @param evictBefore        write-before time to expire all insertions before
   * @param evictAccessBefore  access-before time to expire all accesses before
   */
  public synchronized void expire(long evictBefore, long evictAccessBefore) {
    memoryCache.expire(evictBefore, evictAccessBefore);
  }

  /**
   * Populates cache from file.
   */
  public synchronized void load() {
    if (cipher == null) {
      return;
    }
    DataInputStream in = null;
    try {
      in = new DataInputStream(new FileInputStream(file));
      int version = in.readUnsignedShort();
      if (version == 1) {
        ByteArrayInputStream dat = new ByteArrayInputStream(
            (byte[]) cipher.readEnvelope(in).second);
        serializer.read(memoryCache, dat);
      } else {
        // An unknown version clears memory and removes the file.
        deleteAllFiles();
      }
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
      // A missing file leaves the cache untouched. A failed read clears memory, which may be
      // half-filled, and removes the file.
      deleteAllFiles();
    } finally {
      closeQuietly(in);
    }
  }

  /**
   * Writes cache to file.
   */
  public void save() {
    if (cipher == null) {
      return;
    }

    DataOutputStream out = null;
    try {
      file.createNewFile();
      fileHelper.restrictAccess(file);
      out = new DataOutputStream(new FileOutputStream(file));
      out.writeShort(1);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Only serialization holds the lock. The header and the envelope are written outside it.
      synchronized (this) {
        serializer.write(memoryCache, bytes);
      }
      bytes.close();
      cipher.writeEnvelope(out, bytes.toByteArray());
    } catch (FileNotFoundException e) {
    } catch (IOException e) {
      // A partly written file is removed, so a later load finds no file rather than a truncated
      // one.
      file.delete();
    } finally {
      closeQuietly(out);
    }
  }

  /**
   * Clears all cached data from memory and disk.
   */
  private void deleteAllFiles() {
    memoryCache.clear();
    file.delete();
  }

  private static void closeQuietly(Closeable c) {
    try {
      if (c != null) {
        c.close();
      }
    } catch (IOException ignored) {}
  }

  /**
   * This removes only the file; in-memory entries stay.
   */
  public void delete() {
    file.delete();
  }
}
