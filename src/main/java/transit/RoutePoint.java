package transit;

/** A point along a transit route: the stop it is at or past, and how far on towards the next. */
public class RoutePoint {
  public final StopKey stopKey;
  /** 0 at the stop, up to 1 at the next stop. */
  public final float fraction;

  public RoutePoint(StopKey stopKey, float fraction) {
    this.stopKey = stopKey;
    this.fraction = fraction;
  }
}
