package dalrorio;

import android.location.Location;

import app.location.GmmLocationBuilder;
import directions.RoadGraph;
import directions.RoadSegment;
import geo.GeoPoint;
import R.ParameterManager;

public class PolylineSnapFilter extends AbstractFilter implements NamedFilter {
    private static final String KEY = "dalrorio_polyline_snapping";

    /**
     * The graph to perform snapping against.
     */
    private RoadGraph roadGraph;

    /**
     * Road type set on every outgoing fix.
     */
    private int snapRadius = 2;

    PolylineSnapFilter(FilterListener listener) {
        super(KEY, listener);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every outgoing fix carries snapRadius as its road type, whether it is snapped or not.
        GmmLocationBuilder builder = new GmmLocationBuilder().copyFrom(location).setRoadType(snapRadius);

        // If we don't have a graph we can't do any snapping
        if (roadGraph == null) {
            super.onLocationChanged(builder.build());
            return;
        }

        // Search radius: parameter slack plus the fix accuracy, scaled for the latitude.
        double cosLat = GeoPoint.unitsPerMeter(location.getLatitude());
        GeoPoint center = GeoPoint.fromLatLng(location.getLatitude(), location.getLongitude());
        float fuzz = ParameterManager.getParameters().getLayerType();
        // Example: a parameter of 10 plus an accuracy of 15 gives 25, which is multiplied by
        // unitsPerMeter to get the search radius in graph units.
        double radius = (fuzz + location.getAccuracy()) * cosLat;

        RoadSegment snapped = (RoadSegment) roadGraph.findNearest(center, radius);
        // On a match, the fix takes the segment's bearing and level, with on-route confidence 1.0.
        // Otherwise confidence is 0.0 and the original bearing is kept.
        if (snapped != null) {
            builder.setOnRteCon(1.0).setBearing((float) snapped.getBearing()).setLevel(snapped);
        } else {
            builder.setOnRteCon(0.0);
        }

        super.onLocationChanged(builder.build());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRoadGraph(RoadGraph graph) {
        this.roadGraph = graph;
    }

    @Override
    public void setSnapRadius(int snapRadius){
        this.snapRadius = snapRadius;
    }

    @Override
    public String getName() {
        return KEY;
    }
}
