package com.google.googlenav.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import com.google.googlenav.DeferredTasks;
import com.google.googlenav.TaskExecutor;
import com.google.googlenav.TaskKind;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiController;
import R.ParameterManager;
import login.AccountLoginHelper;
import login.LoginHelper;
import tasks.TaskRunner;

/**
 * Starts the app for its main activity, in phases: "RemoteStrings" fetches the strings block behind
 * a progress dialog (showing the start's error when that fails), then "ParameterManager" loads the
 * client parameters; the main screen is ready once both have run.
 */
public class MapContext {
  final MapsActivity hostActivity;
  final Context context;
  final UiController app;
  final TaskRunner taskRunner;
  final AndroidSuggestListener suggestListener = new AndroidSuggestListener();
  volatile boolean loaded;
  private final DialogHelper dialogHelper;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public MapContext(MapsActivity activity) {
    hostActivity = activity;
    context = activity;
    app = new UiController(activity);
    ((AndroidGmmApplication) activity.getApplication()).setUiController(app);
    taskRunner = TaskExecutor.getTaskRunner();
    dialogHelper = new DialogHelper(this);
    AndroidContext.initServices(activity);
    AndroidContext.getInstance().setMapContext(this);
    if (LoginHelper.getInstance() == null) {
      AccountLoginHelper.create(activity, suggestListener);
    }
  }

  /** Runs the start's phases. */
  public void start() {
    taskRunner.start();
    DeferredTasks.post(TaskKind.STARTUP_GMM, new UserAgentTask(this, true, false));
    startInit(this, "RemoteStrings");
  }

  static void startInit(MapContext activity, String phase) {
    if ("RemoteStrings".equals(phase)) {
      activity.loadRemoteStrings();
    } else if ("ParameterManager".equals(phase)) {
      ParameterManager.loadAsync(activity.context,
          com.google.googlenav.AsyncTasks.TaskDispatcher.getInstance(), null, false);
    }
  }

  private void loadRemoteStrings() {
    if (dialogHelper.failure != 0) {
      new AlertDialog.Builder(hostActivity)
          .setTitle(R.string.generic_error_title)
          .setMessage(R.string.unknown_error_msg)
          .setPositiveButton(android.R.string.ok, new FinishOnClickListener(this))
          .setOnCancelListener(new FinishOnCancelListener(this))
          .show();
      return;
    }
    ProgressDialog dialog = new ProgressDialog(hostActivity);
    dialog.setIndeterminate(true);
    dialog.setOnCancelListener(new FinishOnCancelListener(this));
    dialog.setOnKeyListener(new BackKeyListener(this, dialogHelper));
    dialog.show();
    taskRunner.addListener(dialogHelper);
    new ConfigLoaderThread(this, "RemoteStrings", dialogHelper, MapContext::runStartupQueues,
        dialog, hostActivity.isFinishing()).start();
  }

  /** The start has loaded: the work that waited for it runs. */
  private static void runStartupQueues() {
    DeferredTasks.runQueue(TaskKind.STARTUP_COMMON);
    DeferredTasks.runQueue(TaskKind.STARTUP_GMM);
  }

  /** Ends a loading phase on the UI thread. */
  static void finishDialog(MapContext activity, Task callback, ProgressDialog dialog,
      boolean finishing, DialogHelper dialogHelper) {
    activity.handler.post(
        new DialogCompletionRunnable(activity, dialog, finishing, callback, dialogHelper));
  }

  boolean needsRemoteStrings() {
    return Config.getInstance().getStartupData() == null;
  }

  /** Starts the "ParameterManager" phase from the UI thread's queue. */
  void initParameters() {
    new PostToHandlerRunnable(this, handler).run();
  }

  public UiController getUiController() {
    return app;
  }

  public MapsActivity getMapsActivity() {
    return hostActivity;
  }
}
