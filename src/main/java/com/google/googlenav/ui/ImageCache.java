package com.google.googlenav.ui;

import image.ContactPhotoSource;
import imageloader.BatchSender;

/**
 * The images a card row shows, by ImageRequest: its requester (the sender) loads and keeps them; get
 * gives the kept image, or an empty one (no bitmap) while it has not arrived.
 */
public class ImageCache {
  private final BatchSender sender;

  /**
   * config: the shared cache settings (MapContext.getCacheConfig()); the sender keeps every image it
   * loads, so none is read.
   */
  public ImageCache(BatchSender sender, MapContext config) {
    this.sender = sender;
  }

  public BatchSender getRequester() {
    return sender;
  }

  public Object get(ImageRequest key) {
    Object image = sender.get(key);
    return image != null ? image : new ContactPhotoSource(null);
  }
}
