package com.google.android.location.reporting;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.proto.ProtoFields;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A scan a collector asked the platform for: the asked inputs are recorded for the given time
 * into one report ({@link ProtoFields#REPORT_REQUEST}, the data parts of all the builder's writes),
 * which the collector's sink gets as {@code onProto} when the scan ends. Made on a thread with a
 * looper; the inputs come in on it.
 */
public class ScanSession implements ActiveScan, ReportListener {
  private final ReportSink sink;
  private final ListenerHandler handler;
  private final CompositeProvider provider;
  private final long durationMillis;
  private final ProtoBuf collected = new ProtoBuf(ProtoFields.REPORT_REQUEST);
  private final Runnable end = new Runnable() {
    @Override
    public void run() {
      cancel();
    }
  };

  public ScanSession(Context context, Set<CalibrationParameter> params, long durationMillis,
      ReportSink sink, String name) {
    this.sink = sink;
    this.durationMillis = durationMillis;
    ScanSource source = new ScanSource(null);
    handler = new ListenerHandler(new ReportBuilder(this, name, name, null, null, source),
        new Handler(Looper.myLooper()), 0, source);
    Map<Integer, Integer> sensorRates = new HashMap<Integer, Integer>();
    if (params.contains(CalibrationParameter.ACCELEROMETER)) {
      sensorRates.put(Sensor.TYPE_ACCELEROMETER, SensorManager.SENSOR_DELAY_FASTEST);
    }
    if (params.contains(CalibrationParameter.GYROSCOPE)) {
      sensorRates.put(Sensor.TYPE_GYROSCOPE, SensorManager.SENSOR_DELAY_FASTEST);
    }
    provider = new CompositeProvider(context, params, sensorRates, null, false, handler, true,
        sink, source);
  }

  @Override
  public void start() {
    provider.startScanning();
    handler.postDelayed(end, durationMillis);
  }

  @Override
  public void cancel() {
    handler.removeCallbacks(end);
    provider.stopScanning();
  }

  @Override
  public void onReport(ProtoBuf report, ProtoBuf reportInfo) {
    if (!collected.has(1)) {
      collected.setProtoBuf(1, report.getProtoBuf(1));
    }
    for (int i = 0; i < report.getCount(4); i++) {
      collected.addProtoBuf(4, report.getProtoBuf(4, i));
    }
  }

  @Override
  public void onFinished() {
    sink.onProto(collected);
  }
}
