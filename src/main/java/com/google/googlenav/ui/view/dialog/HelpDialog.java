/*
 * Shows help as an HTML page in a WebView, built by buildHelpHtml from localized strings, with
 * accept and cancel buttons. Accept reaches the listener's onAccept through HelpOkListener. The
 * cancel button and cancelling the dialog both reach onDecline, through HelpDeclineListener and
 * HelpCancelListener. The two flags only decide whether the page lists a second entry.
 */
package com.google.googlenav.ui.view.dialog;

import com.google.android.apps.maps.R;

import android.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * 帮助对话框。
 */
public class HelpDialog extends BaseDialog {
  final HelpListener listener;

  /**
   * Read only in buildHelpHtml, where this flag and showTermsLink are OR-ed.
   */
  private final boolean showPrivacyLink;

  private final boolean showTermsLink;

  public HelpDialog(HelpListener listener, boolean showPrivacyLink, boolean showTermsLink) {
    super(R.style.Theme_Sherlock_Light_Dialog);
    this.listener = listener;
    this.showPrivacyLink = showPrivacyLink;
    this.showTermsLink = showTermsLink;
  }

  @Override
  public String getTitle() {
    return Strings.get(86);
  }

  @Override
  protected View createContentView() {
    View dialog = getLayoutInflater().inflate(R.layout.help_details, null);
    TextView title = (TextView)dialog.findViewById(R.id.title);
    if (title != null) {
      title.setText(getTitle());
    } else {
      setTitle(getTitle());
    }
    WebView textView = (WebView)dialog.findViewById(R.id.help);
    // The drawable base URL lets relative image names in the help strings load from app resources.
    textView.loadDataWithBaseURL("file:///android_res/drawable/", buildHelpHtml(),
        "text/html", "utf-8", null);
    Button ok = (Button)dialog.findViewById(R.id.accept);
    ok.setVisibility(View.VISIBLE);
    ok.setText(Strings.get(659));
    ok.setOnClickListener(new HelpOkListener(this));
    Button cancel = (Button)dialog.findViewById(R.id.cancel);
    cancel.setVisibility(View.VISIBLE);
    cancel.setText(Strings.get(105));
    cancel.setOnClickListener(new HelpDeclineListener(this));
    setOnCancelListener(new HelpCancelListener(this));
    return dialog;
  }

  @Override
  protected void setupActionBar(ActionBar localActionBar) {
    getActionBar().setIcon(R.drawable.ic_dialog_instructions);
    getActionBar().setDisplayHomeAsUpEnabled(true);
  }

  @Override
  protected boolean onUpNavigation() {
    onBackPressed();
    return true;
  }

  /**
   * Page order: a viewport header, intro string 661, a list of one or two entries, string 660, a
   * help link, then a terms link. The terms link is added whether or not showTermsLink is set.
   */
  private String buildHelpHtml() {
    StringBuilder html = new StringBuilder();
    html.append("<head><meta name=\"viewport\" "
        + "content=\"target-densitydpi=medium-dpi, user-scalable=no, "
        + "initial-scale=1.0\" /></head><body style=\"padding: 0px; "
        + "margin:0px;\">");
    html.append(Strings.get(661));
    html.append("<ul>");

    html.append(buildListItem(Strings.get(536), Strings.get(664)));

    // Example: flags (false, true) or (true, false) give two list entries; (false, false) gives
    // only the first.
    if (showPrivacyLink || showTermsLink) {
      html.append(buildListItem(Strings.get(612), Strings.get(662)));
    }

    html.append("</ul>");
    html.append(Strings.get(660));
    html.append("<p><p>");

    // The help and terms URLs are inserted into href attributes without escaping.
    html.append("<a href=\"").append(AppConfig.getHelpUrl()).append("\">");
    html.append(Strings.get(663));
    html.append("</a><p>");

    html.append("<a href=\"").append(AppConfig.getTermsUrl()).append("\">");
    html.append(Strings.get(665));
    html.append("</a><p>");
    html.append("</body>");
    return html.toString();
  }

  /**
   * The term shows in bold with the definition on the next line; both strings go in as raw HTML.
   */
  private String buildListItem(String term, String definition) {
    return "<li><b>" + term + "</b><br/>" + definition + "</li>";
  }
}
