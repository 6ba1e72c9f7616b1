package com.google.googlenav.ui.view.dialog;

import com.google.googlenav.friend.history.CivilDay;
import com.google.googlenav.friend.history.HistorySegmentBase;
import com.google.googlenav.friend.history.ListCallback;

/**
 * FriendHistory2 的托管接口。
 */
public interface HistoryDialogHost {

  /**
   * 持久化一个 HistorySegment。
   */
  public void persistSegment(HistorySegmentBase segment);

  /**
   * 加载要显示的项目列表。
   */
  public void loadList(ListCallback onLoad);

  /**
   * 加载图片的URL并调用回调函数。
   */
  public void loadImage(String url, ImageCallback onLoad);

  /**
   * 显示特定的历史记录段。
   */
  public void showFriendHistory(HistorySegmentBase segment);

  /**
   * 显示一个对话框让用户在给定范围内选择一个新日期，
   * 并以给定值作为已选值。
   */
  public void showDatePicker(CivilDay min, CivilDay max,
                             CivilDay selectedValue,
                             CompletionCallback onSet);

  /**
   * 当用户关闭主对话框时调用。
   */
  public void onDone();
}
