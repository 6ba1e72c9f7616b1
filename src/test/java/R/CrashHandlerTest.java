/*
 * Starts the app through the MapsApp rule, takes the handler it left on the current thread and
 * calls it directly with a made-up crash. The process default handler is swapped for one that
 * records what reaches it, and Robolectric's log is captured into a buffer, so both the pass-on
 * and the log line can be checked. The finally block restores both for later tests.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import testing.MapsApp;

/** The app's start installs the crash handler: a crash is logged, then passed on. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
  @Rule public final MapsApp app = new MapsApp();

  @Test
  public void aCrashIsLoggedAndPassedOn() throws Exception {
    app.start(null);
    Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
    assertTrue(handler instanceof CrashHandler);
    List<Throwable> passedOn = new ArrayList<Throwable>();
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
    ByteArrayOutputStream log = new ByteArrayOutputStream();
    ShadowLog.stream = new PrintStream(log, true);
    try {
      RuntimeException crash = new RuntimeException("crash");
      handler.uncaughtException(Thread.currentThread(), crash);
      assertEquals(List.of(crash), passedOn);
      // The log line is expected to carry the crashing thread's name after the DA:CRASH: prefix.
      assertTrue(log.toString().contains("DA:CRASH:" + Thread.currentThread().getName()));
    } finally {
      ShadowLog.stream = null;
      Thread.setDefaultUncaughtExceptionHandler(previous);
    }
  }
}
