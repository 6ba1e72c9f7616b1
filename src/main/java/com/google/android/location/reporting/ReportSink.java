package com.google.android.location.reporting;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Of these methods, the code shown calls stop() and onProto(). None of them return a value.
 */
public interface ReportSink {

  void start();

  void onIntEvent(int eventId, String stringPayload);

  void onIntStringEvent(int message, String key, String value);

  void onSample(CollectorSample sample);

  void onProto(ProtoBuf proto);

  void onMessage(String message);

  void onProtoEvent(String name, int id, ProtoBuf event);

  void onStringEvent(String name, int id, String value);

  void configure(boolean missingBypassPermission, boolean bypassAllowed);

  void onStatus(int status);

  void stop();

  void pause();

  void flush();

  void resume();

  void reset();

  void sync();

  void begin();

  void close();
}
