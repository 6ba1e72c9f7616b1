package com.google.googlenav.ui.view.dialog;

import android.graphics.drawable.BitmapDrawable;

/**
 * 加载图片完成时的回调接口。
 */
public interface ImageCallback {
  /**
   * 带有图片的回调函数。
   */
  public void onImageLoaded(BitmapDrawable image);
  /**
   * 加载图像时发生了错误。
   */
  public void onError();
}
