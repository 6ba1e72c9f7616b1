package com.google.googlenav.ui;

/** An image asked for by its address, with the kind of image it is (MapContext.DEFAULT_IMAGE_TYPE...). */
public class ImageRequest {
  private final String url;
  private final int type;

  public ImageRequest(String url, int type) {
    this.url = url;
    this.type = type;
  }

  public String getUrl() {
    return url;
  }

  public int getType() {
    return type;
  }
}
