/*
 * Base class for location collectors built as phase machines. runStateMachine reads the current
 * phase, calls the matching handle* method, and repeats while that handler returns true. A
 * subclass overrides the handlers for the phases it uses and the on* hooks whose events it
 * consumes. CollectionState holds data a collector records: the last fix, scan and cell times, a
 * five-slot memory of recent scans, and a LocationCache that stores cell events. The static
 * helpers check fix distance and freshness and build the scan-record protos that subclasses
 * upload.
 */
package com.google.android.location;

import com.google.android.location.cache.LocationCache;
import com.google.android.location.cache.ScanSource;
import com.google.android.location.clientlib.NlpActivity;
import com.google.android.location.geo.GeoMath;
import com.google.android.location.os.GpsFix;
import com.google.android.location.os.Platform;
import com.google.android.location.os.SensorData;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.result.CellScan;
import com.google.android.location.result.SensorEvent;
import com.google.googlenav.common.io.protocol.ProtoBuf;

abstract class LocationCollector {
    /**
     * Holds the last GPS fix, the last scan and cell-event times and a recent-scan memory, and
     * forwards cell events to a LocationCache, which also answers last-seen times for the
     * staleness checks.
     */
    static class CollectionState {
        /**
         * Parallel arrays indexed by slot: used[i] marks filled slots and next is the slot to
         * overwrite.
         */
        private static class RecentScanCache {
            private final String[] ids;
            private final boolean[] used;
            private final double[] lats;
            private final double[] lngs;
            private int next;

            private RecentScanCache() {
                this.ids = new String[5];
                this.used = new boolean[5];
                this.lats = new double[5];
                this.lngs = new double[5];
                this.next = 0;
                for (int i = 0; i < 5; i++) {
                    this.used[i] = false;
                }
            }

            /**
             * This query has a side effect: a miss also stores the pair. For example, the first
             * call for key K at point P returns false and stores it, and a second call within 50
             * of P returns true without storing again. A null scan or fix returns false and stores
             * nothing.
             */
            private boolean isRecentlySeen(CellScan scan, GpsFix fix) {
                if (scan == null || fix == null) {
                    return false;
                }
                String id = scan.getKey();
                double lat = fix.getLatitude();
                double lon = fix.getLongitude();
                for (int i = 0; i < 5; i++) {
                    // used is checked first so that empty slots, whose ids are null, are never
                    // dereferenced.
                    if (this.used[i]
                            && this.ids[i].equals(id)
                            && GeoMath.distanceMeters(this.lats[i], this.lngs[i], lat, lon) < 50.0f) {
                        return true;
                    }
                }
                remember(scan, fix);
                return false;
            }

            // Ring buffer of the last five scans and where they were seen.
            private void remember(CellScan scan, GpsFix fix) {
                if (scan != null) {
                    if (fix != null) {
                        this.ids[this.next] = scan.getKey();
                        this.lats[this.next] = fix.getLatitude();
                        this.lngs[this.next] = fix.getLongitude();
                        this.used[this.next] = true;
                        // next wraps from 4 to 0, so the sixth stored scan overwrites the first.
                        this.next = (this.next + 1) % 5;
                    } else {
                        return;
                    }
                }
            }
        }

        private final LocationCache listener;
        private GpsFix lastLocation = null;
        private long lastCellTime = -1;
        private long lastWifiTime = -1;
        private RecentScanCache recentScans = new RecentScanCache();

        public CollectionState(LocationCache listener) {
            this.listener = listener;
        }

        public LocationCache getListener() {
            return this.listener;
        }

        /**
         * Each non-null argument updates its own piece of state independently, and null arguments
         * are skipped.
         */
        void update(GpsFix gpsFix, CellScan scan, SensorEvent cellFix) {
            if (gpsFix != null) {
                this.lastLocation = gpsFix;
            }
            if (scan != null) {
                this.lastWifiTime = scan.getTime();
                if (gpsFix != null) {
                    // A scan is added to the recent-scan memory only when it comes paired with a
                    // fix.
                    this.recentScans.remember(scan, gpsFix);
                }
            }
            if (cellFix != null) {
                this.lastCellTime = cellFix.timestamp;
                // A null listener is tolerated here, but countStale and the staleness checks that
                // use it need a non-null one.
                if (this.listener != null) {
                    this.listener.record(cellFix);
                }
            }
        }

        GpsFix getLastLocation() {
            return this.lastLocation;
        }

        /**
         * Returns the fix's elapsed-time stamp itself rather than a difference, or -1 when no fix
         * is held.
         */
        long getLocationAge() {
            return this.lastLocation == null ? -1 : this.lastLocation.getElapsedTime();
        }

        long getLastWifiTime() {
            return this.lastWifiTime;
        }

        long getLastCellTime() {
            return this.lastCellTime;
        }

        /**
         * True as soon as one entry is stale.
         */
        boolean hasStaleEntries(SensorEvent cellFix, long now, long threshold) {
            return countStale(cellFix, now, threshold) > 0 ? true : false;
        }

        /**
         * The comparison is strict: 2 stale out of 4 is 0.5, which is not mostly stale for
         * maxPercent 0.5. An empty event returns false before any division.
         */
        boolean isMostlyStale(SensorEvent cellFix, long now, long threshold, double maxPercent) {
            if (cellFix.size() == 0) {
                return false;
            }
            if (((double) countStale(cellFix, now, threshold)) / ((double) cellFix.size()) > maxPercent) {
                return true;
            }
            return false;
        }

        /**
         * Also stores the scan when it is not found, as isRecentlySeen does.
         */
        boolean isRecentScan(CellScan scan, GpsFix gpsFix) {
            return this.recentScans.isRecentlySeen(scan, gpsFix);
        }

        /**
         * Counts entries the listener has never seen (-1) or last saw more than threshold before
         * now. With now 5000, threshold 1000 and last-seen times -1, 4500, 3000 and 4999, two
         * entries are stale.
         */
        int countStale(SensorEvent cellFix, long now, long threshold) {
            long time;
            int countStale = 0;
            for (int i = 0; i < cellFix.size(); i++) {
                time = this.listener.getLastSeenTime(cellFix.get(i).id);
                if (time == -1 || now - time > threshold) {
                    countStale++;
                }
            }
            return countStale;
        }
    }

    /**
     * Phases dispatched by runStateMachine; ActiveCollector uses OFF through UPLOAD_WAIT.
     */
    protected enum CollectionPhase {
        OFF,
        IDLE,
        GPS_WAIT,
        SCAN_WAIT,
        POST_SCAN_GPS_WAIT,
        UPLOAD_WAIT,
        CALIBRATION_WAIT,
        SENSOR_COLLECTION_WAIT,
        IN_OUT_DOOR_COLLECTION_WAIT
    }

    final CollectorSettings dispatcher;
    final Platform platform;
    protected final String name;
    final ScanSource storage;
    final CollectionState collectionState;
    /**
     * Changed only by handlers; on* callbacks read it to decide what an event means.
     */
    protected CollectionPhase phase;

    /**
     * Strictly closer than the given distance, using GeoMath.distanceMeters between the two fixes.
     */
    protected static boolean isWithinDistance(GpsFix from, GpsFix to, int distanceInMeters) {
        return ((double) distanceInMeters) > GeoMath.distanceMeters(
                        from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude())
                ? true
                : false;
    }

    /**
     * Builds one scan record from whichever of the fix, the scan and the cell event are non-null,
     * and always appends the trigger.
     */
    protected static ProtoBuf buildUploadProto(
            long timestamp, GpsFix gpsFix, CellScan scan, SensorEvent cellFix, boolean indoor, int trigger) {
        ProtoBuf payload = new ProtoBuf(ProtoFields.SCAN_RECORD);
        if (gpsFix != null) {
            payload.setProtoBuf(3, buildLocationProto(gpsFix, timestamp, indoor, scan != null || cellFix != null));
            // Field 14 is the fix's elapsed time plus timestamp minus the fix time. For example,
            // elapsed 1000, timestamp 50000 and fix time 49000 give 2000.
            payload.setLong(14, (gpsFix.getElapsedTime() + timestamp) - gpsFix.getTime());
        }
        if (scan != null) {
            payload.setProtoBuf(1, scan.toProto());
        }
        if (cellFix != null) {
            payload.setProtoBuf(2, cellFix.toProto(timestamp, true));
        }
        // The trigger goes into its own message, which is appended under field 99.
        ProtoBuf trigEnum = new ProtoBuf(ProtoFields.COLLECTION_TRIGGER);
        trigEnum.setInt(1, trigger);
        payload.addProtoBuf(99, trigEnum);
        return payload;
    }

    private static ProtoBuf buildLocationProto(
            GpsFix gpsFix, long timestamp, boolean indoor, boolean sensorData) {
        ProtoBuf proto = new ProtoBuf(ProtoFields.LAT_LNG);
        // Degrees are scaled by 1e7 and truncated toward zero, so 37.4219999 becomes 374219999.
        // ±180 degrees scales to ±1.8e9, which fits in an int.
        proto.setInt(1, (int) (gpsFix.getLatitude() * 1.0E7d));
        proto.setInt(2, (int) (gpsFix.getLongitude() * 1.0E7d));
        ProtoBuf payload = new ProtoBuf(ProtoFields.LOCATION);
        payload.setProtoBuf(1, proto);
        // Field 8 is always written as 0.
        payload.setInt(8, 0);
        payload.setLong(6, gpsFix.getTime());
        payload.setBool(17, indoor);
        payload.setInt(3, (int) gpsFix.getAccuracy());
        if (gpsFix.hasSpeed()) {
            payload.setFloat(16, gpsFix.getSpeed());
        }
        if (gpsFix.hasBearing()) {
            payload.setInt(13, (int) gpsFix.getBearing());
        }
        // Altitude is written only when the caller reports a scan or cell event alongside the fix.
        if (sensorData && gpsFix.hasAltitude()) {
            payload.setInt(10, (int) gpsFix.getAltitude());
        }
        return payload;
    }

    /**
     * True when the cell timestamp and the fix's elapsed time are at most 720000 apart: 700000
     * passes and 720001 fails. A null argument gives false.
     */
    protected static boolean isFreshEnough(SensorEvent cellData, GpsFix gpsFix) {
        if (cellData == null || gpsFix == null) {
            return false;
        }
        if (Math.abs(cellData.timestamp - gpsFix.getElapsedTime()) <= 720000) {
            return true;
        }
        return false;
    }

    public LocationCollector(
            String name,
            Platform platform,
            ScanSource storage,
            CollectorSettings dispatcher,
            CollectionState collectionState,
            CollectionPhase initialPhase) {
        this.platform = platform;
        this.storage = storage;
        this.dispatcher = dispatcher;
        this.collectionState = collectionState;
        this.phase = initialPhase;
        this.name = name;
    }

    /**
     * Each handler returns true after changing phase, and false once it must wait for an alarm or
     * a callback. A handler that kept returning true without settling would make this loop spin.
     */
    void runStateMachine() {
        boolean moreWork = false;
        do {
            CollectionPhase oldPhase = this.phase;
            // now is re-read on each pass so a handler entered after a phase change sees the
            // current time.
            long now = this.platform.elapsedRealtime();
            switch (this.phase) {
                case OFF:
                    moreWork = handleOff(now);
                    break;
                case IDLE:
                    moreWork = handleIdle(now);
                    break;
                case GPS_WAIT:
                    moreWork = handleGpsWait(now);
                    break;
                case SCAN_WAIT:
                    moreWork = handleScanWait(now);
                    break;
                case POST_SCAN_GPS_WAIT:
                    moreWork = handlePostScanGpsWait(now);
                    break;
                case UPLOAD_WAIT:
                    moreWork = handleUploadWait(now);
                    break;
                case CALIBRATION_WAIT:
                    moreWork = handleCalibrationWait(now);
                    break;
                case SENSOR_COLLECTION_WAIT:
                    moreWork = handleSensorCollectionWait(now);
                    break;
                case IN_OUT_DOOR_COLLECTION_WAIT:
                    moreWork = handleInOutDoorCollectionWait(now);
                    break;
                default:
                    break;
            }
            if (oldPhase != this.phase) {
            }
        } while (moreWork);
    }

    private final String faultMessage() {
        return "fault from instance of " + getClass().getSimpleName();
    }

    /**
     * These defaults throw, so a subclass must override every phase it can reach.
     */
    protected boolean handleOff(long now) {
        throw new RuntimeException(faultMessage());
    }

    protected boolean handleIdle(long now) {
        throw new RuntimeException(faultMessage());
    }

    protected boolean handleGpsWait(long now) {
        throw new RuntimeException(faultMessage());
    }

    protected boolean handleScanWait(long now) {
        throw new RuntimeException(faultMessage());
    }

    protected boolean handlePostScanGpsWait(long now) {
        throw new RuntimeException(faultMessage());
    }

    protected boolean handleUploadWait(long now) {
        throw new RuntimeException(faultMessage());
    }

    protected boolean handleCalibrationWait(long now) {
        throw new RuntimeException(faultMessage());
    }

    /**
     * Unlike the defaults above, these two return false, which ends the loop quietly.
     */
    protected boolean handleSensorCollectionWait(long now) {
        return false;
    }

    protected boolean handleInOutDoorCollectionWait(long now) {
        return false;
    }

    boolean isOffOrIdle() {
        if (this.phase == CollectionPhase.OFF || this.phase == CollectionPhase.IDLE) {
            return true;
        }
        return false;
    }

    /**
     * No-op defaults; a subclass overrides only the events it handles.
     */
    void onSettingChanged(Platform.Trigger setting, Object newValue) {
    }

    void onEvent(int obj) {
    }

    void onActivityChanged(NlpActivity activity) {
    }

    void onUploadAck(ProtoBuf ack) {
    }

    void onCellFix(SensorEvent cellData) {
    }

    void onLocation(GpsFix gpsFix) {
    }

    void onCellUpdate(SensorEvent cellData) {
    }

    void onEnabledChanged(boolean enabled) {
    }

    void onConfidence(int confidence, int source, boolean weakSource) {
    }

    void onIdleChanged(boolean idle) {
    }

    void onScan(CellScan scan) {
    }

    void onDeviceStateChanged(boolean deviceStationary) {
    }

    void onSensorData(SensorData sensorData) {
    }

    /**
     * No-op by default.
     */
    public void reset() {
    }
}
