package com.google.android.location.reporting;

/** One sample a collector hands to its report sink (callers only pass it along). */
public class CollectorSample {
}
