// Stand-in for the support library's FragmentManager, under the names the code calls; it works on
// the framework's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
  private final android.app.FragmentManager manager;

  FragmentManager(android.app.FragmentManager manager) {
    this.manager = manager;
  }

  /** Starts a transaction (beginTransaction). */
  public FragmentTransaction a() {
    return new FragmentTransaction(manager.beginTransaction());
  }

  /** Pops the top entry of the back stack once the main thread gets to it (popBackStack). */
  public void b() {
    manager.popBackStack();
  }
}
