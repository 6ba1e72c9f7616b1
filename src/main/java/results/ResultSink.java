package results;

import com.google.googlenav.DataResult;

/** Takes a loaded result and whether loading it succeeded. */
public interface ResultSink {
  void accept(boolean success, DataResult result);
}
