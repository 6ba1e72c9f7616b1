package com.google.googlenav.ui;

import java.util.List;

/** Where list rows get their pictures: the one held now, and a queue that loads the asked-for ones. */
public interface ImageLoader {

  /** The image held for the request now (an image.ContactPhotoSource; the default image until loaded). */
  Object getImage(ImageRequest request);

  Queue getQueue();

  /** Loads images; the callback's refresh runs once they have arrived. */
  interface Queue {
    void enqueue(List requests, callback.Callback callback);
  }
}
