/*
 * Coordinates location history between the server, the local store and map image loading. Day
 * entries are read from the store first and fetched with a timeline request only when some day is
 * missing; each returned day is saved before the store is read again. Map images follow the same
 * pattern of store, then image source, then save. The refresh methods start tasks on the shared
 * task runner, handing them this manager.
 */
package com.google.googlenav.friend.history;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.BoolProtoReader;
import com.google.googlenav.friend.FriendProtoWrapper;
import com.google.googlenav.friend.FriendStatusRequest;
import com.google.googlenav.friend.FriendStatusResult;
import com.google.googlenav.friend.FriendStore;
import com.google.googlenav.friend.reporting.LocationCipher;
import com.google.googlenav.friend.reporting.ReportingSettings;
import com.google.googlenav.friend.reporting.SecretKeyProvider;

import eventlog.DebugLog;
import eventlog.ProtoCipher;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.List;

public class LocationHistoryManager {
  private Context context;
  final LocationHistoryStore historyStore;
  private final BitmapLoader imageSource;
  private final DialogSizeCalculator paramsProvider;
  final ReportingSettings reporter;

  /**
   * Wires the dependencies from one context: a LocationCipher built from the secret key feeds the
   * reporting settings, while a separate ProtoCipher goes to the history store.
   */
  public static LocationHistoryManager create(Context context) {
    LocationCipher cipher = new LocationCipher(SecretKeyProvider.getKey(context));
    ReportingSettings reporter = ReportingSettings.getInstance(context, cipher);
    return new LocationHistoryManager(context, new LocationHistoryStore(context, ProtoCipher.create(context)), new BitmapLoader(), new DialogSizeCalculator(context), reporter);
  }

  public LocationHistoryManager(Context context, LocationHistoryStore historyStore, BitmapLoader imageSource, DialogSizeCalculator paramsProvider, ReportingSettings reporter)
  {
    this.context = context;
    this.historyStore = historyStore;
    this.imageSource = imageSource;
    this.paramsProvider = paramsProvider;
    this.reporter = reporter;
  }

  public void refreshEntry(CivilDay day) {
    new ReloadPlacesTask(this, TaskExecutor.getTaskRunner(), day).start();
  }

  public void refreshAll()
  {
    new ReloadTask(this, TaskExecutor.getTaskRunner()).start();
  }

  public void refreshMap(String url, BitmapCallback callback) {
    new LoadBitmapTask(this, TaskExecutor.getTaskRunner(), url, callback).start();
  }

  /**
   * Looks up the image in the store by URL, and on a miss loads it from the image source and
   * writes it back, so later calls for that URL hit the store; returns null when both fail.
   */
  public BitmapDrawable getStaticMap(String url) {
    BitmapDrawable result = historyStore.loadMapImage(url);
    if (result == null) {
      result = loadMapImageFromCache(url);
      if (result != null) {
        historyStore.saveMapImage(url, result);
      }
    }

    return result;
  }

  public void refreshRange(CivilDay start, CivilDay end, HistoryCallback callback) {
    new LoadHistoryTask(this, TaskExecutor.getTaskRunner(), callback, start, end).start();
  }

  public void refreshWith(ListCallback callback) {
    new LoadListTask(this, TaskExecutor.getTaskRunner(), callback).start();
  }

  /**
   * Returns the stored groups for the days in start..end, or null when a needed fetch fails or its
   * response lacks field 3.
   */
  public List getEntries(CivilDay start, CivilDay end, boolean suppressTimezoneAdjust) {
    List dateRange = CivilDay.range(start, end);

    List savedEntries = loadEntries(start, end);
    // Any gap refetches the whole range, not just the missing days; for example, a 7-day range
    // with 5 stored days requests all 7, and the store keeps its existing rows because saves
    // ignore conflicts.
    if (dateRange.size() != savedEntries.size()) {
      Pair params = this.paramsProvider.computeSize();
      TimelineResult result = fetchNewEntries(start, end, params, suppressTimezoneAdjust);
      if ((result != null) && (result.isSuccess())) {
        ProtoBuf entryProtos = result.getData().getProtoBuf(3);
        if (entryProtos == null) {
          return null;
        }
        for (ProtoBuf entry : ProtoUtil.getProtoBufList(entryProtos, 1)) {
          CivilDay day = new CivilDay(entry.getProtoBuf(1));
          historyStore.saveEntry(day, entry);
        }
        // Reads the store again, so the list is built the same way as on a full hit; it can still
        // be shorter than the range if the server left out days.
        savedEntries = loadEntries(start, end);
      } else {
        return null;
      }
    }
    return savedEntries;
  }

  /**
   * Gets the latest days from the server without reading or writing the store, turning each
   * element of repeated field 1 inside field 3 into a CheckinItem; returns null on a failed
   * request or missing field 3.
   */
  public List fetchRemoteEntries() {
    Pair params = this.paramsProvider.computeSize();
    DayRangeResult result = fetchLatest(params);
    if ((result == null) || (!result.isSuccess())) {
      return null;
    }
    ProtoBuf response = result.getData();
    ProtoBuf entryProtos = response.getProtoBuf(3);
    if (entryProtos == null) {
      return null;
    }
    List entryProtoArray = Arrays.asList(ProtoUtil.getProtoBufList(entryProtos, 1));
    List entryArray = Lists.newArrayList();
    for (ProtoBuf proto : (List<ProtoBuf>) entryProtoArray) {
      CheckinItem entry = new CheckinItem(proto, context);
      entryArray.add(entry);
    }
    return entryArray;
  }

  TimelineResult fetchNewEntries(CivilDay start, CivilDay end, Pair paramPair, boolean suppressTimezoneAdjust)
  {
    TimelineRequest request = new TimelineRequest(start, end, (Integer)paramPair.first, (Integer)paramPair.second, suppressTimezoneAdjust, null);
    // Returns the raw execute result; getEntries treats null and unsuccessful results alike as
    // failure.
    TimelineResult result = (TimelineResult)request.execute();
    return result;
  }

  DayRangeResult fetchLatest(Pair paramPair) {
    DayRangeRequest request = new DayRangeRequest((Integer)paramPair.first, (Integer)paramPair.second, null);
    DayRangeResult result = (DayRangeResult)request.execute();
    return result;
  }

  /**
   * Malformed URLs and I/O errors are logged and turned into null, so getStaticMap reports a miss
   * instead of throwing.
   */
  private BitmapDrawable loadMapImageFromCache(String url) {
    try {
      return this.imageSource.loadBitmap(url);
    } catch (MalformedURLException e) {
      DebugLog.log("LocationHistory.LocationHistoryManager", e);
    }
    catch (IOException e)
    {
      DebugLog.log("LocationHistory.LocationHistoryManager", e);
    }
    return null;
  }

  /**
   * Queries the store once per day of the range and keeps only the days that have a decodable
   * entry; days that are absent, fail to decrypt or fail to parse are skipped.
   */
  List loadEntries(CivilDay start, CivilDay end)
  {
    List entries = Lists.newArrayList();
    List range = CivilDay.range(start, end);
    for (CivilDay day : (List<CivilDay>) range) {
      ProtoBuf savedEntry = historyStore.loadProto(day);
      if (savedEntry != null) {
        entries.add(buildEntry(day, savedEntry));
      }
    }
    return entries;
  }

  /**
   * Each element of repeated field 4 becomes a HistorySegment for the day; field 5 supplies the
   * distance when present (0 otherwise), and the string in field 3 goes to the group.
   */
  HistoryGroup buildEntry(CivilDay day, ProtoBuf savedEntry) {
    List entryProtoArray = Arrays.asList(ProtoUtil.getProtoBufList(savedEntry, 4));
    List entryArray = Lists.newArrayList();
    for (ProtoBuf proto : (List<ProtoBuf>) entryProtoArray) {
      entryArray.add(new HistorySegment(proto, day, context));
    }
    float distance = 0.0F;
    if (savedEntry.has(5))
      distance = savedEntry.getFloat(5);
    return new HistoryGroup(day, savedEntry.getString(3), entryArray, distance);
  }

  /**
   * Asks the server for friend status setting 2, copies its enabled flag into the reporting
   * settings and saves it in FriendStore; returns false without changing anything when the request
   * fails.
   */
  final boolean enableReporting() {
    FriendStatusRequest request = new FriendStatusRequest(ImmutableList.of(Integer.valueOf(2)), null, true);

    FriendStatusResult result = (FriendStatusResult)request.execute();

    if ((result == null) || (!result.success)) {
      return false;
    }
    FriendProtoWrapper response = new FriendProtoWrapper(result.response);

    BoolProtoReader settings = new BoolProtoReader(response.getSubProto(2));
    boolean state = settings.isEnabled();

    this.reporter.setEnabled(state);
    FriendStore.saveSettings(settings);
    return true;
  }
}
