/*
 * Background task that runs ReportOverlay.loadDetails through the given TaskRunner.
 */
package app.ui.controls;

import tasks.BackgroundTask;
import tasks.TaskRunner;

class LoadTask extends BackgroundTask {

  final ReportOverlay report;

  LoadTask(ReportOverlay report, TaskRunner runner) {
    super(runner);
    this.report = report;
  }

  @Override
  public void execute() {
    report.loadDetails();
  }

}
