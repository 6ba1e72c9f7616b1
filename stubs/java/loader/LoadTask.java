// Stands in for the loading library's task: something to load, finished once its result is in.
package loader;

public class LoadTask {
  private boolean finished;

  public void finish() {
    finished = true;
  }

  public boolean isFinished() {
    return finished;
  }
}
