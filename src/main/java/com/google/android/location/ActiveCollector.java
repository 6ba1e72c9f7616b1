/*
 * Runs one opportunistic collection cycle. When the collector is enabled, moving and confident
 * enough, it turns GPS on once at least 18000000 has passed since the last run. It waits for two
 * close, good fixes, requests a cell scan, and then waits for one more matching fix. It uploads
 * that fix with the scan's cell event and waits for an acknowledgement. Phase handlers run from
 * the base class's runStateMachine loop, while the on* callbacks only set fields that the next
 * handler call reads. When a shouldStayActive check fails, goOff releases what was held and clears
 * the cycle's data.
 */
package com.google.android.location;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.os.GpsFix;
import com.google.android.location.os.Platform;
import com.google.android.location.os.SensorData;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.result.CellScan;
import com.google.android.location.result.SensorEvent;
import com.google.android.location.timespan.SpanUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;

public class ActiveCollector extends LocationCollector {
    /**
     * OFF holds nothing. ON_GPS means GPS is requested and wake lock 1 is held. ON_UPLOAD means
     * GPS has already been turned off but wake lock 1 is still held until goOff.
     */
    enum GpsUploadState {
        OFF,
        ON_GPS,
        ON_UPLOAD
    }

    boolean enabled;
    /**
     * Last non-negative fraction from onConfidence; isConfident compares it with 0.3 when indoor
     * and 0.7 otherwise.
     */
    float confidence;
    boolean indoor;
    long uploadStartTime;
    /**
     * Reference time for both the 18000000 gap between GPS runs and the 120000 limit on each run;
     * it is set when GPS starts and again in goOff.
     */
    long gpsStartTime;
    /**
     * Cluster of good fixes, each within 10 of the first; a second entry sets gpsReady.
     */
    ArrayList<GpsFix> gpsFixes;
    boolean gpsReady;
    /**
     * A good fix that matches the cluster and arrives after the scan; while it is null,
     * handlePostScanGpsWait keeps waiting.
     */
    GpsFix candidate;
    long scanStartTime;
    /**
     * Starts true, so nothing is collected until onIdleChanged(false).
     */
    boolean stationary;
    GpsUploadState gpsState;
    SensorEvent scanCell;
    /**
     * Set when the upload is sent and cleared only by onUploadAck, since goOff leaves it in place.
     * While it is non-null, OFF and IDLE cannot become active.
     */
    ProtoBuf pendingUpload;
    SensorEvent uploadCell;
    /**
     * Alarm time last armed on channel 1, or -1 when none is remembered.
     */
    long nextWakeTime;

    public ActiveCollector(
            Platform platform,
            ScanSource storage,
            CollectorSettings dispatcher,
            CollectionState collectionState) {
        super("ActiveCollector", platform, storage, dispatcher, collectionState, CollectionPhase.OFF);
        this.gpsStartTime = 0;
        this.confidence = 0.0f;
        this.indoor = false;
        this.gpsState = GpsUploadState.OFF;
        this.enabled = false;
        this.gpsFixes = new ArrayList<>();
        this.gpsReady = false;
        this.stationary = true;
        this.uploadStartTime = -1;
        this.nextWakeTime = -1;
        // Backdates the reference by 7200000 so that the first GPS run becomes allowed 10800000
        // after construction. For example, construction at 1000000 gives gpsStartTime -6200000,
        // and handleIdle first starts GPS once now reaches 11800000.
        this.gpsStartTime = (platform.elapsedRealtime() + 10800000) - 18000000;
    }

    @Override
    protected boolean handleOff(long now) {
        // Returning false ends the loop without arming an alarm, so the collector stays OFF until
        // runStateMachine is called again.
        if (!shouldStayActive(now)) {
            return false;
        }
        this.phase = CollectionPhase.IDLE;
        return true;
    }

    @Override
    protected boolean handleIdle(long now) {
        if (!shouldStayActive(now)) {
            goOff();
            return true;
        } else if (18000000 <= now - this.gpsStartTime) {
            // Wake lock 1 and GPS are taken together and gpsStartTime restarts, which also starts
            // the 120000 window checked by shouldStayActive.
            this.platform.acquireWakeLock(1);
            this.gpsState = GpsUploadState.ON_GPS;
            this.gpsStartTime = this.platform.elapsedRealtime();
            this.platform.requestGps(this.name, true);
            this.phase = CollectionPhase.GPS_WAIT;
            return true;
        } else {
            // Not due yet, so arm an alarm for when the gap ends and stop the loop.
            scheduleWake(this.gpsStartTime + 18000000);
            return false;
        }
    }

    @Override
    protected boolean handleGpsWait(long now) {
        if (!shouldStayActive(now)) {
            goOff();
            return true;
        } else if (this.gpsReady) {
            // onCellUpdate compares cell timestamps against this moment.
            this.scanStartTime = now;
            this.platform.requestScan();
            this.phase = CollectionPhase.SCAN_WAIT;
            return true;
        } else {
            // Waking at the end of the 120000 window makes shouldStayActive fail there, so the
            // next run calls goOff.
            scheduleWake(this.gpsStartTime + 120000);
            return false;
        }
    }

    @Override
    protected boolean handleScanWait(long now) {
        if (!shouldStayActive(now)) {
            goOff();
            return true;
        } else if (this.scanCell != null) {
            this.phase = CollectionPhase.POST_SCAN_GPS_WAIT;
            return true;
        } else {
            // Same deadline as GPS_WAIT, since the window is measured from the GPS start.
            scheduleWake(this.gpsStartTime + 120000);
            return false;
        }
    }

    @Override
    protected boolean handlePostScanGpsWait(long now) {
        if (!shouldStayActive(now)) {
            goOff();
            return true;
        } else if (this.candidate == null) {
            // Same deadline as GPS_WAIT, since the window is measured from the GPS start.
            scheduleWake(this.gpsStartTime + 120000);
            return false;
        } else {
            // The upload pairs the candidate fix with the scan's cell event, passes no CellScan
            // and uses trigger 13. GPS is switched off right after sending, but the wake lock
            // stays held under ON_UPLOAD until goOff.
            this.pendingUpload = buildUpload(this.candidate, null, this.scanCell, this.indoor, 13);
            this.uploadStartTime = now;
            this.uploadCell = this.scanCell;
            this.platform.upload(this.pendingUpload);
            this.collectionState.update(this.candidate, null, this.scanCell);
            this.phase = CollectionPhase.UPLOAD_WAIT;
            this.platform.requestGps(this.name, false);
            this.gpsState = GpsUploadState.ON_UPLOAD;
            return true;
        }
    }

    private ProtoBuf buildUpload(
            GpsFix gpsFix, CellScan scan, SensorEvent cellFix, boolean indoor, int trigger) {
        // The scan record goes under field 4 of an upload request, and the dispatcher then adds
        // platform info to the outer message.
        ProtoBuf upload = LocationCollector.buildUploadProto(
                this.platform.currentTimeMillis(), gpsFix, scan, cellFix, indoor, trigger);
        ProtoBuf event = new ProtoBuf(ProtoFields.UPLOAD_REQUEST);
        event.addProtoBuf(4, upload);
        this.dispatcher.addPlatformInfo(this.platform, event);
        return event;
    }

    @Override
    protected boolean handleUploadWait(long now) {
        // Keeps waiting only while the window is open and no acknowledgement has arrived; either
        // an acknowledgement or a timeout leads to goOff.
        if (shouldStayActive(now)
                && this.pendingUpload != null) {
            scheduleWake(this.gpsStartTime + 120000);
            return false;
        }
        goOff();
        return true;
    }

    private void scheduleWake(long when) {
        // Skips the alarm call when the same time is already armed; onEvent(1) clears the
        // remembered time so the next call arms again.
        if (when != this.nextWakeTime) {
            this.nextWakeTime = when;
            this.platform.setAlarm(1, this.nextWakeTime);
        }
    }

    private void goOff() {
        this.phase = CollectionPhase.OFF;
        // Releases only what was taken. GPS is still on only in ON_GPS because ON_UPLOAD already
        // turned it off, and both states hold wake lock 1.
        if (this.gpsState != GpsUploadState.OFF) {
            if (this.gpsState == GpsUploadState.ON_GPS) {
                this.platform.requestGps(this.name, false);
            }
            this.platform.releaseWakeLock(1);
            this.gpsState = GpsUploadState.OFF;
            // The next GPS run is then allowed only 18000000 after this moment; if GPS never
            // started, the old reference is kept.
            this.gpsStartTime = this.platform.elapsedRealtime();
        }
        // Dropping the cluster, the candidate and the scan means the next cycle starts empty.
        clearGpsFixes();
        this.scanCell = null;
    }

    /**
     * Guard checked at the start of every handler; when it returns false, every handler except
     * handleOff calls goOff.
     */
    private boolean shouldStayActive(long now) {
        boolean active = false;
        switch (this.phase) {
            case IDLE:
            case OFF:
                // Collect only while enabled, moving, confident and with no upload outstanding.
                if (!this.enabled
                        || this.stationary
                        || this.pendingUpload != null
                        || !isConfident()) {
                    return false;
                }
                return true;
            case GPS_WAIT:
                // GPS phases also end when GPS is disabled or 120000 has passed. For example, a
                // start at 5000 fails at now 125000, because 120000 <= 120000.
                if (!this.platform.isGpsEnabled() || 120000 <= now - this.gpsStartTime) {
                    return false;
                }
                if (this.enabled && !this.stationary && this.pendingUpload == null && isConfident()) {
                    active = true;
                }
                return active;
            case SCAN_WAIT:
            case POST_SCAN_GPS_WAIT:
                // Scan phases also need gpsReady, which onLocation clears when a fix breaks the
                // cluster.
                if (!this.gpsReady) {
                    return false;
                }
                if (!this.platform.isGpsEnabled() || 120000 <= now - this.gpsStartTime) {
                    return false;
                }
                if (this.enabled && !this.stationary && this.pendingUpload == null && isConfident()) {
                    active = true;
                }
                return active;
            case UPLOAD_WAIT:
                // UPLOAD_WAIT ignores enabled, stationary and confidence; only the 120000 window
                // counts.
                if (120000 > now - this.gpsStartTime) {
                    active = true;
                }
                return active;
            default:
                return false;
        }
    }

    private void clearGpsFixes() {
        this.gpsFixes.clear();
        this.gpsReady = false;
        this.candidate = null;
    }

    private boolean isGoodFix(GpsFix gpsFix) {
        // Both bounds are inclusive: accuracy 40.0 passes and 40.1 fails.
        return gpsFix.getAccuracy() <= 40.0f && gpsFix.getSpeed() <= 1.5f;
    }

    boolean isConfident() {
        // An indoor (weak-source) reading lowers the bar: 0.5 is confident indoors but not
        // outdoors.
        float threshold = this.indoor ? 0.3f : 0.7f;
        if (this.confidence >= threshold) {
            return true;
        }
        return false;
    }

    @Override
    void onEvent(int eventType) {
        // Event type 1 forgets the armed time, so even the same wake time is armed again.
        if (eventType == 1) {
            this.nextWakeTime = -1;
        }
    }

    @Override
    void onUploadAck(ProtoBuf ack) {
        this.pendingUpload = null;
    }

    @Override
    void onLocation(GpsFix gpsFix) {
        switch (this.phase) {
            case POST_SCAN_GPS_WAIT:
                // After the scan, one good fix within 10 of the cluster's first fix becomes the
                // candidate. Anything else clears the cluster, which makes gpsReady false and ends
                // the cycle on the next run.
                if (isGoodFix(gpsFix)
                        && isWithinDistance(this.gpsFixes.get(0), gpsFix, 10)) {
                    this.candidate = gpsFix;
                    return;
                } else {
                    clearGpsFixes();
                    return;
                }
            case SCAN_WAIT:
                // During the scan, fixes are only checked against the cluster's first fix and are
                // not stored.
                if (!isGoodFix(gpsFix)
                        || !isWithinDistance(this.gpsFixes.get(0), gpsFix, 10)) {
                    clearGpsFixes();
                    return;
                }
                return;
            case GPS_WAIT:
                // A bad fix empties the cluster. A good fix is added if it is within 10 of the
                // first, or starts a new cluster otherwise. For example, fixes A then B 5 away
                // make the cluster ready, while A then C 15 away leave only C.
                if (!isGoodFix(gpsFix)) {
                    clearGpsFixes();
                } else if (this.gpsFixes.isEmpty()
                        || isWithinDistance(this.gpsFixes.get(0), gpsFix, 10)) {
                    this.gpsFixes.add(gpsFix);
                } else {
                    clearGpsFixes();
                    this.gpsFixes.add(gpsFix);
                }
                if (this.gpsFixes.size() >= 2) {
                    this.gpsReady = true;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    void onCellUpdate(SensorEvent cellData) {
        if (this.phase != CollectionPhase.SCAN_WAIT) {
            return;
        }
        // Updates less than 1000 after the scan request trigger another scan. With scanStartTime
        // 2000, a timestamp of 2500 rescans, while 3000 is accepted because 1000 is not below
        // 1000.
        if (1000 > cellData.timestamp - this.scanStartTime) {
            this.platform.requestScan();
        } else {
            this.scanCell = cellData;
        }
    }

    @Override
    void onEnabledChanged(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }

    @Override
    void onConfidence(int confidence, int source, boolean weakSource) {
        // indoor always follows weakSource, but a negative fraction leaves confidence unchanged.
        this.indoor = weakSource;
        float c = SpanUtil.fraction(confidence, source);
        if (c >= 0.0f) {
            this.confidence = c;
        }
    }

    @Override
    void onIdleChanged(boolean stationary) {
        this.stationary = stationary;
    }

    /**
     * Wi-Fi scans, device-state changes and sensor data are ignored by this collector.
     */
    @Override
    void onScan(CellScan scan) {
    }

    @Override
    void onDeviceStateChanged(boolean deviceStationary) {
    }

    @Override
    void onSensorData(SensorData sensorData) {
    }
}
