/*
 * Runs the photo upload wizard end to end under Robolectric with native graphics, so real JPEGs
 * are written and decoded. photo builds the images, with GPS tags when asked. They reach the app
 * either as a shared panorama intent through start, or from the gallery after the contribute
 * options and a legal note. Each test notes the size of PhotoUploadHandler.taken first and
 * compares only the entries added after, each an "account|title|widthxheight" string. Other cases
 * cover signing in during the upload, the cancel button, the add-account request, and the refusal
 * of an image without a location.
 */
package com.google.googlenav.ui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.google.android.apps.maps.R;
import com.google.android.maps.MapsActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import login.AccountLoginHelper;
import login.LoginHelper;
import mapserver.PhotoUploadHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import testing.MapsApp;

/** A panorama shared from another app goes through the photo upload wizard to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploadTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aSharedPanoramaIsScaledToItsLongestSideAndUploaded() throws Exception {
    File photo = photo(2048, 1024, true);
    // taken keeps entries across tests, so only those after this count belong to this test.
    int before = PhotoUploadHandler.taken().size();
    MapsActivity activity = start(share(photo, "application/vnd.google.panorama360+jpg"), true);
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    Dialog view = ShadowDialog.getLatestDialog();
    assertTrue(view instanceof StepView && view.isShowing());

    // The menu item labelled [904] starts the upload; the wizard closes when done, so the test
    // waits for no current step.
    MapsApp.pressMenuItem(view.getWindow(), "[904]");
    MapsApp.settle(() -> host.getCurrentStep() == null);

    List<String> taken = PhotoUploadHandler.taken();
    // A 2048x1024 panorama arrives as 1024x512: the longest side is brought to 1024 and the 2:1
    // ratio kept.
    assertEquals(List.of("user@example.com|[884]|1024x512"), taken.subList(before, taken.size()));
    assertNull(host.getCurrentStep());
  }

  /** The contribute options' photo row: the legal note, the gallery, then the upload screen. */
  @Test
  public void aPhotoPickedFromTheGalleryIsShownAndSent() throws Exception {
    File photo = photo(800, 600, false);
    int before = PhotoUploadHandler.taken().size();
    // A place link asking to open ratings; the contribute options for that place are awaited
    // below, after signing in.
    MapsActivity activity = app.start("http://maps.google.com/maps/place?cid=p1&action=openratings");
    signIn();
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() instanceof app.contribute.ContributeDialog);
    ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.contribute_list_view);
    // Only the row whose text is [731] is tapped.
    for (int i = 0; i < options.getChildCount(); i++) {
      View row = options.getChildAt(i);
      if ("[731]".equals(((TextView) row.findViewById(R.id.row_text)).getText().toString())) {
        MapsApp.tap(row);
      }
    }
    // Tapping the row shows a legal note first; its OK leads on to the gallery request.
    AlertDialog legal = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("[901]", shadowOf(legal).getTitle().toString());
    MapsApp.tap(legal.getButton(Dialog.BUTTON_POSITIVE));

    Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
    // The gallery's answer is delivered as a RESULT_OK intent carrying the photo file's URI.
    shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
        new Intent().setData(Uri.fromFile(photo)));
    Dialog view = ShadowDialog.getLatestDialog();
    assertTrue(view instanceof StepView && view.isShowing());
    // The place's name fills the title field and is sent with the 800x600 size unchanged.
    assertEquals("Corner Cafe", ((TextView) view.findViewById(
        R.id.photo_submission_prompt_user_text_title)).getText().toString());
    MapsApp.tap(view.findViewById(R.id.photo_upload_ok));
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    MapsApp.settle(() -> host.getCurrentStep() == null);

    List<String> taken = PhotoUploadHandler.taken();
    assertEquals(List.of("user@example.com|Corner Cafe|800x600"),
        taken.subList(before, taken.size()));
  }

  /** Signed out with an account on the device: the upload signs in and goes on with the photo. */
  @Test
  public void signingInDuringTheUploadKeepsThePhoto() throws Exception {
    File photo = photo(800, 400, true);
    int before = PhotoUploadHandler.taken().size();
    Account account = new Account("user@example.com", "com.google");
    // The account is on the device, but the app is not signed in, so the upload has to sign in
    // with it before sending.
    AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
    shadowOf(accounts).addAccount(account);
    accounts.setAuthToken(account, "local", "auth");
    MapsActivity activity = start(share(photo, "application/vnd.google.panorama360+jpg"), false);
    // The step view is awaited rather than read at once, since it may show only after further
    // work.
    MapsApp.settle(() -> ShadowDialog.getLatestDialog() instanceof StepView);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    MapsApp.pressMenuItem(ShadowDialog.getLatestDialog().getWindow(), "[904]");
    ActivityHost host = activity.getState().getUiController().getActivityHost();
    MapsApp.settle(() -> host.getCurrentStep() == null);
    List<String> taken = PhotoUploadHandler.taken();
    // The upload still carries the 800x400 photo after the sign-in.
    assertEquals(List.of("user@example.com|[884]|800x400"), taken.subList(before, taken.size()));
  }

  @Test
  public void thePhotoScreensCancelButtonLeavesWithoutUploading() throws Exception {
    int before = PhotoUploadHandler.taken().size();
    MapsActivity activity = start(share(photo(800, 400, true),
        "application/vnd.google.panorama360+jpg"), true);
    Dialog view = ShadowDialog.getLatestDialog();
    assertTrue(view instanceof StepView && view.isShowing());
    // Cancel hides the dialog at once, clears the step and records no upload.
    MapsApp.tap(view.findViewById(R.id.photo_upload_cancel));
    assertFalse(view.isShowing());
    assertNull(activity.getState().getUiController().getActivityHost().getCurrentStep());
    assertEquals(before, PhotoUploadHandler.taken().size());
  }

  @Test
  public void withoutASignedInAccountTheUploadAsksForOneAndLeaves() throws Exception {
    File photo = photo(800, 400, true);
    int before = PhotoUploadHandler.taken().size();
    MapsActivity activity = start(share(photo, "application/vnd.google.panorama360+jpg"), false);

    // With no signed-in account and none on the device, the app asks the system to add one and
    // shows no wizard step.
    Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(android.provider.Settings.ACTION_ADD_ACCOUNT, asked.getAction());
    assertNull(activity.getState().getUiController().getActivityHost().getCurrentStep());
    assertEquals(before, PhotoUploadHandler.taken().size());
  }

  @Test
  public void anImageWithoutItsPlaceIsRefusedWithTheWizardsMessage() throws Exception {
    // Not located, so the file has no GPS tags and the app shows message [881] instead of the
    // upload screen.
    File photo = photo(600, 300, false);
    start(share(photo, "application/vnd.google.panorama360+jpg"), false);
    TextView message = ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.message);
    assertEquals("[881]", message.getText().toString());
  }

  private static Intent share(File photo, String type) {
    // ACTION_SEND with the given MIME type and the file's URI in EXTRA_STREAM, as a sharing app
    // would send it.
    return new Intent(Intent.ACTION_SEND).setType(type)
        .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
  }

  /** Starts the app, signed in or not, and shares the image with it as another app would. */
  private MapsActivity start(Intent intent, boolean signedIn) throws Exception {
    // The controller is kept so newIntent can deliver the share to the running activity after it
    // has loaded and, if asked, signed in.
    ActivityController<MapsActivity> controller =
        Robolectric.buildActivity(MapsActivity.class).setup();
    MapsActivity activity = controller.get();
    // The share is delivered only once the state has loaded; signing in first lets the upload find
    // the account already set.
    MapsApp.settle(() -> activity.getState().isLoaded());
    if (signedIn) {
      signIn();
    }
    controller.newIntent(intent);
    MapsApp.settle(() -> true);
    return activity;
  }

  private static void signIn() {
    // Signs in by setting the account name and storing tokens on the helper directly, with no
    // account manager involved.
    AccountLoginHelper login = (AccountLoginHelper) LoginHelper.getInstance();
    login.setAccountName("user@example.com");
    login.storeTokens("auth", "sid", "lsid", false);
  }

  /** A JPEG of the given size, with the place it was taken at when located. */
  private static File photo(int width, int height, boolean located) throws Exception {
    // Every call writes the same cache file, pano.jpg, replacing the previous one.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pano.jpg");
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // One flat colour is enough for a decodable JPEG of the given size.
    bitmap.eraseColor(0xff336699);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Quality 90; the stream is closed before EXIF is edited in the file.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    if (located) {
      ExifInterface exif = new ExifInterface(file.getPath());
      // GPS values as EXIF rationals: 40 degrees north and 75 degrees west, with zero minutes and
      // seconds.
      exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, "40/1,0/1,0/1");
      exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, "N");
      exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, "75/1,0/1,0/1");
      exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, "W");
      // Writes the tags back into the file so the app can read the location.
      exif.saveAttributes();
    }
    return file;
  }
}
