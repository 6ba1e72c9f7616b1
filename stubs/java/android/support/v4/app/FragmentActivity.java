// Stand-in for the support library's FragmentActivity: an Activity whose fragments are the
// framework's own, reached through the support-style FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
  private FragmentManager supportFragmentManager;

  /** The fragment manager of this activity, wrapping the framework's one. */
  public FragmentManager getSupportFragmentManager() {
    if (supportFragmentManager == null) {
      supportFragmentManager = new FragmentManager(getFragmentManager());
    }
    return supportFragmentManager;
  }
}
