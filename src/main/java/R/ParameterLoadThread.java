/*
 * Runs ParameterManager.initializeInternal on its own thread, so crashes are reported through
 * CrashReportingThread. The parameter file name is fixed, and the flag chooses which zoom-table
 * file is read.
 */
package R;

import android.content.Context;

import com.google.googlenav.AsyncTasks.TaskDispatcher;

final class ParameterLoadThread extends CrashReportingThread {
  final Context context;
  final TaskDispatcher p;
  final Runnable callback;
  final boolean useNavZoom;

  ParameterLoadThread(String name,
                      Context context,
                      TaskDispatcher p,
                      Runnable callback,
                      boolean useNavZoom) {
    super(name);
    this.context = context;
    this.p = p;
    this.callback = callback;
    this.useNavZoom = useNavZoom;
  }

  /**
   * loadAsync starts this thread at most once until reset is called.
   */
  @Override
  public void execute() {
    ParameterManager.initializeInternal(context,
        p,
        callback,
        "NavigationParameters.data",
        useNavZoom ? "NavZoomTables.data" : "ZoomTables.data");
  }
}
