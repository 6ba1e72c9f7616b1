// Stand-in for the support library's accessibility node info (the compat wrapper of a platform
// AccessibilityNodeInfo): the node of one virtual item that a touch-exploration helper describes.
package accessibility;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfo {
  private final AccessibilityNodeInfo info;

  public NodeInfo(AccessibilityNodeInfo info) {
    this.info = info;
  }

  /** The platform node this wraps. */
  public AccessibilityNodeInfo getInfo() {
    return info;
  }

  public void setContentDescription(CharSequence description) {
    info.setContentDescription(description);
  }

  public void setFocusable(boolean focusable) {
    info.setFocusable(focusable);
  }

  public void setVisibleToUser(boolean visible) {
    info.setVisibleToUser(visible);
  }

  public void addAction(int action) {
    info.addAction(action);
  }

  public void setBoundsInParent(Rect bounds) {
    info.setBoundsInParent(bounds);
  }

  public void getBoundsInParent(Rect out) {
    info.getBoundsInParent(out);
  }
}
