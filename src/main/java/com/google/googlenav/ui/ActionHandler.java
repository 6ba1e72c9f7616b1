/*
 * Gives dialog rows their images through images.ImageLoader. getImage returns a ContactPhotoSource
 * when the loaded result has a bitmap, and otherwise the default image for the request's type.
 * enqueue starts one load per request.
 */
package com.google.googlenav.ui;

import image.ContactPhotoSource;
import images.ImageResult;
import images.RouteImageListener;

import java.util.List;

/** The image loader of a dialog's rows: images by address through images.ImageLoader. */
public class ActionHandler implements ImageLoader, ImageLoader.Queue {
  private final UiController controller;

  public ActionHandler(UiController controller) {
    this.controller = controller;
  }

  @Override
  public Object getImage(ImageRequest request) {
    // A null listener asks only for the result held now, without a callback.
    ImageResult result = images.ImageLoader.getInstance().load(request.getUrl(), null);
    if (result.isLoaded() && result.getBitmap() != null) {
      return new ContactPhotoSource(result.getBitmap());
    }
    return MapContext.getInstance().getDefaultImage(true, request.getType());
  }

  @Override
  public Queue getQueue() {
    return this;
  }

  @Override
  public void enqueue(List requests, final callback.Callback callback) {
    for (Object request : requests) {
      images.ImageLoader.getInstance().load(((ImageRequest) request).getUrl(),
          new RouteImageListener() {
            @Override
            public void onImageLoaded(ImageResult result) {
              // Runs once per loaded image, so a batch of requests may refresh several times.
              callback.refresh();
            }
          });
    }
  }
}
