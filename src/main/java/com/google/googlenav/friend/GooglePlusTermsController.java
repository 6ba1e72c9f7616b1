/*
 * Controls the Google+ terms step. On activation it asks for confirmation, it reads acceptance
 * from a boolean in the server reply, and it builds a GooglePlusTermsStep as its wizard step. As
 * with the friend terms controller, each create call replaces one static instance, and the
 * accepted flag is stored under its own setting key.
 */
package com.google.googlenav.friend;

import com.google.googlenav.AppState;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.ui.wizard.ActivityHost;

import eventlog.Logger;
import text.StringFormat;

/**
 * Controller used to show the Terms step of the Google Plus Upgrade flow.
 * 
 */
public class GooglePlusTermsController extends FriendSectionController {

  // The current instance of GooglePlusTermsController.
  private static GooglePlusTermsController instance;

  /**
   * The constructor is private, so instances come only from create.
   */
  private GooglePlusTermsController(AndroidSuggestListener suggestListener,
      ActivityHost activityHost, AppState appState) {
    super(suggestListener, activityHost, new ActivationHandler(1));
  }

  public static synchronized GooglePlusTermsController create(
      AndroidSuggestListener suggestListener, ActivityHost activityHost,
      AppState appState) {
    instance = new GooglePlusTermsController(suggestListener, activityHost, appState);
    return instance;
  }

  public static GooglePlusTermsController getInstance() {
    return instance;
  }

  public static synchronized boolean isCreated() {
    return instance != null;
  }

  @Override
  public void onActivate() {
    boolean shouldActivate = canActivate();
    if (shouldActivate) {
      // The formatted name from string 971 is inserted into both the title and the body templates.
      String googlePlusApostrophe = Strings.get(971);
      String title = StringFormat.format(Strings.get(991),
          new String[] {googlePlusApostrophe});
      String body = StringFormat.format(Strings.get(992),
          new String[] {googlePlusApostrophe});
      activityHost.showConfirmation(title, body, this);
    }
  }

  /**
   * Returns whether the user has previously accepted the Google Plus terms.
   * 
   * @return whether the terms have been accepted
   */
  public static boolean isTermsAccepted() {
    return FriendSectionController.isSettingAccepted("GOOGLE_PLUS_TERMS_ACCEPTED_SETTING");
  }

  @Override
  protected boolean parseResponse(ProtoBuf protoBuf) {
    // Wrapper name 1 maps to field 8, so this reads bool field 1 of the message in field 8.
    return ProtoUtil.getBool(new FriendProtoWrapper(protoBuf)
        .getSubProto(1), 1);
  }

  @Override
  protected int getRequestType() {
    return 1;
  }

  @Override
  protected FriendWizardStep createStep(
      ActivityHost activityHost, AndroidSuggestListener suggestListener,
      FriendSectionController controller) {
    // The controller argument is not used; the step is always bound to this controller.
    return new GooglePlusTermsStep(activityHost, suggestListener, this);
  }

  @Override
  protected void logUsage() {
    Logger.log(91, "co", "ol");
  }

  @Override
  protected String getSettingKey() {
    // Matches the literal used by isTermsAccepted, so both read and write the same preference.
    return "GOOGLE_PLUS_TERMS_ACCEPTED_SETTING";
  }
}
