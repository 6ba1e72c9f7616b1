// Stand-in for the renderer: the locale's map rendering restrictions (whether vector drawing is
// restricted, and the regional entries that limit it). The plain renderer has none.
package locale;

import java.util.Collections;
import java.util.List;

public class LocaleConfig {
  private static final LocaleConfig INSTANCE = new LocaleConfig();

  public static LocaleConfig getInstance() {
    return INSTANCE;
  }

  public boolean isRestricted() {
    return false;
  }

  public List getEntries() {
    return Collections.EMPTY_LIST;
  }
}
