package dalrorio;

import android.location.LocationListener;

/**
 * Interface for components that receive LocationListener events
 * and produce corresponding filtered orientation data.
 */
public interface FilterListener extends LocationListener {
  
  /**
   * Notifies the listener of a new fix with filtered
   * orientation data.
   * 
   * @param fix The latest filtered location event
   */
  void onFix(FilteredFix fix);
  
}
