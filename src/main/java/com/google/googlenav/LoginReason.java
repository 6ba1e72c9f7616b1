package com.google.googlenav;

/** Why a part of the app asks the user to sign in. */
public enum LoginReason {
  UPLOAD_PHOTO
}
