/*
 * Shows the photo-submission prompt for host.place: the newest entry's photo, the place title,
 * explanation, prompt and legal text, plus submit, cancel and remove actions. With
 * AppConfig.useOptionsMenu off the actions are layout buttons set up in populateView; with it on
 * they live in the options menu built by onCreateOptionsMenu and handled in handleMenuItem.
 * Enabled states come from host.uploading and host.hasDataConnection2, and refreshView repopulates
 * so they are recomputed. Cancelling by back or menu logs, exits the host and calls its callback's
 * onBack.
 */
package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import image.ContactPhotoSource;
import text.StringFormat;

import com.google.googlenav.AppConfig;
import com.google.googlenav.ItemEntry;
import com.google.googlenav.ItemList;
import com.google.googlenav.Strings;
import eventlog.Logger;
import com.google.googlenav.ui.view.android.BaseDialog;

/**
 * Dialog for starting the process of uploading a photo.
 */
public class StepView extends BaseDialog {

  final PhotoUploadWizard host;

  public StepView(PhotoUploadWizard host) {
    // The theme resource is one of two ids chosen by useDarkDialogs.
    super(host,
        AppConfig.getInstance().useDarkDialogs() ? 2131689499
            : 2131689496);
    this.host = host;
  }

  @Override protected View createContent() {
    host.inflater = getLayoutInflater();

    View header = host.inflater.inflate(2130968722, null);

    populateView(header);

    return header;
  }

  @Override public void onBackPressed() {
    Logger.log(101, host.getLogSource(), "cd");

    // The step is left before onBack runs; the callback may be null.
    host.exit();
    if (host.callback != null) {
      host.callback.onBack();
    }
  }

  public void refreshView() {
    // Reruns population on the existing root so texts and button states follow host changes.
    populateView(getContentRoot());
  }

  private void populateView(View header) {
    ItemList list = host.place.getItemList();

    // With no entries nothing is written, and the views keep what they already showed.
    if (list.hasEntries()) {
      // The last entry is shown; with three entries, index 2.
      ItemEntry entry = (ItemEntry) list.getEntries().get(list.getEntries().size() - 1);

      final ImageView photoView =
        (ImageView) header
            .findViewById(R.id.photo_submission_prompt_photo_view);
      // The entry's photo must be a ContactPhotoSource, or the cast fails.
      photoView.setImageBitmap(((ContactPhotoSource) entry.getPhoto()).getBitmap());

      final TextView photoTextTitle =
        (TextView) header
            .findViewById(R.id.photo_submission_prompt_user_text_title);
      photoTextTitle.setText(host.place.getTitle());

      final TextView photoTextExplanation =
        (TextView) header
            .findViewById(R.id.photo_submission_prompt_explanation);
      if (host.hasPhoto) {
        photoTextExplanation.setText(Strings.get(882));
      } else {
        photoTextExplanation.setText(Strings.get(898));
      }

      populateDetails(header);

      // When the options menu is used, it carries the action buttons instead
      if (!AppConfig.getInstance().useOptionsMenu()) {
        header.findViewById(R.id.picker_buttons).setVisibility(View.VISIBLE);
        header.findViewById(R.id.options_menu_buttons).setVisibility(View.GONE);

        boolean online = host.hasDataConnection2();
        Button submitButton =
            ((Button) header.findViewById(R.id.photo_submission_prompt_submit));
        submitButton.setText(Strings.get(903));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        submitButton.setVisibility(View.VISIBLE);
        // Submit needs a connection and no upload in progress; cancel is blocked only by an
        // upload, and remove only by being offline.
        submitButton.setEnabled(online && !host.uploading);

        Button cancelButton =
            ((Button) header.findViewById(R.id.photo_submission_prompt_cancel));
        cancelButton.setText(Strings.get(105));
        cancelButton.setOnClickListener(new PhotoCancelClickListener(this));
        cancelButton.setEnabled(!host.uploading);
        cancelButton.setVisibility(View.VISIBLE);

        Button removeButton =
            ((Button) header.findViewById(R.id.photo_submission_prompt_remove));
        removeButton.setText(Strings.get(1071));
        removeButton.setOnClickListener(new RemoveClickListener(this));
        removeButton.setEnabled(online);
        // Remove is offered only when host.hasPhoto.
        removeButton.setVisibility(
            host.hasPhoto ? View.VISIBLE : View.GONE);
      } else {
        header.findViewById(R.id.picker_buttons).setVisibility(View.GONE);
        header.findViewById(R.id.options_menu_buttons)
            .setVisibility(View.VISIBLE);
        // In this layout only listeners are set; no enabled state is applied to these two views.
        header.findViewById(R.id.photo_upload_ok).setOnClickListener(new SubmitClickListener(this));
        header.findViewById(R.id.photo_upload_cancel)
            .setOnClickListener(new PhotoCancelClickListener(this));
      }
    }
  }

  @Override protected boolean handleMenuItem(int featureId, MenuItem item) {
    switch (item.getItemId()) {
      case R.id.photo_submission_cancel:
        Logger.log(101, host.getLogSource(), "cp");
        host.exit();
        if (host.callback != null) {
          host.callback.onBack();
        }
        return true;
      case R.id.photo_submission_remove_photo:
        // The remove item opens the policies page rather than removing anything here.
        openPolicies();
        return true;
      case R.id.photo_submission_submit:
        host.submitPhoto();
        return true;
      default:
        // Unknown ids return false so other handling can take them.
        return false;
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu carries the action buttons only when the options menu is used
    if (!AppConfig.getInstance().useOptionsMenu()) {
      // Returning false keeps the menu from showing, as the layout buttons are used instead.
      return false;
    }

    MenuInflater menuInflater = activity.getMenuInflater();
    menuInflater.inflate(2131820572, menu);

    boolean online = host.hasDataConnection2();

    MenuItem itemRemove =
        menu.findItem(R.id.photo_submission_remove_photo);
    MenuItem itemCancel =
        menu.findItem(R.id.photo_submission_cancel);
    MenuItem itemSubmit =
        menu.findItem(R.id.photo_submission_submit);

    itemRemove.setTitle(Strings.get(1071));
    itemRemove.setVisible(host.hasPhoto);
    itemRemove.setEnabled(online);

    itemCancel.setTitle(Strings.get(105));
    itemCancel.setEnabled(!host.uploading);

    itemSubmit.setTitle(Strings.get(904));
    itemSubmit.setEnabled(!host.uploading && online);

    // With a photo, submit also requires isPanoramaUploadEnabled: online, idle and that flag false
    // gives a disabled item.
    if (host.hasPhoto && itemSubmit.isEnabled()) {
      itemSubmit.setEnabled(host.isPanoramaUploadEnabled());
    }

    return true;
  }

  private void populateDetails(View header) {

    // With a photoId, the prompt formats it into string 1036's pattern; otherwise a fixed string
    // is used.
    String prompt = host.photoId != null ? StringFormat.format(Strings.get(1036),
                        new String[] {host.photoId})
                        : Strings.get(1037);
    final TextView photoPrompt =
        (TextView) header.findViewById(R.id.photo_submission_prompt_text);
    final TextView photoLegalese =
        (TextView) header.findViewById(R.id.photo_submission_prompt_legalese);

    photoPrompt.setText(prompt);

    // Differentiate prompt/removal text.
    photoLegalese.setVisibility(View.VISIBLE);
    if (host.hasPhoto) {
      photoLegalese.setText(Strings.get(877));

      // Only show links when configured.
      if (AppConfig.isPoliciesLinkEnabled() || AppConfig.isPoliciesLinkAllowed()) {
        TextView photoPolicies =
            (TextView) header.findViewById(R.id.photo_submission_policies);
        photoPolicies.setVisibility(View.VISIBLE);
        photoPolicies.setText(Strings.get(885));
        photoPolicies.setOnClickListener(new PoliciesClickListener(this));
      }
    } else {
      photoLegalese.setText(Strings.get(902));
    }
  }

  @Override
  public void updateTitle() {
    // The window title changes only in options-menu mode, by whether a photo is present.
    if (AppConfig.getInstance().useOptionsMenu()) {
      getWindow()
          .setTitle(Strings.get(host.hasPhoto ? 876 : 903));
    }
  }

  final void openPolicies() {
    // Logs the event and opens a fixed URL through the activity state's URL opener.
    Logger.log(101, "wp", "rm");

    activity.getState().getUrlOpener().openUrl(
        "http://maps.google.com/help/maps/streetview/contribute/policies.html");
  }
}
