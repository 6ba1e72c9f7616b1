package com.google.googlenav.ui.wizard;

/** The image the user picked: its file. */
public class ImagePickResult {
  public final String path;

  public ImagePickResult(String path) {
    this.path = path;
  }
}
