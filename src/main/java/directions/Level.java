package directions;

/**
 * The place on the road graph that a location fix was matched to. The snapping filters store it on
 * the fix (GmmLocationBuilder.setLevel) and the guidance code reads it back as a RoadSegment.
 */
public interface Level {
}
