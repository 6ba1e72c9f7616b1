package display;

/** Something whose display is drawn again on request (from any thread). */
public interface Invalidatable {
  void invalidate();
}
