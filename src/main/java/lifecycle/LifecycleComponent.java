package lifecycle;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A part of the app that lives as long as the app's process: each keeps its single instance, which
 * registers itself here when its class loads; the app's start creates them all with the
 * application context.
 */
public abstract class LifecycleComponent {
  /** The app's components, loaded by name at the start. */
  private static final String[] COMPONENTS = {"offline.tiles.TileCacheIndexer"};

  private static final List<LifecycleComponent> registered =
      new CopyOnWriteArrayList<LifecycleComponent>();

  /** The application context, set when the component is created. */
  protected Context appContext;

  protected LifecycleComponent() {
    registered.add(this);
  }

  protected abstract void onCreate(Context context);

  protected abstract void onDestroy();

  /** Creates the component for the application (once per application). */
  public final synchronized void create(Context context) {
    Context app = context.getApplicationContext();
    if (appContext != app) {
      appContext = app;
      onCreate(context);
    }
  }

  public final synchronized boolean isRunning() {
    return appContext != null && !paused;
  }

  private boolean paused;

  /** The app went to the background: the component pauses until resume. */
  public final synchronized void pause() {
    paused = true;
  }

  /** Pauses the component (the dispatcher's name for pause). */
  public final void deactivate() {
    pause();
  }

  public final synchronized void resume() {
    paused = false;
  }

  /** Saves what the component holds; by default it holds nothing to save. */
  public void save() {
  }

  /** Ends the component; it can be created again. */
  public final synchronized void destroy() {
    if (appContext != null) {
      onDestroy();
      appContext = null;
    }
  }

  /** Creates the app's components. */
  public static void createAll(Context context) {
    for (String name : COMPONENTS) {
      try {
        Class.forName(name, true, LifecycleComponent.class.getClassLoader());
      } catch (ClassNotFoundException e) {
        // A component that is not in this build is not started.
      }
    }
    for (LifecycleComponent component : registered) {
      component.create(context);
    }
  }

  /** The created components of the given kind (for example the tile cache's listeners). */
  public static <T> List<T> getRunning(Class<T> kind) {
    List<T> result = new ArrayList<T>();
    for (LifecycleComponent component : registered) {
      if (kind.isInstance(component) && component.isRunning()) {
        result.add(kind.cast(component));
      }
    }
    return result;
  }
}
