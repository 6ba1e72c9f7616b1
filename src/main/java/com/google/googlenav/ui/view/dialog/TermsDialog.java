/*
 * Shows terms for the user to accept. A localized template is filled with the privacy and terms
 * URLs and rendered as HTML in a TextView with tappable links, above accept and cancel buttons.
 * Accept goes to the TermsListener's onAccept; the cancel button and cancelling the dialog both go
 * to onDecline.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.android.apps.maps.R;

import android.app.ActionBar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.BaseDialog;

import text.StringFormat;

/**
 * 一个显示条款供用户接受的对话框。
 */
public class TermsDialog extends BaseDialog {
  /**
   * This is the TermsListener, not a dialog; the listener classes reach it as owner.owner.
   */
  final TermsListener owner;

  public TermsDialog(TermsListener owner) {
    super(R.style.Theme_Sherlock_Light_Dialog);
    this.owner = owner;
  }

  @Override
  public String getTitle() {
    return Strings.get(619);
  }

  @Override
  protected boolean onUpNavigation() {
    onBackPressed();
    return true;
  }

  @Override
  protected View createContentView() {
    View dialog = getLayoutInflater().inflate(R.layout.help_screen, null);
    TextView title = (TextView)dialog.findViewById(R.id.title);
    if (title != null) {
      title.setText(getTitle());
    } else {
      setTitle(getTitle());
    }
    // The privacy URL is passed first and the terms URL second, filling the template's arguments
    // in that order.
    String html = StringFormat.format(
        Strings.get(632),
        new String[] {
          AppConfig.getPrivacyUrl(),
          AppConfig.getTermsUrl()
        });
    TextView textView = (TextView)dialog.findViewById(R.id.terms);
    //noinspection deprecation
    textView.setText(Html.fromHtml(html));
    // Without LinkMovementMethod the rendered links would show but not respond to taps.
    textView.setMovementMethod(LinkMovementMethod.getInstance());
    textView.requestFocus();
    Button accept = (Button)dialog.findViewById(R.id.accept);
    accept.setVisibility(View.VISIBLE);
    accept.setText(Strings.get(659));
    accept.setOnClickListener(new TermsAcceptListener(this));
    Button cancel = (Button)dialog.findViewById(R.id.cancel);
    cancel.setVisibility(View.VISIBLE);
    cancel.setText(Strings.get(105));
    cancel.setOnClickListener(new TermsDeclineListener(this));
    setOnCancelListener(new TermsCancelListener(this));
    return dialog;
  }

  @Override
  protected void setupActionBar(ActionBar localActionBar) {
    getActionBar().setIcon(R.drawable.ic_dialog_history);
    getActionBar().setDisplayHomeAsUpEnabled(true);
  }
}
