package com.google.googlenav.ui.view.dialog;

import java.util.List;

/**
 * 加载要显示在列表中的项目时的回调接口。
 */
public interface ListCallback {
  /**
   * 通过提供的项目调用的回调函数。
   */
  public void onItemsLoaded(List items);
  /**
   * 当没有项目要加载时调用。
   */
  public void onEmpty();
}
