package com.google.googlenav.ui.wizard;

import com.google.android.apps.maps.R;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.Button;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AppConfig;
import com.google.googlenav.AppState;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.LoginReason;
import com.google.googlenav.PhotoPayload;
import com.google.googlenav.PhotoUploadRequest;
import com.google.googlenav.Strings;
import com.google.googlenav.User;
import com.google.googlenav.UserSession;
import com.google.googlenav.android.BaseMapsActivity;
import com.google.googlenav.clientparam.ClientParams;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.util.SettingEncoder;
import com.google.googlenav.common.util.ThreadChecks;

import com.google.googlenav.AsyncTasks.TaskDispatcher;
import event.WizardResult;
import text.StringFormat;
import eventlog.ImageScaler;
import eventlog.Logger;
import login.LoginListener;

import java.io.IOException;

/**
 * Wizard to upload photo.
 */
public class PhotoUploadWizard extends WizardStep {

  /**
   * Receives every message shown through PhotoUploadErrorReporter, both errors and progress.
   */
  final AppState messageSink;
  
  /** Id of the signed-in user, if any. */
  protected String photoId;

  /** Optional callback for when the wizard is done. */
  WizardStepCallback callback;

  /** Place to upload the photo to. */
  FriendRecord place;

  /** Path of the photo to upload. */
  private String photoPath;

  /** If true, directly show the photo view, skipping photo select dialog. */
  private boolean uploadDirect;

  /** Whether a photo was passed in when the wizard was started. */
  boolean hasPhoto;

  /** Whether the upload is in progress. */
  boolean uploading = false;

  /** Object used to report errors. */
  ErrorReporter errorReporter;

  LayoutInflater inflater;

  /** For dialog creation */
  private final BaseMapsActivity activity;
  /**
   * Holds the dialog from showErrorDialog so hideView can dismiss it.
   */
  private AlertDialog legalDialog;

  /** Whether a picked photo has been added to the upload. */
  boolean uploaded;

  /**
   * The maximum allowed number of pixels in any dimension.
   */
  static final int maxPhotoDimension =
      AppConfig.getInstance().useLargeImages()
      ? 1024
      : 512;


  /**
   * Constructor.
   * 
   * @param controller the controller
   */
  public PhotoUploadWizard(ActivityHost controller,
      AppState sink, BaseMapsActivity activity) {
    super(controller);
    messageSink = sink;
    this.activity = activity;
    errorReporter = new PhotoUploadErrorReporter(this);
  }

  /**
   * Starts the wizard for the given {@code place}.
   * 
   * @param place Place to which the photo should be uploaded
   * @param photoPath Path of the photo to upload (or null)
   * @param uploadDirect If true, the photo view is shown directly
   * @param callback Optional callback for when the wizard is done
   */
  public void start(FriendRecord place, String photoPath, boolean uploadDirect,
      WizardStepCallback callback) {
    // An active session is exited first, so its fields and login listener are cleared before new
    // values are set.
    if (isActive()) {
      exit();
    }
    this.place = place;
    this.photoPath = photoPath;
    // hasPhoto selects direct scaling over the image picker. It also skips the legal info dialog.
    this.hasPhoto = (photoPath != null);
    this.uploadDirect = uploadDirect;
    this.callback = callback;
    // Each start gets a fresh StepView.
    this.view = new StepView(this);
    // With no signed-in user, photoId keeps whatever value it had before.
    if (UserSession.getCurrentUser() != null) {
      this.photoId = UserSession.getCurrentUser().getId();
    }
    // The listener is added here and removed in hideView. A sign-in that succeeds while active
    // resumes the upload.
    UserSession.getInstance().addLoginListener(stateListener);
    enter();
  }

  @Override
  public void restart() {
    // The fields are copied before exit because hideView clears them.
    FriendRecord originalPlace = place;
    String originalLocation = photoPath;
    boolean originalUploadDirect = uploadDirect;
    WizardStepCallback originalCallback = callback;
    exit();
    start(originalPlace, originalLocation,
        originalUploadDirect, originalCallback);
  }

  @Override
  protected void hideView() {
    super.hideView();

    place = null;
    photoPath = null;
    uploadDirect = false;
    hasPhoto = false;
    uploading = false;
    if (legalDialog != null) {
      legalDialog.dismiss();
      legalDialog = null;
    }
    UserSession.getInstance().removeLoginListener(stateListener);
  }

  @Override
  public int onGesture(WizardResult result) {
    // The result code is always 0.
    return 0;
  }

  final void startUploadFlow() {
    // When not signed in, this logs and requests login. stateListener then continues with
    // uploadPhoto or exits.
    if (UserSession.getInstance().isSignedIn()) {
      uploadPhoto();
    } else {
      Logger.log(101, getLogSource(), "o");
      UserSession.getInstance().requireLogin(LoginReason.UPLOAD_PHOTO);
    }
  }

  @Override
  protected void showView() {
    // The legal dialog appears only when it was never accepted and no photo was passed in. A
    // passed photo always skips it.
    if (!isLegalInfoDismissed() && !hasPhoto) {
      showLegalInfoDialog();
    } else {
      startUploadFlow();
    }
  }

  public void showPanoramaWarning() {
    // Applies only when a photo was passed in, panorama uploads are off, and the view is a
    // StepView.
    if (hasPhoto && !isPanoramaUploadEnabled() && view instanceof StepView) {
      updateButtons(false);
      showErrorDialog();
    }
  }

  protected boolean isPanoramaUploadEnabled() {
    return ClientParams.getInstance().isPanoramaPhotoUploadEnabled();
  }

  final void showPhotoView() {
    // Shown before refreshing so the refresh acts on a visible view.
    view.show();
    ((StepView) view).refreshView();
    if (hasPhoto) {
      // With a photo, disabled panorama uploads show the error dialog. A null photoId instead
      // reports an error, exits, then calls onBack.
      if (!isPanoramaUploadEnabled()) {
        showErrorDialog();
      } else if (photoId == null) {
        errorReporter.showError(
            Strings.get(878));
        exit();
        if (callback != null) {
          callback.onBack();
        }
      }
    }


  }

  final void uploadPhoto() {
    // Direct mode shows the photo view without scaling here, and must run on the main thread.
    if (uploadDirect) {
      // Must already be on the UI thread
      ThreadChecks.assertMainThread();
      showPhotoView();
    } else {
      if (hasPhoto) {
        // Clears any earlier payload. A scale failure (IOException or NullPointerException)
        // reports an error, and the view is shown only if the upload is complete.
        place.getPhotoUpload().reset();
        try {
          // The longest side is capped at maxPhotoDimension: 1024 with large images, 512
          // otherwise.
          place.getPhotoUpload().add(
              new PhotoPayload(ImageScaler.scale(photoPath,
                  maxPhotoDimension, false), photoPath));
        } catch (IOException e) {
          errorReporter.showError(Strings.get(878));
        } catch (NullPointerException e) {
          errorReporter.showError(Strings.get(878));
        }

        if (place.getPhotoUpload().isComplete()) {
          showPhotoView();
        }
      } else {
        // Reset so that cancelling the picker before any photo is added exits the wizard.
        uploaded = false;
        controller.pickImage(0, new PhotoUploadCallback(this));
      }
    }
  }

  /**
   * Saves the setting that the Legal Info dialog has been accepted.
   */
  public static void dismissLegalInfo() {
    // The marker is encode(2), and isLegalInfoDismissed accepts only a decoded 2. Both must change
    // together.
    byte[] bytes = SettingEncoder.encode(2);
    Config.getInstance().getPreferences().putBytes("PHOTO_UPLOAD_LEGAL_INFO_DISMISS",
        bytes);
    // Saved at once so acceptance persists even if the wizard is left.
    Config.getInstance().getPreferences().save();
  }

  /**
   * Returns whether the Legal Info dialog has been accepted.
   */
  private static boolean isLegalInfoDismissed() {
    byte[] bytes = Config.getInstance().getPreferences().getBytes("PHOTO_UPLOAD_LEGAL_INFO_DISMISS");
    // A missing key counts as not accepted, so the dialog shows.
    return (bytes != null && 2 == SettingEncoder.decode(bytes));
  }

  final void openSupportLink() {
    Uri.Builder uriBuilder = new Uri.Builder();
    // The hl parameter carries the configured language.
    String linkUrl = uriBuilder
                         .scheme("http")
                         .authority("support.google.com")
                         .path("/gmm/bin/answer.py")
                         .fragment("")
                         .appendQueryParameter("hl", Config.getLanguage())
                         .appendQueryParameter("answer", "1650741")
                         .build()
                         .toString();
    controller.getBrowser().openUrl(linkUrl);
  }

  final void submitPhoto() {
    Logger.log(101, getLogSource(), "s");
    // The photo flag is sent as 1 when a photo was passed in, else 0.
    TaskDispatcher.getInstance().submit(new PhotoUploadRequest(place,
        hasPhoto ? 1 : 0,
        photoId,
        new ResultListener(this,
            place, callback,
            errorReporter)));
    // Set before updateButtons. With uploading true, OK becomes true && !true = false, and Cancel
    // is disabled too.
    uploading = true;
    updateButtons(true);
    // A progress message goes through the same reporter as errors.
    errorReporter.showError(Strings.get(896));
  }

  private String getPlaceLabel() {
    User user = UserSession.getCurrentUser();
    // With a user name, string 900 is formatted with it. Otherwise string 899 is used.
    String userName = user != null ? user.name : null;
    String placeLabel = userName != null
     ? StringFormat.format(Strings.get(900), new String[] { userName })
     : Strings.get(899);

    return placeLabel;
  }

  /**
   * Displays the Legal Info dialog.
   */
  private void showLegalInfoDialog() {
    String message = getPlaceLabel();
    String title = Strings.get(901);
    String okBtnLabel = Strings.get(861);
    String learnMoreBtnLabel = Strings.get(1071);

    // Cancelling logs and exits. OK persists acceptance and continues the upload flow.
    AlertDialog dialog = new AlertDialog.Builder(activity)
    .setMessage(message)
    .setTitle(title)
    .setPositiveButton(okBtnLabel, new LegalInfoAcceptListener(this))
    .setNeutralButton(learnMoreBtnLabel, new NoOpClickListener(this))
    .setOnCancelListener(new PhotoUploadCancelListener(this))
    .create();

    // The neutral button is rewired once shown, so Learn More opens the link instead of closing
    // the dialog.
    dialog.setOnShowListener(new DialogShowListener(this, dialog));
    dialog.show();
  }

  void updateButtons(boolean panoramaUnsupported) {
    // With an action bar menu, the menu is rebuilt. Otherwise OK is enabled only for true while
    // not uploading, so showPanoramaWarning's false always disables it.
    if (AppConfig.getInstance().useActionBarMenu()) {
      view.invalidateOptionsMenu();
    } else {
      final boolean okEnabled = panoramaUnsupported && !uploading;
      final boolean cancelEnabled = !uploading;
      ((Button) view.findViewById(R.id.photo_upload_ok)).setEnabled(okEnabled);
      ((Button) view.findViewById(R.id.photo_upload_cancel)).setEnabled(cancelEnabled);
    }
  }

  public void showErrorDialog() {
    String dismissLabel = Strings.get(861);
    String message = Strings.get(880);

    // Uses the photo view's context. It is kept in legalDialog so hideView can dismiss it.
    legalDialog = new AlertDialog.Builder(view.getContext())
        .setMessage(message)
        .setNeutralButton(dismissLabel, new DismissClickListener(this))
        .create();
    legalDialog.show();
  }

  protected boolean hasDataConnection2() {
    return ((MapsActivity) activity).hasDataConnection();
  }

  /**
   * The listener for state changes related to this wizard.
   */
  private final LoginListener stateListener =
      new PhotoUploadStateListener(this);

  final String getLogSource() {
    // The log source is "wp" when a photo was passed in, "w" otherwise.
    return hasPhoto ? "wp" : "w";
  }

}
