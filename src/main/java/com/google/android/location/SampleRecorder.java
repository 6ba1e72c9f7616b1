/*
 * Turns a finished scan report into one stored in/out sample. record hands the work to the
 * platform executor; process pulls the swarm signal out of the report, classifies it with
 * OutdoorProbabilityModel and adds GPS stability and a cell-strength score. storeSample then reads
 * the "inout" file in the cache directory, maps the calendar's time zone to an index kept in the
 * same buffer, appends the sample, writes the buffer back and parses it into the CollectorStore
 * under the account id.
 */
package com.google.android.location;

import com.google.android.location.os.Platform;
import com.google.android.location.os.ProtoBufRequest;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.result.Pair2;
import com.google.android.location.timespan.SpanConfig;
import com.google.android.location.timespan.SpanUtil;
import com.google.common.base.Predicate;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SampleRecorder implements Predicate<ProtoBuf> {

  private final OutdoorProbabilityModel model;
  private final CollectorStore store;
  private final Platform platform;

  public SampleRecorder(CollectorStore store, Platform platform) {
    this.model = new OutdoorProbabilityModel();
    this.platform = platform;
    this.store = store;
  }

  public void record(final Calendar calendar, final ProtoBuf record) {
    // Process on the platform's executor
    Runnable runner = new Runnable() {

      @Override public void run() {
        process(calendar, record);
      }
    };
    // Runs off the caller's thread, so IOCollector's callback returns without waiting for the file
    // work.
    this.platform.getExecutorService().submit(runner);
  }

  private void process(Calendar when, ProtoBuf report) {
    // Nothing is stored when the report has no field 4 entry or its first entry lacks field 9.
    if (report == null || report.getCount(4) == 0) {
      return;
    }
    ProtoBuf signalStrength = report.getProtoBuf(4, 0);
    if (!signalStrength.has(9)) {
      return;
    }
    ProtoBuf swarmSignal = signalStrength.getProtoBuf(9);
    // Field 10 entries are the scans fed to the outdoor model; field 4 entries are the GPS data
    // checked for stability.
    List<ProtoBuf> scans = SpanUtil.repeatedMessages(swarmSignal, 10);
    List<ProtoBuf> gps = SpanUtil.repeatedMessages(swarmSignal, 4);
    Pair2<Boolean, Double> guess = model.outdoorProbability(scans);
    Boolean stability = CalibrationCollector.isStable(gps);
    Integer topTwo = topTwoScore(swarmSignal);
    storeSample(when, guess, stability, topTwo);
  }

  private void storeSample(Calendar when,
                           Pair2<Boolean, Double> guess,
                           Boolean stability,
                           Integer topTwo) {
    ProtoBufRequest request = new ProtoBufRequest(
        1,
        platform.getClientId(),
        2,
        platform.getCacheKey(),
        ProtoFields.UPLOAD,
        new File(platform.getCacheDirectory(), "inout"),
        this,
        platform);
    ProtoBuf data;
    try {
      data = request.read();
    } catch (IOException e) {
      // A file that cannot be read starts a fresh empty UPLOAD buffer.
      data = new ProtoBuf(ProtoFields.UPLOAD);
    }
    int zone = timeZoneIndex(when.getTimeZone(), data);
    // timeZoneIndex returns -1 only when the zone has no id; then nothing is written or stored.
    if (zone >= 0) {
      long stamp = when.getTimeInMillis();
      ProtoBuf sample = buildSample(stamp, zone, guess, stability, topTwo);
      if (sample != null) {
        // Trimming before appending keeps the buffer at no more than 1001 samples.
        trimOldSamples(data);
        data.addProtoBuf(2, sample);
      }
      try {
        // Write errors are swallowed, and the store below is still refreshed from the in-memory
        // buffer.
        request.write(data);
      } catch (IOException e) {
        // ignored
      }
      storeBuffer(data);
    }
  }

  private void storeBuffer(ProtoBuf data) {
    ProtoBufCellParser parser = new ProtoBufCellParser(RouteCollection.routes.get(0));
    Map<String, List<SpanConfig>> parsed = parser.parse(data);
    this.store.put(platform.getAccountId(), parsed);
  }

  private void trimOldSamples(ProtoBuf data) {
    int sampleCount = data.getCount(2);
    // Example: 1001 samples lose the 12 oldest at index 0, leaving 989 before the new one is
    // added.
    if (sampleCount > 1000) {
      int halfCount = Math.min(sampleCount, 12);
      for (int i = 0; i < halfCount; i++) {
        data.remove(2, 0); // drop the oldest sample
      }
    }
  }

  private ProtoBuf buildSample(long stamp, int zone, Pair2<Boolean, Double> guess,
                              Boolean stability, Integer cellPosition) {
    ProtoBuf sample = new ProtoBuf(ProtoFields.SAMPLE);
    sample.setLong(1, stamp);
    sample.setInt(2, zone);
    if (guess.first == false) { // not in
      sample.setBool(3, guess.first);
    } // else default true
    // Stored as a truncated percentage: 0.876 becomes 87, and since the model reports the
    // probability of the side it chose, the value lies between 50 and 100.
    int value = (int) (100 * guess.second);
    sample.setInt(4, value);
    // Stability is written only when true, and the cell score only when topTwoScore found at least
    // two cells.
    if (stability != null && stability == true) {
      sample.setBool(5, stability);
    }
    if (cellPosition != null) {
      sample.setInt(6, cellPosition);
    }
    sample.setInt(7, 1);
    return sample;
  }

  private int timeZoneIndex(TimeZone timeZone, ProtoBuf data) {
    int y = -1;
    String id = timeZone.getID();
    if (id == null) {
      return y;
    }
    int x = 0;
    if (data.has(1)) {
      int zones = data.getCount(1);
      for (int i=0; i <zones; i++) {
        ProtoBuf previous = data.getProtoBuf(1, i);
        if (!previous.has(1) || !previous.has(2)) {
          continue;
        }
        int prev = previous.getInt(2);
        String test = previous.getString(1);
        // Zone ids match case-insensitively and the first match wins; entries without both id and
        // index are skipped.
        if (id.equalsIgnoreCase(test)) {
          x = prev;
          return x; // Return first match we find
        }
        // else - no match, keep going
        x = Math.max(x, prev);
      }
      // Hit end - it must be a new entry
    }
    // remember
    y = x + 1;
    // A new zone gets one more than the largest index seen: with A→1 and B→3 stored, C gets 4, and
    // the very first zone gets 1. The entry is added to data, so it is written along with the
    // sample.
    ProtoBuf newBlob = new ProtoBuf(ProtoFields.ZONE);
    newBlob.setString(1, id);
    newBlob.setInt(2, y);
    data.addProtoBuf(1, newBlob);
    return y;
  }

  public Integer topTwoScore(ProtoBuf swarmSignal) {
    // cell
    if (swarmSignal == null || !swarmSignal.has(8)) {
      return null;
    }
    float maximus = 0;
    float maximi = 0;
    int foundCells = 0;
    for (int i = 0; i < swarmSignal.getCount(8); i++) {
      ProtoBuf cellPresence = swarmSignal.getProtoBuf(8, i);
      if (!cellPresence.has(8)) {
        continue;
      }
      int registration = cellPresence.getInt(8);
      // Only cells with field 8 equal to 0 and a field 16 strength are counted.
      if (registration != 0 || !cellPresence.has(16)) {
        continue; // only want
        // just
        // primary
        // registration
      }
      foundCells++;
      float strength = cellPresence.getFloat(16);
      if (strength >= maximus) {
        maximi = maximus;
        maximus = strength;
      } else if (strength > maximi) {
        maximi = strength;
      }
    }
    if (foundCells < 2) {
      return null;
    }
    // Example: strengths 5.5, 7.0 and 6.0 leave the top two at 7.0 and 6.0, giving (int)(10 × 6.5)
    // = 65; fewer than two counted cells give null.
    return (int) (10 * ((maximi + maximus) / 2));
  }

  @Override
  public boolean apply(ProtoBuf buffer) {
    return isValid(buffer);
  }

  /**
   * Passed to ProtoBufRequest as its Predicate; accepts any non-null buffer.
   */
  public boolean isValid(ProtoBuf buffer) {
    return buffer != null;
  }

}
