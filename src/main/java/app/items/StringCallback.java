/*
 * A callback that receives a single String result through onResult.
 */
package app.items;

public interface StringCallback {

  void onResult(String result);
}
