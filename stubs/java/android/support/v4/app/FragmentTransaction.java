// Stand-in for the support library's FragmentTransaction, under the names the code calls; it works
// on the framework's android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentTransaction {
  private final android.app.FragmentTransaction transaction;

  FragmentTransaction(android.app.FragmentTransaction transaction) {
    this.transaction = transaction;
  }

  /** Removes the fragment and its view (remove). */
  public FragmentTransaction a(Fragment fragment) {
    transaction.remove(fragment);
    return this;
  }

  /** Schedules the transaction; returns its back stack id, or -1 (commit). */
  public int b() {
    return transaction.commit();
  }
}
