// Stands in for the loading library's callback: told the result of a task.
package loader;

public abstract class LoadCallback {
  public abstract void onResult(LoadResult data);
}
