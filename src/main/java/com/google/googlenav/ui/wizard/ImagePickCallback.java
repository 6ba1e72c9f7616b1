package com.google.googlenav.ui.wizard;

/** Told which image the user picked through ActivityHost.pickImage, or that the pick was cancelled. */
public interface ImagePickCallback {
  void onImagePicked(ImagePickResult result);

  /** The picker has closed: after the picked image, or with none when the pick was cancelled. */
  void onImagePickCancelled();
}
