/*
 * Full-screen dialog for MessageWizard that shows the wizard's text and exits the wizard on back,
 * cancel or action bar selections. createView inflates the layout and, depending on the
 * compact-layout setting, either relies on the dialog title or shows an in-layout header with a
 * cancel action button. It also labels an embedded error panel whose buttons finish the whole
 * wizard. The listener classes reach the wizard through the owner field.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import actionbar.ActionBarManager;

import android.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.TouchscreenButtons;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * View to display a message.
 */
public class MessageWizardPage extends BaseDialog {

  /** Owner wizard. */
  final MessageWizard owner;

  /**
   * Constructor.
   *
   * @param owner Owner wizard
   */
  public MessageWizardPage(MessageWizard owner) {
    super();
    this.owner = owner;
  }

  @Override
  protected View createView() {
    View view = getLayoutInflater().inflate(R.layout.message_wizard, null);
    LinearLayout headerLayout = (LinearLayout) view.findViewById(R.id.message_dialog_header);
    // Compact layouts hide the in-layout header and use the dialog title; otherwise the header
    // shows the same title text and gets a cancel button.
    if (AppConfig.getInstance().useCompactLayout()) {
      setTitle(getTitle());
      headerLayout.setVisibility(View.GONE);
    } else {
      addActionButton(true, R.drawable.navigation_cancel,
          new BackNavigationListener(this), new int[0]);
      TextView label = (TextView) headerLayout.findViewById(R.id.message_wizard_title_text_view);
      label.setText(Strings.get(797));
      headerLayout.setVisibility(View.VISIBLE);
    }

    TextView messageView = (TextView) view.findViewById(R.id.message_wizard_text);
    // owner.text is read only when the view is created, so later text changes must be written into
    // this view directly, as MessageWizard.showText does.
    messageView.setText(owner.text);

    final View errorDialog = view.findViewById(R.id.upload_error_dialog);
    final TextView header = (TextView) errorDialog.findViewById(R.id.message_wizard_title_text_view);
    header.setText(MapContext.styleText(
        Strings.get(804), LabelStyle.PRIMARY));
    final TextView message = (TextView) errorDialog.findViewById(R.id.error_dialog_text);
    message.setText(Strings.get(809));
    // The error panel's buttons finish the wizard through the controller instead of just exiting
    // this step.
    TouchscreenButtons.setClickListener(errorDialog, new RetryListener(this));

    return view;
  }

  @Override
  public String getTitle() {
    return Strings.get(797);
  }

  @Override
  public boolean isFullScreen() {
    return true;
  }

  @Override
  protected void setupActionBar(ActionBar bar) {
    bar.setIcon(R.drawable.navigation_cancel);

    ActionBarManager.getInstance().attach(bar, new DismissOnResultCallback(this));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MapsActivity.getMapsActivity(MapContext.getContext()).getMenuInflater()
        .inflate(R.menu.message_wizard, menu);

    MenuItem uploadItem = menu.findItem(R.id.upload_photo);
    uploadItem.setTitle(Strings.get(731));
    return true;
  }

  @Override
  protected boolean onMenuItem(int id, MenuItem item) {
    boolean result = false;
    switch (item.getItemId()) {
      case R.id.upload_photo:
        // The upload item re-shows the owner's current view through the controller and consumes
        // the event; all other items go to the base dialog.
        owner.controller.showView(owner.view);
        result = true;
        break;
      default:
        result = super.onMenuItem(id, item);
    }
    return result;
  }

  @Override
  protected boolean onBackKey() {
    owner.exit();
    return true;
  }

  @Override
  public void onBackPressed() {
    owner.exit();
  }
}
