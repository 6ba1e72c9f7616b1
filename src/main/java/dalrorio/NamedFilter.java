package dalrorio;

import directions.RoadGraph;

/**
 * Filter that provides a name and a RoadGraph setter.
 */
public interface NamedFilter extends FilterListener {

  /**
   * Returns a identifying name for this filter.
   */
  String getName();

  /**
   * Sets the snapping radius.
   */
  void setSnapRadius(int fuzz);

  /**
   * Specifies the graph to use for snapping.
   */
  void setRoadGraph(RoadGraph roadGraph);
}
