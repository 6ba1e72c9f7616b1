package dalrorio;

import android.location.Location;

import geo.AngleMath;
import sensors.SensorSource;
import smoothing.AngleSmoother;

/**
 * OrientationFilter provides a smoothed orientation value. It smooths the incoming heading and,
 * while moving, replaces it with the GPS bearing as long as the two roughly agree.
 */
public class OrientationFilter extends AbstractFilter {

    /**
     * The name of the OrientationFilter provider.
     */
    private static final String PROVIDER_NAME = "dalrorio_orientation_filter";

    /**
     * Last location received. Used to obtain bearing information, when valid.
     */
    private Location lastLocation;

    /**
     * AngleSmoother object used to filter confidence values.
     */
    private final AngleSmoother bearingFilter = new AngleSmoother(false);

    /**
     * AngleSmoother object used to filter the heading.
     */
    private final AngleSmoother headingFilter = new AngleSmoother(true);

    /**
     * Whether we are currently in "using bearing" state.
     */
    private boolean usingBearing = false;

    /**
     * The current speed reported from the GPS.
     */
    private float speed = 0;

    private final SensorSource source = null;

    /**
     * Creates an OrientationFilter that proxies filtered events to a given listener.
     *
     * @param listener the listener to feed events to.
     */
    public OrientationFilter(FilterListener listener) {
        super(PROVIDER_NAME, listener);
    }

    /**
     * Receives locations; used to obtain bearing and speed information.
     */
    public void onLocationChanged(Location location) {
        // Speed is taken as 0 when a location carries none, so only a reported speed can enable
        // the bearing below.
        lastLocation = location;
        speed = location.hasSpeed() ? location.getSpeed() : 0;
    }

    /**
     * {@link FilterListener} implementation used to obtain heading information.
     */
    public void onFix(FilteredFix heading) {
        float confidence;
        float threshold;

        // Works on a copy, so the caller's fix keeps its provider, orientation and confidence.
        heading = new FilteredFix(heading);
        heading.setProvider(PROVIDER_NAME);

        // Smooth the heading; use the GPS bearing instead while moving, if it is close enough
        // to the smoothed heading. The threshold is wider while the bearing is already in use.
        float compassAngle = headingFilter.smooth(heading.getTime(), heading.getOrientation());
        // Hysteresis: entering bearing mode needs a difference under 25, but staying in it only
        // needs one under 30. This keeps the choice from flipping near the edge.
        threshold = usingBearing ? 30 : 25;

        // The bearing is used only with a location that has a bearing, a speed above 0.2, and a
        // bearing close enough to the smoothed heading.
        if (lastLocation != null && lastLocation.hasBearing() && speed > 0.2f
                    && AngleMath.angleDifference(lastLocation.getBearing(), compassAngle) < threshold) {
            heading.setOrientation(lastLocation.getBearing());
            usingBearing = true;
        } else {
            heading.setOrientation(compassAngle);
            usingBearing = false;
        }

        // Confidence is smoothed on its own, whichever orientation source was chosen above.
        confidence = bearingFilter.smooth(heading.getTime(), heading.getConfidence());
        heading.setConfidence(confidence);

        listener.onFix(heading);
    }
}
