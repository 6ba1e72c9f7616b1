package com.google.android.location.reporting;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * Of these methods, the code shown calls only start(). None of them return a value.
 */
public interface ReportSink {

  void start();

  public void putText(int fieldId, String text);

  public void putText(int fieldId, String msg, String value);

  void putSample(CollectorSample sample);

  void putProto(ProtoBuf protoBuf);

  public void putNote(String note);

  void putProto(String fileKey, int fieldId, ProtoBuf protoBuf);

  void putText(String fileKey, int fieldId, String msg);

  void setFlags(boolean ok, boolean allowAccelerometer);

  void putCode(int networkCode);

  void stop();

  void pause();

  void flush();

  void resume();

  void reset();

  void onReady();

  void onError();

  void release();
}
