// Stand-in for the renderer's road data: the road table of the engine's resource pack that the
// camera policies search for the roads ahead.
package table;

import routing.RouteSearcher;

public class AlternatesTable extends RouteSearcher {
  public AlternatesTable(Object resource) {
    super(resource);
  }
}
