package dalrorio;

import android.location.Location;
import android.os.Handler;

import java.util.Arrays;

import app.location.GmmLocation;
import app.location.GmmLocationBuilder;
import com.google.googlenav.common.Clock;
import directions.RoadGraph;
import directions.RoadSegment;
import geo.GeoPoint;
import geo.PointList;
import R.NavigationParameters;
import R.ParameterManager;

/**
 * TunnelHeartbeatFilter extrapolates future fixes for a ghosted vehicle along a
 * {@link RoadGraph}.
 */
public class TunnelHeartbeatFilter extends AbstractFilter {
    private static final int MAX_SPEED_SAMPLES = 10;
    static final long MIN_UPDATE_DELAY = 2000;
    static final float MIN_GHOST_SPEED = 2.0f;

    private final Handler handler;
    /**
     * Ring of recent speeds, where -1 marks a missing sample. speedIndex is the next slot to
     * overwrite.
     */
    private final float[] speedSamples;
    private final Clock clock;
    private final Runnable heartbeat;

    private int speedIndex = 0;
    private GmmLocation lastFix;
    private NavigationParameters tuning;
    private long lastFixTime;

    /**
     * Creates a new TunnelHeartbeatFilter.
     *
     * @param listener the listener to proxy LocationListener responses.
     */
    public TunnelHeartbeatFilter(FilterListener listener, Handler handler, Clock clock) {
        super("da_tunnel_heartbeat", listener);
        this.heartbeat = new HeartbeatTask(this);
        this.handler = handler;
        this.clock = clock;
        this.speedSamples = new float[MAX_SPEED_SAMPLES];
        // Every slot starts missing, so averageSpeed ignores them until real fixes arrive.
        Arrays.fill(speedSamples, -1.0f);
    }

    /**
     * Removes any previous heartbeat from the {@link Handler}.
     */
    public void cancelHeartbeat() {
        if (handler != null) {
            handler.removeCallbacks(heartbeat);
        }
    }

    /**
     * Starts the heartbeat.
     */
    public void start() {
        // tuning must be set before heartbeatDelay reads it.
        tuning = ParameterManager.getParameters();
        scheduleHeartbeat(heartbeatDelay());
    }

    /**
     * Receives LocationListener events from the GPS.
     *
     * @param fix the fix to ghost.
     */
    public void onLocationChanged(Location fix) {
        if (!(fix instanceof GmmLocation)) return;
        GmmLocation where = (GmmLocation) fix;
        // Only accurate GPS NavLocations push back the heartbeat and record speed. Other fixes
        // leave any pending heartbeat as it is.
        if (!where.isGpsFix() || !where.isGpsAccurate()) return;
        tuning = ParameterManager.getParameters();
        // Each accepted fix reschedules the heartbeat, so a pulse fires only after a full delay
        // with no accepted fix.
        scheduleHeartbeat(heartbeatDelay());
        this.lastFix = where;
        this.lastFixTime = clock.currentTimeMillis();
        // A fix without speed still uses a slot, as -1, pushing out an older sample.
        speedSamples[speedIndex] = where.hasSpeed() ? where.getSpeed() : -1.0f;
        speedIndex = (speedIndex + 1) % MAX_SPEED_SAMPLES;
    }

    /**
     * Returns true if the given location is on a road and its route reports being stopped.
     */
    public static boolean isStopped(Location location) {
        if (!(location instanceof GmmLocation)) return false;
        GmmLocation where = (GmmLocation) location;
        if (!where.isOnRoad()) return false;
        return where.getRoute().isStopped();
    }

    /**
     * Sends a ghosted fix to listeners. Ghosting is performed by estimating forward movement
     * for the vehicle based on the average recent speed and the time since the last GPS fix.
     */
    void pulse() {
        // Also returns while lastFix is null, since isStopped(null) is false.
        if (!isStopped(lastFix)) return;
        float speed = averageSpeed(speedSamples);
        if (speed == -1.0f || speed < MIN_GHOST_SPEED) return;

        // Sneak in an update between GPS fixes if it's been a while.
        Arrays.fill(speedSamples, speed);
        // The ring now holds only the average, so repeated pulses without new fixes keep the same
        // speed.
        long now = clock.currentTimeMillis();
        // Distance is measured from the last real fix, not the last pulse. Example: 3000 ms at 10
        // m/s gives 30 meters. It is never negative, even if the clock reads earlier than
        // lastFixTime.
        float meters = Math.max(0, (now - lastFixTime) * 0.001f * speed);
        GmmLocationBuilder ghost = projectFix(lastFix, meters);
        // Null when the fix has no segment or the distance leaves the geometry; then nothing is
        // sent.
        if (ghost != null) {
            ghost.setTime(now);
            ghost.setAccuracy((float) tuning.getMaxZoom());
            ghost.setSpeed(speed);
            ghost.setProjected(true);
            super.onLocationChanged(ghost.build());
        }
    }

    /**
     * Returns a projected fix that represents vehicle movement by the given amount in the
     * direction of the given fix. If there isn't enough information to determine a projected
     * fix, returns null.
     */
    static GmmLocationBuilder projectFix(GmmLocation base, float meters) {
        // Converts meters to graph units and adds them to the fix's distance along the graph.
        float cosLat = (float) GeoPoint.unitsPerMeter(base.getLatitude());
        float degrees = meters * cosLat;
        RoadSegment id = (RoadSegment) base.getLevel();
        if (id == null) return null;
        RoadGraph graph = id.getGraph();
        float dist = (float) graph.getDistanceAlong(id) + degrees;
        PointList geometry = graph.getPoints();
        int index = graph.getSegmentIndex(dist);
        // The last point is rejected too, because interpolation needs a following point.
        if (index < 0 || index >= geometry.size() - 1) return null;
        GeoPoint coord0 = geometry.getPoint(index);
        GeoPoint coord1 = geometry.getPoint(index + 1);
        float fraction = (dist - (float) graph.getDistanceToIndex(index)) / coord0.distanceTo(coord1);
        // Clamped so the projected point stays on the segment between coord0 and coord1.
        if (fraction < 0) fraction = 0;
        if (fraction > 1) fraction = 1;
        GeoPoint projected = coord0.interpolate(coord1, fraction);
        return new GmmLocationBuilder().copyFrom(base)
            .setLatLng(projected.getLatitude(), projected.getLongitude())
            .setBearing((float) GeoPoint.bearingBetween(coord0, coord1));
    }

    /**
     * Returns the average non-missing value for each speed in the given speed list. If fewer
     * than 2 valid values exist in the list, returns -1.
     */
    static float averageSpeed(float[] samples) {
        float speed = 0;
        int count = 0;
        for (float sample : samples) {
            if (sample != -1.0f) {
                speed += sample;
                ++count;
            }
        }
        // Example: samples 10, 12 and eight -1 values give 11. A single valid sample returns -1.
        return count < 2 ? -1.0f : speed / count;
    }

    /**
     * Returns the delay for the timed ghost fixes.
     */
    private long heartbeatDelay() {
        // Never shorter than 2000 ms.
        return Math.max(MIN_UPDATE_DELAY, 2 * tuning.getVoiceRepeatDistance());
    }

    void scheduleHeartbeat(long delay) {
        if (handler != null) {
            // Removing first keeps at most one heartbeat pending. Without a handler, nothing is
            // ever scheduled.
            handler.removeCallbacks(heartbeat);
            handler.postDelayed(heartbeat, delay);
        }
    }
}
