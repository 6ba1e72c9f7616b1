/*
 * Shows a friend's photo in the profile dialog's avatar view by reading the loaded image for its
 * request back from the dialog's loader.
 */
package com.google.googlenav.ui.view.dialog;

import android.widget.ImageView;

import com.google.googlenav.ui.ImageRequest;

import image.ContactPhotoSource;

/** 个人头像图片回调 */
class ProfileImageCallback implements imageloader.Callback {
  final FriendProfileDialog dialog;
  final ImageView imageView;
  final ImageRequest request;

  ProfileImageCallback(FriendProfileDialog dialog, ImageView imageView, ImageRequest request) {
    this.dialog = dialog;
    this.imageView = imageView;
    this.request = request;
  }

  @Override
  public void onImageReady() {
    // FriendProfileDialog calls this directly when the loader already holds the request; otherwise
    // the loader calls it. The cast expects a ContactPhotoSource entry.
    ContactPhotoSource photo = (ContactPhotoSource) dialog.imageLoader.get(request);
    imageView.setImageBitmap(photo.getBitmap());
    imageView.invalidate();
  }
}
