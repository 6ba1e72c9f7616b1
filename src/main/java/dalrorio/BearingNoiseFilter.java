package dalrorio;

import android.location.Location;
import android.util.FloatMath;

import app.location.GmmLocation;
import app.location.GmmLocationBuilder;
import R.NavigationParameters;
import R.ParameterManager;

/**
 * Suppresses wandering bearings at low speed.
 * <p>
 * This filter keeps an exponentially-weighted moving average of the velocity along the X- and
 * Y-axes -- i.e., along East-West and North-South lines. If the magnitude of the average stays
 * below the threshold, the bearing is considered unreliable and is cleared out.
 */
public class BearingNoiseFilter extends AbstractFilter {
    private long lastTime;
    private float filteredX;
    private float filteredY;
    /**
     * -1 means no speed has been seen since the last long gap.
     */
    private float lastSpeed = -1;

    public BearingNoiseFilter(FilterListener listener) {
        super("dalrorio_bearing_noise_reduction", listener);
    }
    
    /**
     * Passes the fix on to the listener, clearing the bearing of accurate GPS fixes once
     * filtering has started and the bearing is unreliable.
     *
     * @param fix the fix to dampen
     */
    public void onLocationChanged(Location fix) {
        GmmLocationBuilder builder = new GmmLocationBuilder()
            .copyFrom(fix)
            .setProvider("dalrorio_bearing_noise_reduction");

        if (fix instanceof GmmLocation && ((GmmLocation) fix).isGpsFix()
                && ((GmmLocation) fix).isGpsAccurate()) {
            // isBearingReliable is evaluated before isFiltering, so its averages and timestamps
            // update on every accurate GPS fix. Swapping the operands would skip those updates.
            if (!isBearingReliable(fix) && isFiltering) builder.clearBearing();
            // Filtering starts with the first accurate fix that still has a bearing here. Until
            // then, bearings pass unchanged.
            if (builder.hasBearing()) isFiltering = true;
            listener.onLocationChanged(builder.build());
        } else {
            // Other fixes pass through with only the provider changed.
            listener.onLocationChanged(builder.build());
        }
    }
    
    private boolean isFiltering;
    private boolean isBearingReliable(Location location) {
        NavigationParameters params = ParameterManager.getParameters();
        // Example: a parameter of 150 gives a threshold of 1.5.
        float threshold = 0.01f * params.getTurnThreshold();

        // A long gap between fixes resets the filter.
        long deltaTime = location.getTime() - lastTime;
        lastTime = location.getTime();
        // On the first fix lastTime is 0, so the gap is the fix time itself.
        if (deltaTime > params.getVoiceStartDistance()) {
            reset();
            lastSpeed = -1;
            return true;
        }

        // Use the last known speed when the fix has none. Without any speed at all the bearing
        // is treated as reliable.
        float speed;
        if (location.hasSpeed()) {
            speed = location.getSpeed();
            lastSpeed = speed;
        } else if (lastSpeed >= 0) {
            speed = lastSpeed;
        } else {
            reset();
            return true;
        }

        // Stable if the current velocity is above the threshold.
        if (speed > threshold) {
            reset();
            return true;
        }

        // Without bearing information the bearing is considered unreliable.
        if (!location.hasBearing()) {
            reset();
            return false;
        }

        // Calculate our velocity along the X and Y axes.
        float dx = 0;
        float dy = 0;
        // A speed of 0 adds no velocity and only lets the averages decay.
        if (speed > 0) {
            dx = FloatMath.sin(location.getBearing() * (float) (Math.PI / 180.0)) * speed;
            dy = FloatMath.cos(location.getBearing() * (float) (Math.PI / 180.0)) * speed;
        }

        // Decay the previous averages with the time since the last fix.
        float stepDistance = params.getStepDistance();
        // deltaTime divided by the float stepDistance is float division. Example: a gap equal to
        // stepDistance keeps about 37% of the old average.
        filteredX = dx + filteredX * (float) Math.exp(-deltaTime / stepDistance);
        filteredY = dy + filteredY * (float) Math.exp(-deltaTime / stepDistance);
        
        // Reliable if the averaged velocity reaches the threshold.
        return (filteredX * filteredX + filteredY * filteredY) >= threshold * threshold;
    }

    /**
     * lastTime is not touched, so the next gap is still measured from the last fix.
     */
    private void reset() {
        filteredX = filteredY = 0;
    }
}
