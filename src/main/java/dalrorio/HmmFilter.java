/*
 * Matches each accurate location fix to nearby road candidates found by a RouteSearcher, using a
 * hidden-Markov-style update that carries probability forward from the previous fix's surviving
 * candidates. onLocationChanged builds a FixContext from the previous one and runs runViterbi. If
 * that sets no level, it falls back to the nearest RoadGraph item. Across calls the filter keeps
 * the survivors, the previous context and a smoothed off-road confidence. Together these decide
 * whether a fix is snapped onto the best candidate or only annotated with its route. Survivors
 * also widen the search area that matchRoute uses for the next fix.
 */
package dalrorio;

import android.location.Location;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

import app.location.GmmLocationBuilder;
import directions.RoadGraph;
import geo.AngleMath;
import geo.GeoPoint;
import geo.LatLngBounds;
import model.ModelFactory;
import R.NavigationParameters;
import R.ParameterManager;
import routing.CandidateSet;
import routing.RouteEdge;
import routing.RouteNode;
import routing.RouteResult;
import routing.RouteSearcher;
import model.ModelType;

/**
 * HmmFilter matches incoming fixes to nearby roads with a simplified hidden Markov model (HMM).
 *
 * This HMM can also snap provided locations to a provided RoadGraph.
 */
public class HmmFilter extends AbstractFilter implements NamedFilter {
    private static final String NAME = "dalrorio_hmm";
    /**
     * Deepest recursion level in walkCandidates; the visited array is sized one larger so that
     * index is usable.
     */
    private static final int MAX_SWIVEL_COUNT = 6;
    private static final String[] INDENTS = {
        "", "  ",
        "    ", "      ",
        "        ", "          ",
        "            "
    };

    /**
     * Candidates for the current fix, rebuilt on every match; after sorting, the code treats later
     * entries as more probable.
     */
    ArrayList candidates;
    private final RouteSearcher router;
    /**
     * Best candidates kept from the last matched fix, stored highest first; they seed transitions
     * and enlarge the search bounds for the next fix.
     */
    private final ArrayList survivors;
    /**
     * Smoothed share of probability the candidates leave unexplained; once it exceeds
     * params.getGridLongitude(), fixes are annotated but not snapped.
     */
    private double confidence;
    private RoadGraph roadGraph;
    /**
     * Value 2 keeps the raw position, stops paths from being extended, and sets the router's
     * boolean flag; it is also passed to setRoadType and CandidateSet.
     */
    private int mode;
    /**
     * Context of the last fix that passed the accuracy check; each new FixContext is built against
     * it.
     */
    private FixContext previous;

    /**
     * Constructs an HmmFilter with an underlying router.
     */
    HmmFilter(FilterListener listener, RouteSearcher router) {
        super(NAME, listener);
        mode = 0;
        confidence = ParameterManager.getParameters().getGridLongitude();
        this.router = router;
        this.candidates = new ArrayList();
        this.survivors = new ArrayList();
    }

    /**
     * Constructs an HmmFilter.
     */
    public HmmFilter(FilterListener listener) {
        this(listener, new RouteSearcher(ModelFactory.getModel(ModelType.ROADS)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRoadGraph(RoadGraph roadGraph) {
        this.roadGraph = roadGraph;
    }

    @Override
    public void setSnapRadius(int snapRadius){
        // Stored as the mode field, so it does not act as a distance.
        mode = snapRadius;
    }

    @Override
    public void onLocationChanged(Location loc) {
        long t0 = SystemClock.uptimeMillis();
        long t1 = SystemClock.currentThreadTimeMillis();

        NavigationParameters params = ParameterManager.getParameters();
        FixContext context = new FixContext(loc, previous, params, roadGraph);
        GmmLocationBuilder builder = new GmmLocationBuilder().copyFrom(loc);
        runViterbi(builder, context, params);

        // Reached whenever runViterbi leaves no level, for instance when the fix is inaccurate or
        // no route or candidate matched.
        if (builder.getLevelOf() == null) {
            // No road matched; snap to the road graph instead
            snapToRoadGraph(builder, context);
        }

        long d0 = SystemClock.uptimeMillis() - t0;
        if (d0 > 200) {
            long d1 = SystemClock.currentThreadTimeMillis() - t1;
        }
        super.onLocationChanged(builder.build());
    }

    private void snapToRoadGraph(GmmLocationBuilder builder, FixContext c) {
        if (roadGraph != null) {
            GeoPoint here = GeoPoint.fromLatLng(builder.getLatitude(), builder.getLongitude());
            double meters = 100000 * c.getRadiusScale();
            builder.setLevel(roadGraph.findNearest(here, meters));
        }
    }

    private void applyHeading(GmmLocationBuilder builder, FixContext context) {
        // Fills in the context's heading only when the fix has no bearing of its own.
        if (!builder.hasBearing() && context.hasHeading) {
            builder.setBearing((float) context.heading);
        }
    }

    private void runViterbi(GmmLocationBuilder builder, FixContext context, NavigationParameters params) {
        // Returning before previous is updated means the next fix is still linked to the last
        // accurate one, and the survivors are kept.
        if (!builder.isGpsAccurate()) {
            return;
        }
        previous = context;

        builder.setRoadType(mode);

        RouteResult matched = matchRoute(builder, params, context.unitsPerMeter);
        if (matched == null) {
            applyHeading(builder, context);
            return; // got a fix but nothing to stick to
        }

        // Returning early at either check leaves the survivors untouched, since they are only
        // replaced further down.
        CandidateSet set = new CandidateSet(matched, params.getRecalcDelay(), mode) ;
        candidates.clear();
        int n = set.size();
        if (n == 0) {
            applyHeading(builder, context);
            return; // got a fix but no candidates
        }

        // create running set of candidates
        for (int i = 0; i < n; i++) {
            Candidate c = new Candidate(i, set.getNode(i), context, params) ;
            // Links the node back to its candidate so that walkCandidates can reach the candidate
            // through the graph.
            set.getNode(i).setCandidate(c) ;
            candidates.add(c);
        }

        // prepare path probabilities
        if (context.hasPrevious && context.timeSincePrevious < 10.0 && survivors.size() > 0 && mode != 2) {

            // path survived -> extend from the survivors
            for (int pass = 0; pass < survivors.size(); pass++) {
                Candidate survivor = (Candidate) survivors.get(pass);
                propagateFromSurvivor(survivor, set, context);
            }
        } else {
            // no survivors to extend from
            for (int pass = 0; pass < n; pass++) {
                Candidate candidate = (Candidate) candidates.get(pass);
                candidate.resetPrior();
            }
        }

        // update the probability of every candidate
        for (int i = 0; i < n; i++) {
            Candidate nextState = (Candidate) candidates.get(i);
            // This first pass, with trimming off, gives each candidate a score so the sort can
            // rank them.
            nextState.updateProbability(false);
        }

        // prune and record
        Collections.sort(candidates);
        double sum = 0;
        double expectedDegrees = 0;
        for (int i = 0; i < n; i++) {
            Candidate candidate = (Candidate) candidates.get(i);
            // Trimming applies to the top getRerouteDistance() entries; for example, with n = 8
            // and 3 the entries at i = 5, 6 and 7 are trimmed.
            boolean autotrim = i >= n - params.getRerouteDistance();
            double probability = candidate.updateProbability(autotrim);
            sum += probability;
            expectedDegrees += probability * candidate.onRouteScore;
        }

        // Smooth the off-road confidence with the probability mass the candidates leave unexplained.
        confidence = Math.max(0, 1 - sum) * 0.2 + confidence * 0.8;
        // Sorted again because the trimmed update may have reordered the probabilities.
        Collections.sort(candidates);

        // report survivors, reusing the array
        survivors.clear();
        int cap = Math.min(n, params.getRerouteDistance());
        // Walks down from the best entry, normalizing each by sum, and stops at the first entry at
        // or below getGridLatitude(), so the survivors form a contiguous run in descending order.
        for (int i = 0; i < cap; i++) {
            Candidate candidate = (Candidate) candidates.get(n - i - 1);
            candidate.normalize(sum);

            if (candidate.getProbability() <= params.getGridLatitude()) break;
            survivors.add(candidate);
        }

        // best candidate
        Candidate best = (Candidate) candidates.get(n - 1);
        if (confidence > params.getGridLongitude()) {
            // filter is trending off-road: keep the position, only record the route information.
            builder.setRouteInfo(best.polyline.getRoute(), best.point);
            if (!builder.hasBearing() && context.hasHeading) {
                builder.setBearing((float) context.heading);
            }
            if (best.segment != null) {
                // The level is taken from the segment at the straight-line distance between the
                // fix and the segment's point.
                double distance = context.point.distanceTo(best.segment.getPoint());
                builder.setLevel(best.segment.atDistance(distance));
            }
        } else {
            // use the best candidate to snap the location to the road
            if (mode != 2) {
                builder.setLatLng(best.point.getLatitude(), best.point.getLongitude());
            }
            if (context.hasHeading) {
                builder.setBearing(best.polyline.getBearing());
            }
            builder.setOnRoad(true)
                .setRouteInfo(best.polyline.getRoute(), best.point)
                .setLevel(best.segment);
            // Gives the probability-weighted mean of onRouteScore; the check on sum keeps the
            // division away from zero.
            if (roadGraph != null && sum > 0) {
                builder.setOnRteCon(expectedDegrees / sum);
            }
        }
    }

    /**
     * Locates the survivor's road in the new set and projects its point onto that node. It spreads
     * the survivor's probability along reachable nodes, then has every candidate apply its
     * transitions once for each survivor.
     */
    private void propagateFromSurvivor(Candidate survivor, CandidateSet set, FixContext context) {
        RouteNode node = set.findNode(survivor.polyline);
        if (node == null) return;
        double fraction = 0;
        double meters = GeoPoint.projectFraction(node.getStart(), node.getEnd(), survivor.point);
        RouteNode[] visited = new RouteNode[MAX_SWIVEL_COUNT + 1];
        walkCandidates(node, meters, fraction, survivor.getProbability(), context, 0, visited);
        for (int i = 0, n = candidates.size(); i < n; i++) {
            Candidate candidate = (Candidate) candidates.get(i);
            candidate.applyTransition();
        }
    }

    /**
     * Depth-first walk from a node entered at fraction anchor0 with accumulated cost angle, giving
     * base-weighted transitions to the candidates it passes.
     */
    private void walkCandidates(
            RouteNode node, double anchor0, double angle, double base,
            FixContext context, int depth, RouteNode[] nodes) {
        // for this depth level...
        nodes[depth] = node;
        double hypotenuse = node.getStart().distanceTo(node.getEnd());
        // Slack moves the anchor back by slackMeters * unitsPerMeter / hypotenuse; for example, 10
        // m * 1 / 100 from an anchor of 0.5 gives 0.4, so candidates a little behind the survivor
        // still qualify.
        double c2 = anchor0 - context.slackMeters * context.unitsPerMeter / hypotenuse;
        Candidate candidate = (Candidate) node.getCandidate();
        if (candidate.fraction >= c2) {
            // weight the transition by the distance travelled along the node
            double c = context.probabilityOf(Math.abs(candidate.fraction - anchor0) * hypotenuse / context.unitsPerMeter + angle);
            candidate.addTransition(c * base);
        }

        // walk down into depths
        double floor = depth == 0 ? c2 : anchor0;
        ArrayList edges = node.getEdges();
        for (int edgeIndex = 0; edgeIndex < edges.size(); edgeIndex++) {
            // forward advancement only
            RouteEdge edge = (RouteEdge) edges.get(edgeIndex);
            double distance = edge.getFromFraction();
            // Written as a negated comparison, this also skips an edge whose fraction is NaN.
            if (!(distance > floor)) continue;
            RouteNode neighbor = edge.getTarget();
            double degrees = AngleMath.angleDifference(node.getHeading(), neighbor.getHeading());
            // The neighbor's cost is the heading change in radians, plus the meters from the
            // anchor to the edge, plus the cost so far.
            double radians = Math.toRadians(degrees)
                + ((distance - anchor0) * hypotenuse / context.unitsPerMeter + angle);
            // The cost ceiling is the mean plus four standard deviations.
            double turn = context.costMean + 4.0 * context.costDeviation;

            // the depth bound keeps the search finite.
            // the cost bound closes the radius.
            if (depth < MAX_SWIVEL_COUNT && radians < turn && !visitedBefore(neighbor, nodes, depth)) {
                walkCandidates(neighbor, edge.getToFraction(), radians, base, context, depth + 1, nodes);
            }
        }
    }

    static double hundredthsToRadians(double hundredths) {
        // One full turn is 100 hundredths; for example, 25 gives π/2.
        return hundredths * (Math.PI / 50.0);
    }

    /**
     * The nodes array holds only the current path, since deeper slots are overwritten, so nodes
     * reached on other branches may be visited again.
     */
    private static boolean visitedBefore(RouteNode neighbor, RouteNode[] nodes, int depth) {
        // brute force scan instead of hashtable since the average case is short
        for (int i = 0; i < depth; i++) {
            if (nodes[i] == neighbor) return true;
        }
        return false;
    }

    /**
     * degrees is the units-per-meter factor. The searched area is the intersection of a window of
     * getRerouteTime() meters with a 50 m box around the fix, which is enlarged to include the
     * survivors plus a 5 m margin.
     */
    RouteResult matchRoute(GmmLocationBuilder builder, NavigationParameters params, double degrees) {
        // best guess at probable roads
        GeoPoint p = GeoPoint.fromLatLng(builder.getLatitude(), builder.getLongitude());

        // A small region around the reported location.
        LatLngBounds nearby = LatLngBounds.around(p, (int) (50 * degrees));

        // Include the surviving candidates.
        int size = survivors.size();
        if (size > 0) {
            GeoPoint[] array = new GeoPoint[size];
            for (int i = 0; i < size; i++) {
                array[i] = ((Candidate) survivors.get(i)).point;
            }
            LatLngBounds survivorBounds = LatLngBounds.fromPoints(array);
            int lat1 = (int) (5 * degrees);
            nearby = nearby.union(survivorBounds.expand(lat1));
        }

        LatLngBounds searchBounds = LatLngBounds.around(p, (int) (params.getRerouteTime() * degrees));
        RouteResult result;
        try {
            boolean abuse = (mode == 2);
            result = router.search(searchBounds.intersect(nearby), abuse, 1500L);
        } catch (InterruptedException e) {
            // Interrupted: give up on matching this fix.
            Thread.currentThread().interrupt();
            result = null;
        }
        return result;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
