package com.google.android.location.reporting;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/** Receives the reports a {@link ReportBuilder} writes. */
interface ReportListener {
  /** One report ({@code ProtoFields.REPORT_REQUEST}) and how it was written (REPORT_INFO). */
  void onReport(ProtoBuf report, ProtoBuf reportInfo);

  /** After the last report of the session. */
  void onFinished();
}
