/*
 * Groups one file-backed cache with long keys and string values and two disk-backed caches keyed
 * by selector name, all built in the platform's cache directory with its key. Responses are
 * checked by isValid, then stored through putMacs or putEntry; lookups pass straight to the
 * matching cache. Load, save, expire and delete fan out to all three caches in the same order.
 */
package com.google.android.location.cache;

import com.google.android.location.os.FileHelper;
import com.google.android.location.os.Platform;
import com.google.android.location.result.LevelData;
import com.google.android.location.result.LocatorResultParser;
import com.google.android.location.result.ModelData;
import com.google.android.location.result.ModelDataParser;
import com.google.android.location.result.NameMapParser;
import com.google.android.location.result.Selector;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * A group of caches for storing locations related to MAC addresses.
 * The disk versions of these caches are encrypted.
 */
public class LocationCaches {
  final FileBackedCache<Long, String> macCache;
  final DiskBackedCache<String, LevelData> selectorCache;
  final DiskBackedCache<String, ModelData> modelCache;

  public static LocationCaches create(Platform platform) {
    return build(platform.getExecutorService(), platform.getCacheDirectory(),
        platform.getCacheKey(), platform);
  }

  private static LocationCaches build(ExecutorService executor, File cacheDir, byte[] key,
        FileHelper fileHelper) {
    File macFile = new File(cacheDir, "macs");
    // Keeps up to 400 entries in memory; when key is null, FileBackedCache skips every read and
    // write of the "macs" file.
    FileBackedCache<Long, String> macCache = new FileBackedCache<Long, String>(400,
        CacheSerializers.LONG_KEY_SERIALIZER, macFile, key, fileHelper);

    File selectorDir = new File(cacheDir, "selectors");
    // The directory must exist before its access is restricted and before the cache writes value
    // files and its lru.cache index into it.
    selectorDir.mkdirs();
    fileHelper.restrictAccess(selectorDir);
    // DiskBackedCache throws IllegalArgumentException unless memory capacity is below disk
    // capacity; 2 < 20 here and 4 < 10 for models satisfy that.
    DiskBackedCache<String, LevelData> selectorCache = new DiskBackedCache<String, LevelData>(2, 20,
        executor, new LocatorResultParser(), CacheSerializers.STRING_KEY_SERIALIZER, selectorDir,
        key, fileHelper);

    File modelDir = new File(cacheDir, "models");
    modelDir.mkdirs();
    fileHelper.restrictAccess(modelDir);
    DiskBackedCache<String, ModelData> modelCache = new DiskBackedCache<String, ModelData>(4, 10,
        executor, new ModelDataParser(), CacheSerializers.STRING_KEY_SERIALIZER, modelDir, key,
        fileHelper);

    return new LocationCaches(macCache, selectorCache, modelCache);
  }

  private LocationCaches(FileBackedCache<Long, String> macCache,
      DiskBackedCache<String, LevelData> selectorCache,
      DiskBackedCache<String, ModelData> modelCache) {
    this.macCache = macCache;
    this.selectorCache = selectorCache;
    this.modelCache = modelCache;
  }

  /**
   * DiskBackedCache.load also calls get on its most recent entries, so reads of value files may be
   * queued on the executor after this returns.
   */
  public void load() {
    macCache.load();
    selectorCache.load();
    modelCache.load();
  }

  public void save() {
    macCache.save();
    selectorCache.save();
    modelCache.save();
  }

  public String getMac(long mac, long now) {
    return macCache.get(mac, now);
  }

  /**
   * With a key set this checks the disk index, so true can come back while getSelector still
   * returns null because the value is being read in the background.
   */
  public boolean hasSelector(String selectorKey) {
    return selectorCache.contains(selectorKey);
  }

  public LevelData getSelector(String selectorKey, long time) {
    return selectorCache.get(selectorKey, time);
  }

  public boolean hasModel(String modelKey) {
    return modelCache.contains(modelKey);
  }

  public ModelData getModel(String modelKey, long time) {
    return modelCache.get(modelKey, time);
  }

  /**
   * A rejected response leaves macCache unchanged and returns false; accepted ones take their name
   * map from field 6 of field 2.
   */
  public boolean putMacs(ProtoBuf macResponse, long now) {
    if (!isValid(macResponse)) {
      return false;
    }
    ProtoBuf metadata = macResponse.getProtoBuf(2);
    ProtoBuf data = metadata.getProtoBuf(6);
    putMacEntries(data, now);
    return true;
  }

  public boolean putEntry(ProtoBuf data, long now, Selector requestedSelector) {
    if (requestedSelector == null || !isValid(data)) {
      return false;
    }
    ProtoBuf metadata = data.getProtoBuf(2);
    int status = metadata.getInt(1);

    // status 23 carries no level data, so the entry is stored empty
    if (status == 23) {
      if (requestedSelector.getType() == Selector.Type.LEVEL_SELECTOR) {
        // A null value makes DiskBackedCache record an empty file name and queue no write, so a
        // later get stores and returns a null value.
        putSelectorWithoutData(requestedSelector, now);
      } else if (requestedSelector.getType() == Selector.Type.LEVEL) {
        putLevelWithoutData(requestedSelector, now);
      } else {
        return false;
      }
    } else {
      ProtoBuf levels = metadata.getProtoBuf(6);

      if (requestedSelector.getType() == Selector.Type.LEVEL_SELECTOR) {
        putSelector(requestedSelector, levels, now);
      } else if (requestedSelector.getType() == Selector.Type.LEVEL) {
        putLevel(requestedSelector, levels, now);
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Accepts only an outer field 1 of 0 with field 2 present, whose inner field 1 is 0 with field 6
   * present, or is 23; for example outer 0 with inner 5 is rejected.
   */
  private boolean isValid(ProtoBuf message) {
    if (message == null || message.getInt(1) != 0 || !message.has(2)) {
      return false;
    }
    ProtoBuf metadata = message.getProtoBuf(2);
    if (metadata.getInt(1) == 0) {
      return metadata.has(6);
    } else if (metadata.getInt(1) == 23) {
      return true;
    } else {
      return false;
    }
  }

  private void putLevel(Selector requestedSelector, ProtoBuf levels, long now) {
    ProtoBuf levelData = levels.getProtoBuf(3);
    // When field 3 yields null, nothing is stored but putEntry still returns true.
    if (levelData != null) {
      modelCache.put(requestedSelector.getName(), levelData, now);
    }
  }

  private void putLevelWithoutData(Selector requestedSelector, long now) {
    modelCache.put(requestedSelector.getName(), null, now);
  }

  private void putSelector(Selector requestedSelector, ProtoBuf levels, long now) {
    ProtoBuf selector = levels.getProtoBuf(2);
    if (selector != null) {
      selectorCache.put(requestedSelector.getName(), selector, now);
    }
  }

  private void putSelectorWithoutData(Selector requestedSelector, long now) {
    selectorCache.put(requestedSelector.getName(), null, now);
  }

  private void putMacEntries(ProtoBuf subDevice, long now) {
    // Every parsed entry gets the same insertion time, so the batch expires together.
    for (Map.Entry<Long, String> entry : NameMapParser.parseNameMap(subDevice).entrySet()) {
      macCache.put(entry.getKey(), entry.getValue(), now);
    }
  }

  public void expire(long now) {
    // The products fit in int: 604,800,000 ms for a week and 172,800,000 for two days, so now =
    // 1,000,000,000,000 gives weekAgo = 999,395,200,000.
    long weekAgo = now - 1000 * 60 * 60 * 24 * 7;
    long twoDaysAgo = now - 1000 * 60 * 60 * 24 * 2;
    // Each cache drops entries inserted or last accessed before its threshold.
    macCache.expire(twoDaysAgo, twoDaysAgo);
    selectorCache.expire(weekAgo, weekAgo);
    modelCache.expire(weekAgo, weekAgo);
  }

  public void delete() {
    macCache.delete();
    selectorCache.delete();
    modelCache.delete();
  }
}
