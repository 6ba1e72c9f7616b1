/*
 * Collects bursts of GPS fixes, matches them with cell scans and sensor events, and uploads them,
 * stepping through the IDLE, GPS_WAIT and UPLOAD_WAIT phases. Platform callbacks fill
 * LocationHistory and forward the same signals to a BurstCollectionScheduler. The scheduler
 * decides when a client-triggered burst may use GPS. A burst starts either from a client trigger
 * recorded by onSettingChanged, or from a fresh fix once enough time has passed since the last
 * burst. Ending a burst uploads the recorded fixes as a proto, then tracks an anchor location and
 * a repeat count. After two bursts near the same anchor, fixes close to it are no longer added.
 */
package com.google.android.location;

import com.google.android.location.cache.ScanSource;
import com.google.android.location.claims.ClaimRegistry;
import com.google.android.location.clientlib.NlpActivity;
import com.google.android.location.gps.GpsSource;
import com.google.android.location.os.GpsFix;
import com.google.android.location.os.Platform;
import com.google.android.location.os.SensorData;
import com.google.android.location.proto.ProtoFields;
import com.google.android.location.result.CellScan;
import com.google.android.location.result.SensorEvent;
import com.google.android.location.timespan.SpanUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;
import java.util.Map;

public class BurstCollector extends LocationCollector {
   /**
    * Static switch that, together with forced collection in settings, lets onLocation accept fixes
    * regardless of burst spacing.
    */
   static boolean updateArcs = false;
   ProtoBuf uploadBuffer;
   long gpsStartTime;
   GpsFix anchorLocation;
   /**
    * Elapsed time at which the last GPS_WAIT or UPLOAD_WAIT burst finished, or -1 before the first
    * one; it drives the spacing in scheduleWake.
    */
   long lastEndTime;
   /**
    * Number of consecutive bursts that ended within distance 25 of anchorLocation.
    */
   int burstCount;
   boolean highAccuracy;
   boolean fastMoving;
   boolean wasMoving;
   CellScan activityResult;
   SensorEvent gpsFix;
   BurstCollector.LocationHistory locationHistory;
   boolean enabled;
   long uploadTime;
   boolean uploading;
   /**
    * Start of a client-triggered wait, or -1 when the burst is driven by fixes; onLocation clears
    * it, so later fixes switch the timeout to the 22 s fix rule.
    */
   long gpsTimestamp;
   boolean hasPending;
   GpsFix pendingLocation;
   boolean locationChanged;
   /**
    * When a client trigger arrived in IDLE, or -1 when none is pending; handleIdle serves it
    * within 60 s or drops it.
    */
   long clientWaitStart;
   BurstCollectionScheduler scheduler;

   public BurstCollector(Platform platform, ScanSource source, CollectorSettings settings, LocationCollector.CollectionState state, GpsSource gpsSource, ClaimRegistry claims) {
      super("BurstCollector", platform, source, settings, state, LocationCollector.CollectionPhase.IDLE);
      this.gpsStartTime = 0L;
      this.anchorLocation = null;
      this.lastEndTime = -1L;
      this.burstCount = 0;
      this.highAccuracy = false;
      this.fastMoving = false;
      this.wasMoving = false;
      this.activityResult = null;
      this.gpsFix = null;
      // Keeps at most 100 fixes; 12000 and 60000 are the gap limits used to thin them in
      // LocationHistory.add.
      this.locationHistory = new BurstCollector.LocationHistory(100, 12000, 60000);
      this.enabled = false;
      this.uploadTime = -1L;
      this.uploading = false;
      this.gpsTimestamp = -1L;
      this.hasPending = false;
      this.pendingLocation = null;
      this.locationChanged = false;
      this.clientWaitStart = -1L;
      this.scheduler = new BurstCollectionScheduler(platform, gpsSource, source.sensorData, claims);
   }

   /**
    * Minimum spacing between bursts: 480000 ms when fastMoving, otherwise 900000 ms. With
    * lastEndTime 1000000 and now 1500000, the gap of 500000 passes only the fast-moving limit.
    */
   private boolean scheduleWake(long now) {
      long interval;
      if(this.fastMoving) {
         interval = 480000L;
      } else {
         interval = 900000L;
      }

      return this.lastEndTime == -1L || now - this.lastEndTime > interval;
   }

   @Override
   protected boolean handleIdle(long now) {
      boolean started = false;
      boolean accepted = true;
      GpsFix latest = this.locationHistory.latest();
      if(this.canStartBurst(now)) {
         if(this.shouldStayActive(now)) {
            this.clientWaitStart = -1L;
            if(this.scheduler.onBurstRequested()) {
               this.gpsTimestamp = now;
               this.hasPending = true;
            } else {
               // Rejected by the scheduler: the trigger is dropped and the scheduler told to
               // abandon its wait.
               this.scheduler.onInterrupt();
               accepted = false;
            }

            started = accepted;
         } else if(this.isBurstStart(now, latest)) {
            this.gpsTimestamp = -1L;
            this.hasPending = false;
            started = true;
         }

         if(started) {
            this.phase = LocationCollector.CollectionPhase.GPS_WAIT;
            this.gpsStartTime = now;
         }
      }

      // A pending client trigger that was not served within a minute is dropped.
      if(this.clientWaitStart != -1L && now - this.clientWaitStart > 60000L && !started) {
         this.clientWaitStart = -1L;
         this.scheduler.onInterrupt();
      }

      return started;
   }

   /**
    * True while a client trigger recorded in IDLE is at most 60000 ms old.
    */
   private boolean shouldStayActive(long now) {
      return this.clientWaitStart != -1L && now - this.clientWaitStart <= 60000L;
   }

   /**
    * Needs the burst spacing to have passed and a fix younger than 30000 ms whose time is after
    * the collection state's location age.
    */
   private boolean isBurstStart(long now, GpsFix latest) {
      return this.scheduleWake(now) && latest != null && now - latest.getTime() < 30000L && latest.getTime() > this.collectionState.getLocationAge();
   }

   @Override
   protected boolean handleGpsWait(long now) {
      GpsFix latest = this.locationHistory.latest();
      boolean done;
      if(!this.canStartBurst(now)) {
         done = true;
         this.scheduler.onInterrupt();
         if(!this.goOff()) {
            this.finishBurst(now);
         }
      } else {
         done = false;
         if(this.locationChanged && this.locationHistory.recordFix(now, this.locationHistory.latest(), this.collectionState, this.activityResult, this.gpsFix)) {
            this.gpsFix = null;
         }
      }

      // Re-arms alarm 2 for the moment gpsWaitExpired will become true: 22000 ms after the latest
      // fix for fix-driven bursts, or 60000 ms after the client trigger.
      if(this.phase == LocationCollector.CollectionPhase.GPS_WAIT) {
         if(this.gpsTimestamp == -1L) {
            this.platform.setAlarm(2, latest.getTime() + 22000L);
         } else {
            this.platform.setAlarm(2, this.gpsTimestamp + 60000L);
         }
      }

      this.locationChanged = false;
      return done;
   }

   /**
    * Builds an upload from fixes at or after gpsStartTime and returns false when there are none.
    * On success it enters UPLOAD_WAIT, holds wake lock 2 and remembers the last fix for the anchor
    * update in finishBurst. History is cleared in both cases.
    */
   private boolean goOff() {
      this.uploadBuffer = this.locationHistory.buildProto(this.hasPending, this.platform.wallClockOffset(), this.gpsStartTime, this.wasMoving, this.anchorLocation);
      boolean sent;
      if(this.uploadBuffer != null) {
         this.dispatcher.addPlatformInfo(this.platform, this.uploadBuffer);
         this.platform.upload(this.uploadBuffer);
         this.phase = LocationCollector.CollectionPhase.UPLOAD_WAIT;
         this.platform.acquireWakeLock(2);
         this.uploading = true;
         this.uploadTime = this.platform.elapsedRealtime();
         this.pendingLocation = this.locationHistory.latest();
         sent = true;
      } else {
         sent = false;
      }

      this.locationHistory.clear();
      return sent;
   }

   @Override
   protected boolean handleUploadWait(long now) {
      // onUploadAck nulls uploadBuffer, which is how an acknowledged upload is seen here.
      if(this.uploadBuffer == null) {
         this.finishBurst(now);
         this.uploadTime = -1L;
         this.clearGpsFixes();
         return true;
      } else if(now - this.uploadTime >= 15000L) {
         this.clearGpsFixes();
         return false;
      } else {
         this.platform.setAlarm(2, this.uploadTime + 15000L);
         return false;
      }
   }

   /**
    * The uploading flag keeps the wake lock release paired with the acquire in goOff.
    */
   private void clearGpsFixes() {
      if(this.uploading) {
         this.platform.cancelAlarm(2);
         this.uploading = false;
         this.platform.releaseWakeLock(2);
      }

   }

   /**
    * UPLOAD_WAIT always passes. GPS_WAIT fails when GPS is off, the wait has expired, or 140000 ms
    * have passed since gpsStartTime. IDLE and GPS_WAIT also need the collector enabled and
    * highAccuracy set.
    */
   private boolean canStartBurst(long now) {
      boolean allowed = true;
      switch(this.phase) {
      case UPLOAD_WAIT:
         return allowed;
      case GPS_WAIT: {
         boolean expired = this.gpsWaitExpired(now);
         boolean timedOut = now - this.gpsStartTime >= 140000L;
         if(this.platform.isGpsEnabled() && !expired && !timedOut) {
            break;
         }

         return false;
      }
      case IDLE:
         break;
      default:
         return false;
      }

      if(!this.enabled || !this.faultMessage()) {
         allowed = false;
      }

      return allowed;
   }

   /**
    * A client-triggered wait expires 60000 ms after the trigger. A fix-driven wait expires 22000
    * ms after the newest fix; with no fix it never expires here, leaving only the 140000 ms cap.
    */
   private boolean gpsWaitExpired(long now) {
      boolean expired = true;
      if(this.gpsTimestamp != -1L) {
         if(now - this.gpsTimestamp < 60000L) {
            expired = false;
         }
      } else {
         GpsFix latest = this.locationHistory.latest();
         if(latest == null) {
            expired = false;
         } else if(now - latest.getTime() < 22000L) {
            expired = false;
         }
      }

      return expired;
   }

   /**
    * Only a burst that reached GPS_WAIT or UPLOAD_WAIT updates the anchor and lastEndTime. Every
    * call returns all burst fields to IDLE defaults and cancels alarm 2.
    */
   private void finishBurst(long now) {
      if(this.phase == LocationCollector.CollectionPhase.GPS_WAIT || this.phase == LocationCollector.CollectionPhase.UPLOAD_WAIT) {
         if(this.pendingLocation != null) {
            if(this.anchorLocation == null) {
               this.anchorLocation = this.pendingLocation;
               this.burstCount = 1;
            } else if(isWithinDistance(this.pendingLocation, this.anchorLocation, 25)) {
               ++this.burstCount;
            } else {
               this.anchorLocation = this.pendingLocation;
               this.burstCount = 1;
            }
         }

         this.lastEndTime = now;
      }

      this.pendingLocation = null;
      this.gpsStartTime = 0L;
      this.phase = LocationCollector.CollectionPhase.IDLE;
      this.uploadBuffer = null;
      this.locationChanged = false;
      this.clientWaitStart = -1L;
      this.gpsTimestamp = -1L;
      this.hasPending = false;
      this.platform.cancelAlarm(2);
   }

   /**
    * Gate used by canStartBurst; it mirrors highAccuracy from onConfidence.
    */
   boolean faultMessage() {
      return this.highAccuracy;
   }

   @Override
   void onEvent(int alarmId) {
      this.scheduler.onAlarm(alarmId);
   }

   @Override
   void onScan(CellScan scan) {
      if(scan != null && scan.isValid()) {
         this.activityResult = scan;
      } else {
         this.activityResult = null;
      }

   }

   @Override
   void onUploadAck(ProtoBuf response) {
      this.uploadBuffer = null;
   }

   @Override
   void onLocation(GpsFix fix) {
      if(fix != null) {
         long now = this.platform.elapsedRealtime();
         boolean due;
         if(this.storage.sensorData.isForcedCollection() && updateArcs) {
            due = true;
         } else {
            due = false;
         }

         if(due) {
            due = true;
         } else {
            due = this.scheduleWake(now);
         }

         if(this.phase == LocationCollector.CollectionPhase.IDLE && due || this.phase == LocationCollector.CollectionPhase.GPS_WAIT) {
            if(this.anchorLocation == null || !isWithinDistance(this.anchorLocation, fix, 25) || this.burstCount < 2) {
               this.locationHistory.add(fix);
               this.locationChanged = true;
               this.gpsTimestamp = -1L;
            }
         }
      }

   }

   @Override
   void onSettingChanged(Platform.Trigger trigger, Object value) {
      super.onSettingChanged(trigger, value);
      if(this.phase == LocationCollector.CollectionPhase.IDLE) {
         this.clientWaitStart = this.platform.elapsedRealtime();
      } else {
         this.scheduler.onInterrupt();
      }

   }

   @Override
   void onIdleChanged(boolean idle) {
      // The idle flag is passed through as the scheduler's clientActive.
      this.scheduler.setClientActive(idle);
   }

   @Override
   void onCellUpdate(SensorEvent event) {
      this.gpsFix = event;
   }

   @Override
   void onEnabledChanged(boolean enabled) {
   }

   @Override
   void onConfidence(int current, int max, boolean isMoving) {
      float fraction = SpanUtil.fraction(current, max);
      if(fraction >= 0.0F) {
         boolean value;
         if(isMoving || (double)fraction >= 0.2D) {
            value = true;
         } else {
            value = false;
         }

         this.highAccuracy = value;
         if(!isMoving || (double)fraction < 0.9D) {
            value = false;
         } else {
            value = true;
         }

         this.fastMoving = value;
      }

      this.wasMoving = isMoving;
      this.scheduler.onAccuracyUpdate(current, max, isMoving);
   }

   @Override
   public void onDeviceStateChanged(boolean enabled) {
      this.enabled = enabled;
      this.scheduler.setEnabled(enabled);
   }

   @Override
   void onSensorData(SensorData data) {
      this.scheduler.onSettingsChanged(data);
   }

   @Override
   void onActivityChanged(NlpActivity activity) {
      super.onActivityChanged(activity);
      this.scheduler.onActivityChanged(activity);
   }

   /**
    * Ordered buffer of recent fixes, with the scan and sensor event matched to each fix. Fixes
    * that carry a match are never thinned; removeAt drops a fix together with its matches.
    */
   static final class LocationHistory {
      private final int capacity;
      private List<GpsFix> recentLocations = Lists.b();
      private Map<GpsFix, CellScan> activityByLocation = Maps.a();
      private Map<GpsFix, SensorEvent> gpsByLocation = Maps.a();
      private final int gapLimit;
      private final int slowGap;
      /**
       * Time of the last scan or event match; matches closer than 12000 ms apart are refused.
       */
      long lastMatchTime = 0L;

      public LocationHistory(int capacity, int gapLimit, int slowGap) {
         this.capacity = capacity;
         this.gapLimit = gapLimit;
         this.slowGap = slowGap;
      }

      /**
       * Appends a fix. The previous newest fix is dropped when the gaps around it are both long or
       * together short, unless it carries a match. For example, gaps of 5000 and 6000 sum to
       * 11000, which is within 12500, so the middle fix goes.
       */
      public void add(GpsFix fix) {
         if(fix != null) {
            if(this.recentLocations.size() <= 1) {
               this.recentLocations.add(fix);
            } else {
               int size = this.recentLocations.size();
               GpsFix last = (GpsFix)this.recentLocations.get(size - 1);
               GpsFix previous = (GpsFix)this.recentLocations.get(size - 2);
               long lastGap = last.getTime() - previous.getTime();
               long newGap = fix.getTime() - last.getTime();
               // Thin out the middle fix when both gaps together are short or each gap is long.
               if(lastGap + newGap <= (long)(this.gapLimit + 500) || lastGap >= (long)this.slowGap && newGap >= (long)this.slowGap) {
                  if(!this.activityByLocation.containsKey(last) && !this.gpsByLocation.containsKey(last)) {
                     this.removeAt(size - 1);
                  }
               }

               this.recentLocations.add(fix);
            }

            // Past capacity, the oldest fix is evicted along with its matches.
            if(this.recentLocations.size() > this.capacity) {
               this.removeAt(0);
            }
         }

      }

      private void removeAt(int index) {
         if(index >= 0 && index < this.recentLocations.size()) {
            GpsFix fix = (GpsFix)this.recentLocations.get(index);
            this.recentLocations.remove(index);
            this.activityByLocation.remove(fix);
            this.gpsByLocation.remove(fix);
         }

      }

      /**
       * Matches a fix with an event and a scan. An event needs to be fresh relative to the fix, at
       * least 12000 ms after the last match, and on a fix with no match yet. The collection state
       * must also report its events mostly stale over 600000 ms at 0.3. The scan is dropped under
       * the same timing rule or when the state already saw a nearby scan. The collection state is
       * updated in every case, and the result tells whether the event was kept.
       */
      public boolean recordFix(long now, GpsFix fix, LocationCollector.CollectionState collectionState, CellScan scan, SensorEvent event) {
         if(fix == null) {
            return false;
         } else {
            boolean eventAccepted;
            if(event != null && LocationCollector.isFreshEnough(event, fix) && now - this.lastMatchTime >= 12000L && !this.gpsByLocation.containsKey(fix) && !this.activityByLocation.containsKey(fix) && collectionState.isMostlyStale(event, now, 600000L, 0.3D)) {
               eventAccepted = true;
            } else {
               eventAccepted = false;
            }

            if(scan == null || this.activityByLocation.containsKey(fix) || now - this.lastMatchTime < 12000L || !eventAccepted && collectionState.isRecentScan(scan, fix)) {
               scan = null;
            }

            if(!eventAccepted) {
               event = null;
            }

            if(scan != null) {
               this.activityByLocation.put(fix, scan);
            }

            if(event != null) {
               this.gpsByLocation.put(fix, event);
            }

            if(event != null || scan != null) {
               this.lastMatchTime = now;
            }

            collectionState.update(fix, scan, event);
            return eventAccepted;
         }
      }

      public GpsFix latest() {
         return this.recentLocations.isEmpty()?null:(GpsFix)this.recentLocations.get(this.recentLocations.size() - 1);
      }

      /**
       * Returns null when no fix is at or after since. Otherwise every buffered fix is added under
       * field 4, including older ones, each tagged by its position.
       */
      public ProtoBuf buildProto(boolean clientTriggered, long timeOffset, long since, boolean moving, GpsFix anchor) {
         byte notFound = -1;
         int firstIndex = this.indexAtOrAfter(since);
         ProtoBuf request;
         if(firstIndex == notFound) {
            request = null;
         } else {
            request = new ProtoBuf(ProtoFields.LOCATION_UPLOAD);

            for(int index = 0; index < this.recentLocations.size(); ++index) {
               GpsFix fix = (GpsFix)this.recentLocations.get(index);
               CellScan scan = (CellScan)this.activityByLocation.get(fix);
               SensorEvent event = (SensorEvent)this.gpsByLocation.get(fix);
               request.addProtoBuf(4, LocationCollector.buildUploadProto(timeOffset, fix, scan, event, moving, this.pickTag(clientTriggered, index, firstIndex, anchor)));
            }
         }

         return request;
      }

      /**
       * Order matters: the first new fix is tested before the last, so a burst with one new fix
       * tags it 19 or 6. Fixes before it get 17, middle fixes 8, and the last fix 10 when within
       * distance 25 of the anchor, otherwise 9.
       */
      private int pickTag(boolean clientTriggered, int index, int firstIndex, GpsFix anchor) {
         byte tag = 17;
         if(index < firstIndex) {
            tag = 17;
         } else if(index == firstIndex) {
            if(clientTriggered) {
               tag = 19;
            } else {
               tag = 6;
            }
         } else if(index == this.recentLocations.size() - 1) {
            if(anchor == null) {
               tag = 9;
            } else if(LocationCollector.isWithinDistance((GpsFix)this.recentLocations.get(this.recentLocations.size() - 1), anchor, 25)) {
               tag = 10;
            } else {
               tag = 9;
            }
         } else {
            tag = 8;
         }

         return tag;
      }

      /**
       * Linear scan that returns the first index whose fix time is at or after the given time, or
       * -1; it relies on fixes being added in time order.
       */
      private int indexAtOrAfter(long time) {
         for(int index = 0; index < this.recentLocations.size(); ++index) {
            if(((GpsFix)this.recentLocations.get(index)).getTime() >= time) {
               return index;
            }
         }

         return -1;
      }

      /**
       * Also resets lastMatchTime, so the next burst can match a scan or event immediately.
       */
      public void clear() {
         this.recentLocations.clear();
         this.activityByLocation.clear();
         this.gpsByLocation.clear();
         this.lastMatchTime = 0L;
      }
   }
}
