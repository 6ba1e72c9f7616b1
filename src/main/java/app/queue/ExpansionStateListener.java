package app.queue;

/** The range a weekly summary covers. */
public enum ExpansionStateListener {
  LAST_WEEK,
  THIS_WEEK,
  ALL_TIME
}
