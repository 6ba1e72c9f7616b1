package com.google.android.location.reporting;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A collector's receiver of its scan: the report arrives as {@link #onProto}, a failure as
 * {@link #onMessage}; the other calls are not needed by collectors.
 */
public abstract class CollectorListener implements ReportSink {
  /** The scan's report. */
  public void onReport(ProtoBuf report) {
  }

  /** The scan failed. */
  public void onError(String error) {
  }

  @Override
  public void onProto(ProtoBuf proto) {
    onReport(proto);
  }

  @Override
  public void onMessage(String message) {
    onError(message);
  }

  @Override
  public void start() {
  }

  @Override
  public void onIntEvent(int eventId, String stringPayload) {
  }

  @Override
  public void onIntStringEvent(int message, String key, String value) {
  }

  @Override
  public void onSample(CollectorSample sample) {
  }

  @Override
  public void onProtoEvent(String name, int id, ProtoBuf event) {
  }

  @Override
  public void onStringEvent(String name, int id, String value) {
  }

  @Override
  public void configure(boolean missingBypassPermission, boolean bypassAllowed) {
  }

  @Override
  public void onStatus(int status) {
  }

  @Override
  public void stop() {
  }

  @Override
  public void pause() {
  }

  @Override
  public void flush() {
  }

  @Override
  public void resume() {
  }

  @Override
  public void reset() {
  }

  @Override
  public void sync() {
  }

  @Override
  public void begin() {
  }

  @Override
  public void close() {
  }
}
