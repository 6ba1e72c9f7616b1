package app.ui.controls;

import tasks.BackgroundTask;
import tasks.TaskRunner;

/** Background task that recalculates and redraws the owner. */
class RefreshTask extends BackgroundTask {

    final DetailsSource owner;

    RefreshTask(DetailsSource source, TaskRunner runner) {
        super(runner);
        owner = source;
    }

    @Override
    public void execute() {
        // Recalculation finishes before the redraw; both run inside the background task.
        owner.recalculate();
        owner.redraw();
    }
}
