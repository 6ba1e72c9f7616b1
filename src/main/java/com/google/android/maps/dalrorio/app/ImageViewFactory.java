/*
 * Supplies the views a ViewSwitcher swaps between: each call makes a new ImageView in the
 * navigation image view's context that fills its FrameLayout parent, has a transparent background
 * and is center-cropped.
 */
package com.google.android.maps.dalrorio.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * A factory that creates image views.
 */
class ImageViewFactory implements ViewSwitcher.ViewFactory {

  final NavigationImageView imageView;

  ImageViewFactory(NavigationImageView ImageView) {
    this.imageView = ImageView;
  }

  @Override
  public View makeView() {
    // Make the ImageViews fill their parent.
    ImageView view = new ImageView(imageView.getContext());
    view.setLayoutParams(new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.FILL_PARENT,
        FrameLayout.LayoutParams.FILL_PARENT));
    // Color 0 is fully transparent.
    view.setBackgroundColor(0);
    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    return view;
  }
}
