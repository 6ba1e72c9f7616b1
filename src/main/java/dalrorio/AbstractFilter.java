package dalrorio;

import android.location.Location;

/**
 * Base of the location filters: a named stage of the filter chain that hands each fix it lets
 * through, and each orientation fix, on to the next stage.
 */
public abstract class AbstractFilter implements FilterListener {
  private final String name;
  protected final FilterListener listener;

  protected AbstractFilter(String name, FilterListener listener) {
    this.name = name;
    this.listener = listener;
  }

  public String getName() {
    return name;
  }

  @Override
  public void onLocationChanged(Location location) {
    listener.onLocationChanged(location);
  }

  @Override
  public void onFix(FilteredFix fix) {
    listener.onFix(fix);
  }
}
