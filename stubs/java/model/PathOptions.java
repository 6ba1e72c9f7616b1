// Stand-in for the map renderer's path request options: the sources (features) a path request asks for.
package model;

import java.util.ArrayList;
import java.util.List;

public final class PathOptions {
  private final List<PathSource> sources = new ArrayList<PathSource>();

  public void add(PathSource source) {
    sources.add(source);
  }

  public List<PathSource> getSources() {
    return sources;
  }
}
