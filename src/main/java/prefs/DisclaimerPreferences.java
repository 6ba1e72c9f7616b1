package prefs;

/** The navigation part's saved settings under the name its screens use (see R.Prefs). */
public class DisclaimerPreferences extends R.Prefs {
  private DisclaimerPreferences() {
  }
}
