// Stand-in for the support library's accessibility helpers on views: whether a view holds the
// accessibility focus (the cursor of a screen reader).
package accessibility;

import android.view.View;

public class AccessibilityUtil {
  private AccessibilityUtil() {
  }

  public static boolean isAccessibilityFocused(View view) {
    return view.isAccessibilityFocused();
  }
}
