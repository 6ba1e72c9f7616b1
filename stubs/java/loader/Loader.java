// Stands in for the loading library's loader: runs one task (the library drives it).
package loader;

public interface Loader {
}
