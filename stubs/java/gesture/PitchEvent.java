// Stand-in for the map renderer: a two-finger vertical drag step that tilts the map (degrees).
package gesture;

public final class PitchEvent {
  private final float delta;

  PitchEvent(float delta) {
    this.delta = delta;
  }

  public float getDelta() {
    return delta;
  }
}
