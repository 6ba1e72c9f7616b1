package com.google.googlenav.ui.view.dialog;

/**
 * 任务完成时的回调接口。
 */
public interface CompletionCallback {
  /**
   * 调用完成回调函数。
   */
  public void onComplete();
}
