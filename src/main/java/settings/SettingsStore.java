package settings;

/** The navigation part's saved settings under the name its service uses (see R.Prefs). */
public class SettingsStore extends R.Prefs {
  private SettingsStore() {
  }
}
