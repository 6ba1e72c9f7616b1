package com.google.googlenav;

import tasks.TaskRunner;

/**
 * Holds the app's one shared background task runner. Its tasks wait until the start code calls
 * getInstance().start().
 */
public final class TaskExecutor {
  private static final TaskRunner RUNNER = new TaskRunner();

  private TaskExecutor() {
  }

  public static TaskRunner getInstance() {
    return RUNNER;
  }

  public static TaskRunner getRunner() {
    return RUNNER;
  }

  public static TaskRunner getTaskRunner() {
    return RUNNER;
  }
}
