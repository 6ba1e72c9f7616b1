/*
 * Receives the result of the image picker started by the photo upload wizard. A picked image is
 * scaled to the wizard's maximum dimension and becomes the only payload of the place's upload. A
 * cancelled pick either exits the wizard or shows the photo view if a photo was already added.
 */
package com.google.googlenav.ui.wizard;

import java.io.IOException;

import text.StringFormat;
import com.google.googlenav.PhotoPayload;
import com.google.googlenav.Strings;
import eventlog.ImageScaler;
import eventlog.Logger;

class PhotoUploadCallback implements ImagePickCallback {
  final PhotoUploadWizard owner;

  PhotoUploadCallback(PhotoUploadWizard owner) {
    this.owner = owner;
  }

  public void onImagePicked(ImagePickResult result) {
    // Results that arrive after the wizard has closed are ignored.
    if (owner.isActive()) {
      owner.place.getPhotoUpload().reset();
      try {
        owner.place.getPhotoUpload().add(
            new PhotoPayload(ImageScaler.scale(result.path,
                PhotoUploadWizard.maxPhotoDimension, false), result.path));
        owner.uploaded = true;
      } catch (IOException e) {
        // A failed scale is logged and reported with the place's name, and uploaded is not set.
        Logger.log(101, owner.getLogSource(), "fp");
        owner.errorReporter.showError(StringFormat.format(
            Strings.get(897), new String[] { owner.place.getDisplayName() }));
      } catch (NullPointerException e) {
        Logger.log(101, owner.getLogSource(), "fp");
        owner.errorReporter.showError(StringFormat.format(
            Strings.get(897), new String[] { owner.place.getDisplayName() }));
      }
    }
  }

  public void onImagePickCancelled() {
    if (owner.isActive()) {
      // Cancelling before any photo was added ends the wizard; after one was added, the photo view
      // is shown only if the upload is complete.
      if (!owner.uploaded) {
        Logger.log(101, owner.getLogSource(), "cp");
        owner.exit();
      } else if (owner.place.getPhotoUpload().isComplete()) {
        owner.showPhotoView();
      }
    }
  }
}
