/*
 * Maps mode codes 0, 2 and 3 to names, any other code to an empty string, and reads the bicycling
 * flag.
 */
package directions;

public final class TravelModes {
	  
  public static String getModeName(int mode) {
    String modeName = "";
    switch (mode) {
      case 0: modeName = "Driving"; break;
      case 2: modeName = "Walking"; break;
      case 3: modeName = "Bicycling"; break;
    }
    return modeName;
  }

  public static boolean isFeatureEnabled() {
    return com.google.googlenav.AppConfig.isBicyclingEnabled();
  }
}
