package debug;

/** Marks a point of the app's work in the platform's trace (seen when tracing is enabled). */
public final class Tracer {
  private Tracer() {
  }

  public static void mark(String label) {
    android.os.Trace.beginSection(label);
    android.os.Trace.endSection();
  }
}
