package dalrorio;

import android.location.Location;

import app.location.GmmLocationBuilder;
import com.google.googlenav.common.Clock;
import R.NavigationParameters;
import R.ParameterManager;

/**
 * Adjusts the accuracy, bearing and speed of incoming GPS fixes before passing them on.
 */
public class GpsFixupFilter extends AbstractFilter {
    /**
     * speedKnown, hasInitialSpeed and warmedUp only ever go from false to true, and reset does not
     * clear them.
     */
    private boolean speedKnown;
    private boolean stationary;
    private boolean hasInitialSpeed;
    private boolean warmedUp;
    private long holdUntil;
    private long lastTimestamp;

    /**
     * Pending state applied to each new fix.
     */
    private volatile PendingState pendingState;

    private final Clock clock;
    private SpeedSource speedSource;
    private NavigationParameters tuning;

    public GpsFixupFilter(FilterListener listener, SpeedSource speedSource, Clock clock) {
        super("dalrorio_gps_fixup", listener);
        lastTimestamp = -1;
        holdUntil = 0;
        this.speedSource = speedSource;
        this.clock = clock;
    }

    public void setSpeedSource(SpeedSource source) {
        speedSource = source;
    }

    /**
     * Sets the pending state to be applied whenever a new GpsFix comes in.
     */
    public void setPendingState(PendingState pendingState) {
        this.pendingState = pendingState;
    }

    /**
     * Resets internal state for this filter.
     */
    public void reset() {
        lastTimestamp = -1;
        holdUntil = 0;
        pendingState = null;
        stationary = false;
    }

    /**
     * Listens for GPS events to massage.
     *
     * Fixes from the HMM filter only update the stationary flag; all others are adjusted
     * and passed on.
     *
     * @param fix the incoming location object
     */
    public void onLocationChanged(Location fix) {
        // Fixes from the HMM provider are consumed here: they only set the stationary flag and are
        // never forwarded.
        if (fix.getProvider().equals("dalrorio_hmm")) {
            stationary = TunnelHeartbeatFilter.isStopped(fix);
            return;
        }

        // Refreshed for each fix, because every step below reads tuning.
        tuning = ParameterManager.getParameters();
        GmmLocationBuilder b = new GmmLocationBuilder().copyFrom(fix).setGpsFix(true);
        // Order matters: checkWarmup may drop the fix after the bearing steps. enforceHoldTime
        // runs last, so its accuracy overrides earlier ones.
        applyPendingState(b);
        blendAccuracy(b);
        inflateSpeed(b);
        clearBearing(b);
        applySpeedHint(b);
        if (checkWarmup(b)) return;
        applyMinAccuracy(b);
        applyStationaryAccuracy(b);
        clampLongFix(b);
        enforceHoldTime(b);
        super.onLocationChanged(b.build());
    }

    private void blendAccuracy(GmmLocationBuilder b) {
        // The first fix with positive accuracy sets hasInitialSpeed. From then on, the satellite
        // estimate below is never applied.
        if (!hasInitialSpeed && b.hasAccuracy() && b.getAccuracy() > 0) {
            hasInitialSpeed = true;
        }
        if (!hasInitialSpeed && b.hasNumSatInFix()) {
            int numSats = b.getNumSatInFix() - 3;
            float accuracy = tuning.getMaxZoom();
            // Only when maxZoom exceeds 8. Example: maxZoom 40 with 5 satellites gives 8 + 32 *
            // 0.5 = 24.
            if (numSats >= 0 && accuracy > 8.0f) {
                float scale;
                switch (numSats) {
                    case 0: scale = 1.0f; break; // 3 sats
                    case 1: scale = 0.75f; break; // 4 sats
                    case 2: scale = 0.5f; break; // 5 sats
                    case 3: scale = 0.25f; break; // 6 sats
                    case 4: scale = 0.125f; break; // 7 sats
                    default: scale = 0.0f; // 8+ sats
                }
                accuracy = 8 + (accuracy - 8) * scale;
                // Truncated toward zero.
                b.setAccuracy((float) (int) accuracy);
            }
        }
    }

    private void inflateSpeed(GmmLocationBuilder b) {
        if (b.hasAccuracy()) {
            // Scaled by the getMapScale parameter and never below 4.
            b.setAccuracy(Math.max(4, b.getAccuracy() * tuning.getMapScale()));
        }
    }

    private void clearBearing(GmmLocationBuilder b) {
        // The first non-zero bearing sets speedKnown for good. Until then, every bearing is
        // stripped.
        if (!speedKnown && b.hasBearing() && b.getBearing() != 0.0f) {
            speedKnown = true;
        }
        // Strip bearings until a non-zero bearing has been seen
        if (!speedKnown) {
            b.clearBearing();
        }
    }

    private void applySpeedHint(GmmLocationBuilder b) {
        // Until a real bearing has been seen, use the heading from the speed source.
        if (!speedKnown) {
            // A negative heading from the speed source leaves the bearing cleared.
            float speed = speedSource.getHeading();
            if (speed >= 0) {
                b.setBearing(speed);
            }
        }
    }

    private void applyPendingState(GmmLocationBuilder b) {
        PendingState state = pendingState;
        if (state != null) {
            // Only the time is taken from the pending state. It applies to every later fix until
            // it is replaced or reset.
            b.setTime(state.getTime());
        }
    }

    private boolean checkWarmup(GmmLocationBuilder b) {
        // Once a fix with at least 3 satellites has been seen, drop fixes with fewer.
        if (b.hasNumSatInFix()) {
            // Returning true drops the fix. Fixes without a satellite count are never dropped.
            int satInFix = b.getNumSatInFix();
            if (satInFix >= 3) warmedUp = true;
            return warmedUp && satInFix < 3;
        }
        return false;
    }

    private void applyMinAccuracy(GmmLocationBuilder b) {
        // Raise the accuracy radius of fixes with few satellites once warmed up
        if (warmedUp && b.hasNumSatInFix()) {
            // Fixes with fewer satellites than the getArrivalRadius parameter get an accuracy of
            // at least getMaxZoom.
            if (b.getNumSatInFix() < tuning.getArrivalRadius()) {
               if (b.getAccuracy() < tuning.getMaxZoom()) {
                    b.setAccuracy((float) tuning.getMaxZoom());
                }
            }
        }
    }

    private void applyStationaryAccuracy(GmmLocationBuilder b) {
        if (stationary) {
            if (b.build().getAccuracy() < tuning.getMaxZoom()) {
                b.setAccuracy((float) tuning.getMaxZoom());
            }
        }
    }

    private void clampLongFix(GmmLocationBuilder b) {
        if (b.hasSpeed()) {
            float km = b.getSpeed();
            // Speeds above 100 are removed rather than capped.
            if (km > 100) {
                b.clearSpeed();
            }
        }
    }

    private void enforceHoldTime(GmmLocationBuilder b) {
        // After a long gap between good fixes, report them as slightly less accurate
        // for five seconds.
        if (b.getAccuracy() <= tuning.getMaxZoom()) {
            // Only fixes with accuracy at or below getMaxZoom update lastTimestamp, so a run of
            // poorer fixes counts as part of the gap.
            long now = clock.elapsedRealtime();
            // lastTimestamp starts at -1, so the first good fix only records its time.
            if (lastTimestamp > 0) {
                long delta = now - lastTimestamp;
                if (delta > tuning.getVoiceStartDistance()) {
                    // Extends an existing hold but never shortens it. Fixes within 5000 ms after
                    // the gap report getMaxZoom + 1.
                    holdUntil = Math.max(5000 + now, holdUntil);
                }
            }
            lastTimestamp = now;

            if (now < holdUntil) {
                b.setAccuracy((float) (tuning.getMaxZoom() + 1));
            }
        }
    }
}
