package com.google.android.location.cache;

import com.google.android.location.proto.ProtoFields;
import com.google.android.location.result.CacheEntry;
import com.google.android.location.util.SpanUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Serializers to use for serializing and deserializing cache contents.
 */
public class CacheSerializers {

  /**
   * Interface for serialization and deserialization.
   *
   * @param <K> cache key type
   * @param <V> cache value type
   */
  public interface CacheSerializer<K, V> {
    /**
     * read fills the map through put, so it adds to an existing map rather than replacing it.
     */
    void write(LruMap<K, V> cache, OutputStream out) throws IOException;
    void read(LruMap<K, V> cache, InputStream in) throws IOException;
  }

  /**
   * Abstract CacheSerializer for protocol buffers.
   *
   * @param <K> cache key type
   * @param <V> cache value type
   */
  private abstract static class ProtoCacheSerializer<K, V> implements CacheSerializer<K, V> {
    /**
     * The version and field numbers form the stored format. Changing any of them makes existing
     * files fail to read or read wrongly.
     */
    private final int version;
    private final ProtoBufType outerType;
    private final ProtoBufType entryType;
    private final int entryFieldNumber;
    private final int accessTimeField;
    private final int insertTimeField;

    /**
     * The types and field numbers used for serializing and deserializing
     * cache protocol buffers.
     *
     * @param version
     *     serialization version number. Used to ensure version compatibility
     *     of cached data
     * @param outerType
     *     all cache entries are serialized using a repeated field within
     *     a container protocol buffer.
     * @param entryType
     *     each entry in the repeated field within the container is of this type
     * @param entryFieldNumber
     *     the field number of the repeated field within the container
     * @param accessTimeField
     *     field number within each entry protocol buffer that contains
     *     the timestamp for when the entry was last accessed
     * @param insertTimeField
     *     field number within each entry protocol buffer that contains
     *     the timestamp for when the entry was last inserted
     */
    protected ProtoCacheSerializer(int version, ProtoBufType outerType,
        ProtoBufType entryType, int entryFieldNumber, int accessTimeField, int insertTimeField) {
      this.version = version;
      this.outerType = outerType;
      this.entryType = entryType;
      this.entryFieldNumber = entryFieldNumber;
      this.accessTimeField = accessTimeField;
      this.insertTimeField = insertTimeField;
    }

    // interface methods for implementing and providing the key and value types
    protected abstract void writeEntry(ProtoBuf entryProto, K key, V value);
    protected abstract V readValue(ProtoBuf entryProto);
    protected abstract K readKey(ProtoBuf entryProto);

    @Override public void write(LruMap<K, V> cache, OutputStream out) throws IOException {
      ProtoBuf proto = toProto(cache);
      // OutputStream.write(int) writes only the low 8 bits, so versions must lie in 0..255 for
      // read to match. For example, 256 would be written as 0.
      out.write(version);
      proto.outputTo(out);
    }

    /** Serializes a cache to a protocol buffer for later output. */
    private ProtoBuf toProto(LruMap<K, V> cache) {
      ProtoBuf proto = new ProtoBuf(outerType);
      for (Map.Entry<K, CacheEntry<V>> entry : cache.entrySet()) {
        K key = entry.getKey();
        CacheEntry<V> value = entry.getValue();
        ProtoBuf entryProto = new ProtoBuf(entryType);
        writeEntry(entryProto, key, value.getValue());
        entryProto.setLong(accessTimeField, value.getTime());
        entryProto.setLong(insertTimeField, value.getInsertTime());
        proto.addProtoBuf(entryFieldNumber, entryProto);
      }
      return proto;
    }

    /**
     * Reads in serialized cache data and inserts it into the given cache.
     *
     * @param cache cache to populate
     * @param in    serialized data
     */
    @Override public void read(LruMap<K, V> cache, InputStream in) throws IOException {
      // read() gives -1 on an empty stream, which never equals a valid version, so empty input
      // raises IOException.
      int ver = in.read();
      if (ver != version) {
        throw new IOException("Version mismatch while reading LRU cache file"
            + " (expected " + version + ", but " + ver);
      }
      // The container is parsed from the rest of the stream after the version byte.
      ProtoBuf proto = SpanUtil.readProto(in, outerType);
      int entryCount = proto.getCount(entryFieldNumber);

      // Entries are put back in the order they were written, which is the map's entrySet order at
      // write time.
      for (int i = 0; i < entryCount; i++) {
        ProtoBuf entry = proto.getProtoBuf(entryFieldNumber, i);
        K key = readKey(entry);
        V value = readValue(entry);
        long accessTime = entry.getLong(accessTimeField);
        long insertTime = entry.getLong(insertTimeField);
        CacheEntry<V> cacheEntry = new CacheEntry<V>(value, accessTime);
        cacheEntry.setTime(insertTime);
        cache.put(key, cacheEntry);
      }
    }
  }

  /** A serializer that uses Longs as keys and Strings as values. */
  public static final CacheSerializer<Long, String> LONG_KEY_SERIALIZER =
      new ProtoCacheSerializer<Long, String>(1, ProtoFields.LONG_LRU_CACHE,
          ProtoFields.LONG_LRU_CACHE_ENTRY, 1, 3, 4) {
    // The key goes in field 1 and the value in field 2. Entries repeat in container field 1, with
    // access time in field 3 and insert time in field 4. A null key throws NullPointerException on
    // unboxing.
    @Override protected void writeEntry(ProtoBuf entryProto, Long key, String value) {
      entryProto.setLong(1, key);
      entryProto.setString(2, value);
    }

    protected Long readLongKey(ProtoBuf entryProto) {
      return entryProto.getLong(1);
    }

    protected String readStringValue(ProtoBuf entryProto) {
      return entryProto.getString(2);
    }

    @Override protected Long readKey(ProtoBuf entryProto) {
      return readLongKey(entryProto);
    }

    @Override protected String readValue(ProtoBuf entryProto) {
      return readStringValue(entryProto);
    }
  };

  /** A serializer that uses Strings as both keys and values. */
  public static final CacheSerializer<String, String> STRING_KEY_SERIALIZER =
      new ProtoCacheSerializer<String, String>(1, ProtoFields.STRING_LRU_CACHE,
          ProtoFields.STRING_LRU_CACHE_ENTRY, 1, 3, 4) {
    // This uses the same layout as the long-key serializer, with the key stored as a string in
    // field 1.
    @Override protected void writeEntry(ProtoBuf entryProto, String key, String value) {
      entryProto.setString(1, key);
      entryProto.setString(2, value);
    }

    protected String readStringKey(ProtoBuf entryProto) {
      return entryProto.getString(1);
    }

    protected String readStringValue(ProtoBuf entryProto) {
      return entryProto.getString(2);
    }

    @Override protected String readKey(ProtoBuf entryProto) {
      return readStringKey(entryProto);
    }

    @Override protected String readValue(ProtoBuf entryProto) {
      return readStringValue(entryProto);
    }
  };
}
