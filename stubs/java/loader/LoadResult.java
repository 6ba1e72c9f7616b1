// Stands in for the loading library's result of a task.
package loader;

public class LoadResult {
}
