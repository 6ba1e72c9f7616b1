package com.google.googlenav;

import android.graphics.BitmapFactory;

import image.ContactPhotoSource;

/** A photo picked for upload: its JPEG bytes, scaled for sending, and the file it came from. */
public class PhotoPayload implements ItemEntry {
  private final byte[] data;
  private final String path;

  public PhotoPayload(byte[] data, String path) {
    this.data = data;
    this.path = path;
  }

  public byte[] getData() {
    return data;
  }

  public String getPath() {
    return path;
  }

  @Override
  public Object getPhoto() {
    return new ContactPhotoSource(BitmapFactory.decodeByteArray(data, 0, data.length));
  }
}
