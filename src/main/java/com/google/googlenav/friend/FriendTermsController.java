/*
 * Controls the terms step of the friend feature. Each create call replaces the single static
 * instance, which is then read through getInstance, and the accepted flag lives in the preference
 * store under TERMS_ACCEPTED_SETTING. onStart either queues a FriendTermsTask when the terms are
 * not yet accepted or falls through to the base flow. createStep builds a FriendInviteStep whose
 * request type comes from a one-shot pending value or from the host, so setHost must be called
 * before it. onStop switches the host's panel and display and installs a report callback.
 */
package com.google.googlenav.friend;

import com.google.googlenav.AppState;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.SettingEncoder;
import com.google.googlenav.ui.wizard.ActivityHost;

import eventlog.Logger;
import mapui.FriendMapHost;

/**
 * Controller used to show the Terms step.
 * 
 */
public class FriendTermsController extends FriendSectionController {

  // The current instance of FriendTermsController.
  private static FriendTermsController instance;

  /**
   * Set only through setHost. createStep reads it without a null check, while onStop tolerates
   * null.
   */
  private FriendMapHost host;
  private boolean termsAccepted;
  /**
   * A value of -1 means no request type is pending.
   */
  private int pendingRequestType = -1;

  FriendTermsController(AndroidSuggestListener suggestListener, ActivityHost activityHost,
      AppState appState) {
    super(suggestListener, activityHost, new ActivationHandler(5));
  }

  public static synchronized FriendTermsController create(AndroidSuggestListener suggestListener,
      ActivityHost activityHost, AppState appState) {
    // Each call replaces the previous instance, which getInstance then no longer returns.
    instance = new FriendTermsController(suggestListener, activityHost, appState);
    return instance;
  }

  public static synchronized FriendTermsController getInstance() {
    return instance;
  }

  public static synchronized boolean isCreated() {
    return instance != null;
  }

  public void setHost(FriendMapHost host) {
    this.host = host;
  }

  @Override
  public void onActivate() {
    // The confirmation is shown only when canActivate allows it, and this controller receives the
    // answer.
    boolean shouldActivate = canActivate();
    if (shouldActivate) {
      String title = Strings.get(402);
      String body = Strings.get(432);
      activityHost.showConfirmation(title, body, this);
    }
  }

  /**
   * Returns whether the user has previously accepted the terms.
   * 
   * @return whether the terms have been accepted
   */
  public static boolean isTermsAccepted() {
    return FriendSectionController.isSettingAccepted("TERMS_ACCEPTED_SETTING");
  }

  /**
   * Clears the user's preference indicating that they have accepted the Terms.
   */
  public static void clearTermsAccepted() {
    // Clears the flag by storing null and saves at once. acceptTerms below writes its encoded
    // value without calling save.
    Config.getInstance().getPreferenceStore().put("TERMS_ACCEPTED_SETTING", null);
    Config.getInstance().getPreferenceStore().save();
  }

  /**
   * Stores that the user has accepted the terms.
   */
  public static void acceptTerms() {
    Config.getInstance().getPreferenceStore().put("TERMS_ACCEPTED_SETTING",
        SettingEncoder.encode(2));
  }

  @Override
  protected boolean parseResponse(ProtoBuf protoBuf) {
    // Wrapper name 2 maps to field 3, so this reads the boolean message held in field 3 of the
    // reply.
    BoolProtoReader boolProto =
        new BoolProtoReader(new FriendProtoWrapper(protoBuf).getSubProto(2));
    // The parsed value is also cached in the termsAccepted field.
    termsAccepted = boolProto.isEnabled();
    return termsAccepted;
  }

  @Override
  protected int getRequestType() {
    return 2;
  }

  @Override
  protected FriendWizardStep createStep(ActivityHost activityHost,
      AndroidSuggestListener suggestListener, FriendSectionController controller) {
    int requestType = host.getRequestType();
    // The pending type is used once and then reset to -1, so the next step falls back to the
    // host's type.
    if (pendingRequestType != -1) {
      requestType = pendingRequestType;
      pendingRequestType = -1;
    }
    return new FriendInviteStep(host, activityHost, suggestListener, this, requestType);
  }

  @Override
  public synchronized void onStart() {
    // Without accepted terms, no base start runs; the invite step runs through FriendTermsTask.
    if (!isTermsAccepted()) {
      if (suggestListener != null) {
        suggestListener.execute(new FriendTermsTask(this), true);
      }
    } else {
      super.onStart();
    }
  }

  @Override
  public void handleResponse(ProtoBuf response) {
    FriendProtoWrapper root = new FriendProtoWrapper(response);
    BoolProtoReader termsAccepted =
        new BoolProtoReader(root.getSubProto(2));
    // Reads the same field as parseResponse, but passes the value to FriendSync instead of caching
    // it.
    FriendSync.updateTermsAccepted(termsAccepted);
  }

  @Override
  protected void logUsage() {
    Logger.log(61, "a", "s");
  }

  @Override
  protected String getSettingKey() {
    return getSettingKey2();
  }

  /**
   * Returns the same key that isTermsAccepted and clearTermsAccepted use as literals.
   */
  public static String getSettingKey2() {
    return "TERMS_ACCEPTED_SETTING";
  }

  public static int getRequestType2() {
    return 2;
  }

  @Override
  protected int getRequestTypeValue() {
    return getRequestType2();
  }


  @Override
  public synchronized void onStop() {
    super.onStop();
    if (host != null) {
      // The panel mode changes only when a panel exists, while the display is shown whenever a
      // host is set.
      if (host.getPanel() != null) {
        host.setPanelMode(3);
      }
      host.getDisplayHost().show(3, null, null, null);
    }
    // The report callback is installed even when no host has been set.
    FriendSync.setReportCallback(new FriendTermsReportCallback(this));
  }
  /**
   * Sets the request for which the terms are being shown.
   */
  public void setPendingRequestType(int pendingRequestType) {
    this.pendingRequestType = pendingRequestType;
  }
}
