/*
 * Single callback contract that hands an OfflineDataRequest to its implementer.
 */
package app.offline;

public interface OfflineDataListener {
  public void onOfflineDataUpdate(OfflineDataRequest request);
}
