package com.google.googlenav;

/** The start-up queues of deferred tasks. A one-shot queue is gone once it has run. */
public enum TaskKind {
  STARTUP_GMM(true),
  STARTUP_COMMON(true),
  STARTUP_DALRORIO(true);

  final boolean oneShot;

  TaskKind(boolean oneShot) {
    this.oneShot = oneShot;
  }
}
