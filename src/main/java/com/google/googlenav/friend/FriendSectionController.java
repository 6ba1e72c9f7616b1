package com.google.googlenav.friend;

import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.SettingEncoder;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.googlenav.ui.wizard.ConfirmCallback;

/**
 * A friends section guarded by terms the user must accept. The accepted state is the setting under
 * getSettingKey() (value 2, as the terms controllers write it). onActivate shows the terms with
 * this controller as the answer: the positive answer stores acceptance, any other answer leaves the
 * terms unaccepted. A TermsAcceptanceTask waiting on the terms hears the answer.
 */
public abstract class FriendSectionController implements ConfirmCallback {
  protected final AndroidSuggestListener suggestListener;
  protected final ActivityHost activityHost;
  private final ActivationListener activationListener;
  private TermsAcceptanceTask pendingTask;

  protected FriendSectionController(AndroidSuggestListener suggestListener,
      ActivityHost activityHost, ActivationListener activationListener) {
    this.suggestListener = suggestListener;
    this.activityHost = activityHost;
    this.activationListener = activationListener;
  }

  /** Whether the setting under key holds acceptance. */
  public static boolean isSettingAccepted(String key) {
    return SettingEncoder.decode(Config.getInstance().getPreferenceStore().readPreference(key)) == 2;
  }

  /** The terms are shown only while they are not accepted. */
  public boolean canActivate() {
    return !isSettingAccepted(getSettingKey());
  }

  public void onActivate() {
  }

  public synchronized void onStart() {
    activationListener.activate();
    logUsage();
    onActivate();
  }

  public synchronized void onStop() {
    activationListener.deactivate();
  }

  /** Starts the section again, e.g. after the user answered an invite. */
  public void refresh() {
    onStart();
  }

  void setPendingTask(TermsAcceptanceTask task) {
    pendingTask = task;
  }

  @Override
  public void onPositive(boolean checked) {
    Config.getInstance().getPreferenceStore().put(getSettingKey(), SettingEncoder.encode(2));
    TermsAcceptanceTask task = takePendingTask();
    if (task != null) {
      task.onAccepted();
    }
  }

  @Override
  public void onNegative(boolean checked) {
    TermsAcceptanceTask task = takePendingTask();
    if (task != null) {
      task.onRejected();
    }
  }

  @Override
  public void onNeutral(boolean checked) {
    onNegative(checked);
  }

  private TermsAcceptanceTask takePendingTask() {
    TermsAcceptanceTask task = pendingTask;
    pendingTask = null;
    return task;
  }

  /** A server answer about the terms: acceptance found there is stored. */
  public void handleResponse(ProtoBuf response) {
    if (parseResponse(response)) {
      Config.getInstance().getPreferenceStore().put(getSettingKey(), SettingEncoder.encode(2));
    }
  }

  protected abstract boolean parseResponse(ProtoBuf protoBuf);

  protected abstract int getRequestType();

  protected int getRequestTypeValue() {
    return getRequestType();
  }

  protected abstract FriendWizardStep createStep(ActivityHost activityHost,
      AndroidSuggestListener suggestListener, FriendSectionController controller);

  protected abstract void logUsage();

  protected abstract String getSettingKey();
}
