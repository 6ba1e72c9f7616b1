/*
 * Exercises the strings request and the dispatcher's error path against the MapsApp rule's server.
 * StringsLoader subclasses PendingState, registers with the shared TaskDispatcher, and on failure
 * records the code in the test's list and cancels, so tests can assert on failures after load
 * returns. Stopping app.server partway through a test checks what still works without the network.
 */
package com.google.googlenav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.Config;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testing.MapsApp;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
  @Rule public final MapsApp app = new MapsApp();
  private final List<Integer> failures = new ArrayList<>();

  /** The start-up's strings loader, as the app subclasses it: a failure ends the wait. */
  private class StringsLoader extends PendingState {
    StringsLoader(String key) {
      super(key, "strings");
      // Registering with the singleton dispatcher is what lets dispatcher errors reach this
      // loader.
      AsyncTasks.TaskDispatcher.getInstance().addListener(this);
    }

    @Override
    protected void onFailed(int errCode) {
      failures.add(errCode);
      // cancel ends the pending wait so load returns, null in the refused case, instead of waiting
      // on.
      cancel();
    }
  }

  @Before
  public void startServer() throws Exception {
    // Config has to exist before any request runs. getOrCreateInstance builds it from the
    // application.
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
  }

  @Test
  public void stringsBlockComesFromTheServerAndThenFromStorage() {
    StringsLoader loader = new StringsLoader("roundtrip");
    String[] strings = loader.load(false);
    assertEquals("[1564]", strings[1564]);
    assertFalse(loader.isStale());

    // With the server stopped, a second loader under the same key must return an equal array, so
    // the first load stored it under "roundtrip".
    app.server.stop();
    assertArrayEquals(strings, new StringsLoader("roundtrip").load(false));
    // setStartupData installs the loaded array as the table Strings.get reads from.
    Config.getInstance().setStartupData(strings);
    assertEquals("[882]", Strings.get(882));
    assertTrue(failures.isEmpty());
  }

  @Test
  public void refusedConnectionFailsTheLoadAfterItsRetries() {
    app.server.stop();
    // load(true) gives null once its retries against the refused connection are used up.
    assertNull(new StringsLoader("refused").load(true));
    assertTrue(failures.contains(AsyncTasks.ERROR_NETWORK));
    assertTrue(AsyncTasks.TaskDispatcher.getInstance().isOffline());
  }

  @Test
  public void serverErrorStatusReachesTheRequestAndTheListeners() {
    List<Integer> errors = new ArrayList<>();
    AsyncTasks.ResponseListener listener = new AsyncTasks.ResponseListener() {
      @Override public void onError(int errorCode, boolean selfRecoverable, String errorText) {
        errors.add(errorCode);
      }
    };
    AsyncTasks.TaskDispatcher.getInstance().addListener(listener);
    AsyncTasks.BaseRequest unknown = new AsyncTasks.BaseRequest() {
      @Override public int getRequestType() {
        // Request type 9999 makes the server answer with an error status. fetch returns null and
        // each registered listener is handed 400.
        return 9999;
      }
    };
    assertNull(unknown.fetch());
    // The listener is removed before asserting, so the shared dispatcher does not keep a listener
    // holding this test's list.
    AsyncTasks.TaskDispatcher.getInstance().removeListener(listener);
    assertEquals(List.of(400), errors);
  }
}
