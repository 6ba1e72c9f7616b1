package com.google.android.location.clientlib;

/** One activity detected by the location library: what the user is doing, how sure, and when. */
public class NlpActivity {
  /** The kinds of activity; reports give a code only to the first four. */
  public enum ActivityType {
    IN_CAR, ON_BICYCLE, ON_FOOT, STILL, UNKNOWN, TILTING
  }

  private final ActivityType activity;
  private final int confidence;
  private final long timeMs;

  public NlpActivity(ActivityType activity, int confidence, long timeMs) {
    this.activity = activity;
    this.confidence = confidence;
    this.timeMs = timeMs;
  }

  public ActivityType getActivity() {
    return activity;
  }

  /** The time of the detection in ms. */
  public long a() {
    return timeMs;
  }

  @Override
  public String toString() {
    return activity + "@" + timeMs + " (" + confidence + ")";
  }
}
