package dalrorio;

import directions.RoadSegment;
import geo.AngleMath;
import geo.GeoPoint;
import R.NavigationParameters;
import routing.RouteNode;

/**
 * One road piece the car may be on for a fix (a state of the map matcher's hidden Markov model):
 * the point of the piece nearest the fix, how well the fix fits it (distance and heading) and the
 * probability carried to it from the previous fix's candidates.
 */
class Candidate implements Comparable<Candidate> {
  final int index;
  final RouteNode polyline;
  final GeoPoint point;
  /** Where the point lies along the piece (0 at its start, 1 at its end). */
  final double fraction;
  /** The navigation route's segment at the point, or null when the point is off the route. */
  final RoadSegment segment;
  /** 1 on the navigation route, else 0. */
  final double onRouteScore;
  private final double emission;
  private double prior;
  private double transition;
  private double probability;
  private boolean kept;

  Candidate(int index, RouteNode node, FixContext context, NavigationParameters params) {
    this.index = index;
    this.polyline = node;
    GeoPoint on = new GeoPoint();
    GeoPoint.distanceToSegment(node.getStart(), node.getEnd(), context.point, on);
    this.point = on;
    this.fraction = GeoPoint.projectFraction(node.getStart(), node.getEnd(), context.point);
    double meters = context.point.distanceTo(on) / context.unitsPerMeter;
    double sigma = Math.max(context.accuracy, 5);
    double fit = Math.exp(-0.5 * (meters / sigma) * (meters / sigma));
    if (context.hasHeading) {
      double off = AngleMath.angleDifference(context.heading, node.getHeading());
      fit *= Math.max(0.05, Math.cos(Math.toRadians(Math.min(off, 90))));
    }
    this.emission = fit;
    RoadSegment match = null;
    if (context.roadGraph != null) {
      match = (RoadSegment) context.roadGraph.findNearest(on, 5 * context.unitsPerMeter);
    }
    this.segment = match;
    this.onRouteScore = match != null ? 1 : 0;
    resetPrior();
  }

  /** Without a path from the previous fix every candidate starts equal. */
  void resetPrior() {
    prior = 1;
    transition = 0;
  }

  /** Probability reaching this candidate along one path from a previous candidate. */
  void addTransition(double p) {
    transition += p;
  }

  /** The paths found become the prior. */
  void applyTransition() {
    prior = transition;
  }

  /** Prior times fit; the flag marks the candidates the matcher keeps for the next fix. */
  double updateProbability(boolean keep) {
    kept = keep;
    probability = prior * emission;
    return probability;
  }

  void normalize(double sum) {
    if (sum > 0) {
      probability /= sum;
    }
  }

  double getProbability() {
    return probability;
  }

  /** Least likely first. */
  @Override
  public int compareTo(Candidate other) {
    return Double.compare(probability, other.probability);
  }
}
