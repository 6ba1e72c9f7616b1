package overlay;

import com.google.googlenav.ui.wizard.CheckinSession;

/** The map shown from within a wizard run (ActivityHost.showOverlay), for that run's session. */
public class MapOverlay {
  private final CheckinSession session;

  public MapOverlay(CheckinSession session) {
    this.session = session;
  }

  public CheckinSession getSession() {
    return session;
  }
}
