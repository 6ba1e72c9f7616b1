package R;

import android.content.Context;

import com.google.android.maps.dalrorio.vector.ZoomTables;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.Profiler;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

import com.google.googlenav.AsyncTasks.TaskDispatcher;
import util.AppUtils;

/**
 * Loads and holds the navigation parameters and zoom tables. Cached copies
 * are read from local files, and new ones are requested in the background.
 */
public final class ParameterManager {

  // Thread status variables.
  private static boolean loading = false;
  /**
   * Other classes may set this. They must call notifyAll on ParameterManager.class so waiters
   * re-check it.
   */
  static volatile boolean loaded = false;
  private static volatile boolean fromCache = false;

  // The current parameter instance.
  static volatile NavigationParameters current = new NavigationParameters(new ProtoBuf(
      ClientParameters.NAVIGATION_PARAMETERS));

  // The current vector data that is shared by multiple components, once loaded.
  static volatile ZoomTables vectorData;

  // The failure status.
  static volatile boolean failed = false;

  // Prevent this class from unnecessary instantiation.
  private ParameterManager() {
  }

  /**
   * The singleton accessor on the current parameters.
   */
  public static synchronized NavigationParameters getParameters() {
    // synchronized, so callers wait while initializeInternal holds the class lock.
    return current;
  }

  /**
   * The call to block while the parameters are loaded. Returning
   * <code>null</code> means that the parameter cannot be loaded.
   */
  public synchronized static NavigationParameters waitForParameters() {
    // wait() releases the class lock so loading can proceed. Interrupts are swallowed and the wait
    // resumes.
    while (!loaded && !failed) {
      try {
        ParameterManager.class.wait();
      } catch (InterruptedException e) {
      }
    }
    // On failure this returns null, even though current holds cached or default values.
    return loaded ? current : null;
  }

  /**
   * Returns <code>true</code> if the parameters have been loaded or were
   * read from the cache.
   */
  public static boolean isLoaded() {
    // True as soon as cached parameters were read, before any network response.
    return loaded || fromCache;
  }

  /**
   * Blocks for the vector data to be loaded, and then returns the data.  Note
   * that this may return null in the failure case, so callers of this method
   * need to check the return value.
   * 
   */
  public static synchronized ZoomTables waitForVectorData() {
    // Cached zoom tables alone end the wait. Failure without them returns null.
    while (vectorData == null && !failed) {
      try {
        ParameterManager.class.wait();
      } catch (InterruptedException e) {
      }
    }
    return vectorData;
  }

  /**
   * Returns <code>true</code> if the vector data has been loaded.
   */
  public static boolean hasVectorData() {
    return vectorData != null;
  }

  /**
   * Reset the current status of the manager.
   */
  public static void reset() {
    // vectorData and current are kept. Clearing loading lets the next loadAsync start a new
    // thread.
    loaded = false;
    loading = false;
    fromCache = false;
    failed = false;
  }

  /**
   * Starts a thread that tries to load the {@link ParameterManager}, unless
   * loading has already been started.
   * 
   * @param context Android context
   * @param p network dispatcher used to request new parameters
   * @param callback Callback to run if loading fails.
   * @param useNavZoom Whether to use navigation zoom tables or not.
   */
  public static void loadAsync(Context context,
                        TaskDispatcher p,
                        Runnable callback,
                        boolean useNavZoom) {
    // Only load the current parameters once.
    if (loading) {
      // After the first call only reset() lets another load thread start.
      return;
    }
    loading = true;

    // Start a new thread.
    Thread paramLoadThread = new ParameterLoadThread("ParameterManagerLoad",
            context,
            p,
            callback,
            useNavZoom);
    paramLoadThread.start();
  }

  /**
   * Reads the cached parameters and zoom tables, then requests new ones.
   */
  static synchronized void initializeInternal(Context context,
                       TaskDispatcher p,
                       Runnable callback,
                       String parameterFileName,
                       String vectorDataFileName) {
    Long vectorDataTimeStamp = null;
    Profiler.start("ParameterManager.initializeInternal");

    // Get the cached parameters, and initialze the manager.
    ProtoBuf cachedParamsProto = AppUtils.readProtoFile(context,
        parameterFileName,
        ClientParameters.PARAMETERS_FILE
    );
    ProtoBuf cachedParameters;
    // Field 3 holds the navigation parameters. Without it, defaults from an empty message are used
    // and fromCache stays false.
    if (cachedParamsProto != null
        && cachedParamsProto.has(3)) {
      cachedParameters = cachedParamsProto.getProtoBuf(3);
      fromCache = true;
    } else {
      cachedParamsProto = new ProtoBuf(ClientParameters.PARAMETERS_FILE);
      cachedParameters = new ProtoBuf(ClientParameters.NAVIGATION_PARAMETERS);
    }
    // Replaced on every run. Field 2 of the file supplies the timestamp sent with the new request,
    // and it stays null when nothing was cached.
    current = new NavigationParameters(cachedParameters);

    // Get the last time the parameter was cached.
    Long paramTimeStamp = cachedParamsProto.has(2) ?
        Long.valueOf(cachedParamsProto.getLong(2)) : null;

    // Get the cached zoom tables, and initialze the vector data.
    ProtoBuf cachedZoomProto = AppUtils.readProtoFile(context,
        vectorDataFileName,
        ClientParameters.PARAMETERS_FILE
    );
    // Zoom tables use the same PARAMETERS_FILE layout, with the tables in field 7.
    if (cachedZoomProto != null
        && cachedZoomProto.has(7)) {
      vectorData = ZoomTables.fromProto(
          cachedZoomProto.getProtoBuf(7));
      // Set the time stamp for a subsequent ZoomTables request.
      if (cachedZoomProto.has(2)) {
        vectorDataTimeStamp = cachedZoomProto.getLong(2);
      }
      // Waiters wake only after this synchronized method releases the class lock.
      ParameterManager.class.notifyAll();
    }

    // Now try for a new parameter list in the background.
    if (p != null) {
      // Fail fast.
      if (vectorData == null && p.isOffline()) {
        // Offline with no cached zoom tables fails at once instead of waiting. The callback runs
        // before failed is set, and the request is still submitted below.
        if (callback != null) {
          callback.run();
        }
        failed = true;
        ParameterManager.class.notifyAll();
      }

      // The listener is added before submitting so the response cannot be missed.
      p.addListener(new ParametersLoadListener(p, callback));
      p.submitRequest(new ParametersRequest(context,
          paramTimeStamp, parameterFileName, vectorDataTimeStamp, vectorDataFileName));
    }

    Profiler.stop("ParameterManager.initializeInternal");
  }

}
