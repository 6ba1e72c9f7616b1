/*
 * Wizard step that builds and shows the Google+ terms dialog. It assembles an HTML body from
 * localized strings and, on an AppConfig flag, picks one of two bodies and one of two callbacks.
 * It then hides the progress indicator, shows the dialog and logs that the step was shown.
 */
package com.google.googlenav.friend;

import android.text.Html;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.ui.wizard.ActivityHost;
import com.google.googlenav.ui.wizard.ConfirmCallback;

import eventlog.Logger;
import text.StringFormat;

/**
 * Controller for the Terms of the Google Plus upgrade wizard.
 * 
 */
public class GooglePlusTermsStep extends FriendWizardStep {
  public GooglePlusTermsStep(ActivityHost activityHost, AndroidSuggestListener suggestListener,
      FriendSectionController controller) {
    super(activityHost, suggestListener, controller);
  }

  @Override
  public void run() {
    String googlePlusApostrophe = Strings.get(971);
    String title = StringFormat.format(Strings.get(989),
        new String[] {googlePlusApostrophe});
    String bodyWithLink;
    ConfirmCallback confirmCallback;
    // The two bodies differ only in the grey footer from string 982, which the enabled branch
    // adds. The enabled branch answers through GooglePlusTermsListener; the other branch answers
    // through GooglePlusOptInListener, which also receives the formatted name.
    if (AppConfig.getInstance().isEnabled()) {
      // Offer the Google+ app from the market.
      bodyWithLink = "<b>"
          + StringFormat.format(Strings.get(986),
              new String[] {googlePlusApostrophe}) + "</b>" + "<p>"
          + StringFormat.format(Strings.get(983),
              new String[] {googlePlusApostrophe}) + "<p>"
          + Strings.get(984) + "<p>"
          + "<a href=\"http://www.google.com/+/learnmore/\">"
          + StringFormat.format(Strings.get(987),
              new String[] {googlePlusApostrophe}) + "</a>" + "<p><p>"
          + "<font color=\"grey\">"
          + Strings.get(982)
          + "</font>";
      confirmCallback = new GooglePlusTermsListener(this);
    } else {
      bodyWithLink = "<b>"
          + StringFormat.format(Strings.get(986),
              new String[] {googlePlusApostrophe}) + "</b>" + "<p>"
          + StringFormat.format(Strings.get(983),
              new String[] {googlePlusApostrophe}) + "<p>"
          + Strings.get(984) + "<p>"
          + "<a href=\"http://www.google.com/+/learnmore/\">"
          + StringFormat.format(Strings.get(987),
              new String[] {googlePlusApostrophe}) + "</a>";
      confirmCallback = new GooglePlusOptInListener(this, googlePlusApostrophe);
    }

    activityHost.hideProgress();
    // Html.fromHtml turns the b, p, a and font tags into styled text, so the learn-more link stays
    // a link. The button labels come from strings 972 and 977.
    activityHost.showDialog(title, Html.fromHtml(bodyWithLink),
        Strings.get(972), Strings.get(977), true,
        null, false, confirmCallback);
    Logger.log(91, "gpo", "gs");
  }
}
