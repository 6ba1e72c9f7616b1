// Stands in for the loading library (data and images loaded for a screen): the factory the app
// gives it, which makes the loader that runs a task and reports to a callback.
package loader;

public interface LoaderFactory {
  Loader createLoader(LoadTask task, LoadCallback callback);
}
