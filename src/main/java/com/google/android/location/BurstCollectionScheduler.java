/*
 * Schedules GPS burst collection around two fixed daily windows, using a five-state machine: IDLE,
 * DETECTING_ACTIVITY, RANDOM_WAIT, CLIENT_WAIT and GPS_WAIT. Public callbacks update a flag and,
 * when their guard passes, call runStateMachine. It keeps dispatching to the handler for the
 * current state while that handler returns true. Each handler first asks canTransition whether the
 * current flags force a return to IDLE through reset. Otherwise the handler arms alarm 10,
 * requests GPS time, fires a platform trigger or moves on. Alarm times use the elapsedRealtime
 * base and are converted to wall-clock time with wallClockOffset whenever a Calendar is involved.
 */
package com.google.android.location;

import com.google.android.location.claims.ClaimRegistry;
import com.google.android.location.clientlib.NlpActivity;
import com.google.android.location.gps.GpsRequests;
import com.google.android.location.gps.GpsSource;
import com.google.android.location.os.Platform;
import com.google.android.location.os.SensorData;
import com.google.android.location.timespan.SpanConfig;
import com.google.android.location.timespan.SpanUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class BurstCollectionScheduler {
   // Daily collection windows: start hour, start minute, end hour, end minute.
   private static final List<SpanConfig> commuteWindows = (new ImmutableList.Builder<SpanConfig>()).add(new SpanConfig(7, 30, 10, 0)).add(new SpanConfig(15, 30, 19, 0)).build();
   /**
    * Shared scratch Calendar that the scheduling methods mutate in place, so a chain such as
    * scheduleInWindow, then scheduleAfterWindow, then scheduleNextDay keeps working on the same
    * instant.
    */
   private final Calendar calendar;
   private final ClaimRegistry resources;
   private final Platform clock;
   private final SensorData settings;
   private final GpsSource gpsSource;
   private final Random random;
   SchedulerState state;
   private boolean enabled;
   private boolean clientActive;
   private boolean moving;
   boolean interrupted;
   boolean clientReady;
   boolean inCar;
   NlpActivity.ActivityType activity;
   /**
    * Pending alarm time on the elapsedRealtime base, or -1 when no alarm is armed; reset clears
    * it.
    */
   long alarmTime;
   /**
    * Set by reset whenever the machine falls back to IDLE from any other state; scheduleInWindow
    * keeps the next burst at least ten minutes after it, and -1 means no burst has ended yet.
    */
   long lastBurstEnd;
   /**
    * hasClaim and claimId change together: claimId is -1 exactly when no claim is held.
    */
   boolean hasClaim;
   int claimId;
   boolean wakeHeld;
   /**
    * Elapsed time at which the granted GPS request runs out, used to refund unused time when
    * GPS_WAIT ends early.
    */
   long gpsDeadline;
   GpsRequests.Request locationRequest;

   public BurstCollectionScheduler(Platform clock, GpsSource gpsSource, SensorData settings, ClaimRegistry resources) {
      this(clock, gpsSource, settings, resources, new Random());
   }

   /**
    * The package-private form lets the caller supply the Random that draws the RANDOM_WAIT delay.
    */
   BurstCollectionScheduler(Platform clock, GpsSource gpsSource, SensorData settings, ClaimRegistry resources, Random random) {
      this.calendar = Calendar.getInstance();
      this.state = BurstCollectionScheduler.SchedulerState.IDLE;
      this.enabled = false;
      // Starts true, so CLIENT_WAIT resets rather than requesting GPS until setClientActive(false)
      // arrives.
      this.clientActive = true;
      this.moving = false;
      this.interrupted = false;
      this.clientReady = false;
      this.inCar = false;
      this.activity = null;
      this.alarmTime = -1L;
      this.lastBurstEnd = -1L;
      this.hasClaim = false;
      this.claimId = -1;
      this.wakeHeld = false;
      this.gpsDeadline = -1L;
      this.locationRequest = null;
      this.resources = resources;
      this.clock = clock;
      this.settings = settings;
      this.gpsSource = gpsSource;
      this.random = random;
   }

   /**
    * Returns the first window whose span contains the time of day in the given Calendar, or null
    * when neither window does.
    */
   private SpanConfig findWindow(Calendar time) {
      Iterator windows = commuteWindows.iterator();

      SpanConfig window;
      do {
         if(!windows.hasNext()) {
            return null;
         }

         window = (SpanConfig)windows.next();
      } while(!window.containsTime(SpanUtil.timeOfDay(time)));

      return window;
   }

   // The alarm may fire up to two seconds early.
   private boolean isWithinGrace(long now) {
      return now >= this.alarmTime - 2000L;
   }

   /**
    * With no alarm armed, this schedules one and stops; once the alarm is due, it checks that the
    * alarm time still falls inside a window. If it does, it takes the wake lock and claim, moves
    * the alarm to the window end and enters DETECTING_ACTIVITY; returning true makes
    * runStateMachine run that state at once.
    */
   private boolean handleIdle(long now) {
      if(!this.resetIfAllowed(now, true)) {
         long offset = this.clock.wallClockOffset();
         if(this.alarmTime != -1L) {
            if(this.isWithinGrace(now)) {
               // The alarm is on the elapsedRealtime base, so adding the offset gives the
               // wall-clock instant that findWindow needs.
               this.calendar.setTimeInMillis(this.alarmTime + offset);
               SpanConfig window = this.findWindow(this.calendar);
               if(window == null) {
                  this.reset(now, true);
                  return true;
               } else {
                  this.holdWakeLock();
                  this.acquireClaim();
                  // The window end becomes the DETECTING_ACTIVITY deadline: if no in-car activity
                  // arrives by then, that state resets.
                  SpanUtil.setTimeOfDay(this.calendar, window.end);
                  this.setAlarm(this.calendar.getTimeInMillis() - offset, offset);
                  this.state = BurstCollectionScheduler.SchedulerState.DETECTING_ACTIVITY;
                  this.releaseWakeLock();
                  return true;
               }
            } else {
               // Woken early: re-arm the same alarm and wait, returning false so the loop stops.
               this.clock.setAlarm(10, this.alarmTime);
               return false;
            }
         } else {
            this.scheduleNext(now, offset);
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Picks the first window for which isActiveOn returns false for the current wall-clock time. It
    * schedules inside that window only when the GPS source could grant the 58000 ms minimum;
    * otherwise it falls through to the first window on the next day.
    */
   private void scheduleNext(long now, long offset) {
      this.calendar.setTimeInMillis(now + offset);
      boolean found = true;
      Iterator windows = commuteWindows.iterator();

      boolean inWindow;
      SpanConfig window;
      do {
         if(!windows.hasNext()) {
            found = false;
            window = null;
            break;
         }

         window = (SpanConfig)windows.next();
      } while(window.isActiveOn(this.calendar));

      boolean canRequest = this.gpsSource.canRequest(58000L, false);
      inWindow = found;
      if(window == null) {
         inWindow = false;
      }

      if(inWindow && canRequest) {
         this.scheduleInWindow(this.calendar, window, offset);
      } else {
         this.scheduleNextDay(this.calendar, offset);
      }
   }

   /**
    * Moves the time to the window start when it lies outside the window, then enforces a gap of
    * 600000 ms since lastBurstEnd. For example, with lastBurstEnd 1000000 and a target of 1200000,
    * earliest is 1600000, so the Calendar is moved to offset + 1600000. If that pushes it past the
    * window, scheduleAfterWindow takes over.
    */
   private void scheduleInWindow(Calendar time, SpanConfig window, long offset) {
      if(!window.containsTime(SpanUtil.timeOfDay(time))) {
         SpanUtil.setTimeOfDay(time, window.start);
      }

      if(this.lastBurstEnd == -1L) {
         this.scheduleAt(time, offset);
      } else {
         long target = time.getTimeInMillis() - offset;
         long earliest = this.lastBurstEnd + 600000L;
         if(earliest > target) {
            time.setTimeInMillis(offset + earliest);
         }

         if(window.containsTime(SpanUtil.timeOfDay(time))) {
            this.scheduleAt(time, offset);
         } else {
            this.scheduleAfterWindow(time, window, offset);
         }
      }
   }

   /**
    * With two windows, overflow from the first window retries at the start of the second; overflow
    * from the second goes to the next day, so the recursion ends after at most one retry.
    */
   private void scheduleAfterWindow(Calendar time, SpanConfig window, long offset) {
      if(window == commuteWindows.get(0)) {
         SpanUtil.setTimeOfDay(time, ((SpanConfig)commuteWindows.get(1)).start);
         this.scheduleInWindow(time, (SpanConfig)commuteWindows.get(1), offset);
      } else {
         this.scheduleNextDay(time, offset);
      }

   }

   /**
    * Sets the first window's start and advances one day; field 6 is Calendar.DAY_OF_YEAR. When
    * called from scheduleNext, time and this.calendar are the same object.
    */
   private void scheduleNextDay(Calendar time, long offset) {
      SpanUtil.setTimeOfDay(time, ((SpanConfig)commuteWindows.get(0)).start);
      this.calendar.add(6, 1);
      this.scheduleAt(this.calendar, offset);
   }

   /**
    * Waits for an in-car report from onActivityChanged until the window-end alarm fires. In a car,
    * it arms a random delay and enters RANDOM_WAIT; if the window ends first, it resets to IDLE.
    */
   private boolean handleDetecting(long now) {
      if(!this.resetIfAllowed(now, true)) {
         if(this.inCar) {
            // The delay is drawn uniformly from 0 up to, but excluding, maxRandomWaitMillis,
            // measured from now.
            this.setAlarm(now + (long)this.random.nextInt(this.settings.maxRandomWaitMillis()), this.clock.wallClockOffset());
            this.state = BurstCollectionScheduler.SchedulerState.RANDOM_WAIT;
         } else {
            if(!this.isWithinGrace(now)) {
               this.clock.setAlarm(10, this.alarmTime);
               return false;
            }

            this.reset(now, true);
         }
      }

      return true;
   }

   /**
    * When the random delay expires, it fires the active-burst trigger and releases the claim, then
    * waits in CLIENT_WAIT for onBurstRequested. canTransition keeps this state only while activity
    * stays IN_CAR or STILL.
    */
   private boolean handleRandomWait(long now) {
      if(!this.resetIfAllowed(now, true)) {
         if(!this.isWithinGrace(now)) {
            this.clock.setAlarm(10, this.alarmTime);
            return false;
         }

         this.clock.fireTrigger(Platform.Trigger.TRIGGER_ACTIVE_BURST_COLLECTION, null);
         this.releaseClaim();
         this.state = BurstCollectionScheduler.SchedulerState.CLIENT_WAIT;
      }

      return true;
   }

   /**
    * Returns false until clientReady is set. With the client active it simply resets; otherwise it
    * requests GPS for up to two minutes and enters GPS_WAIT. Both of those branches return true.
    */
   private boolean handleClientWait(long now) {
      if(!this.resetIfAllowed(now, true)) {
         if(this.clientReady && this.clientActive) {
            this.reset(now, true);
         } else if(this.clientReady && !this.clientActive) {
            this.holdWakeLock();
            // Remaining 300000 ms gives 120000; remaining 90000 gives 90000; remaining 40000 is
            // under the 58000 minimum, so the state resets without a request.
            long duration = Math.min(this.gpsSource.remainingMillis(), 120000L);
            if(duration < 58000L) {
               this.reset(now, true);
               this.releaseWakeLock();
            } else {
               this.locationRequest = this.gpsSource.request(duration, false);
               if(this.locationRequest == null) {
                  this.reset(now, true);
                  this.releaseWakeLock();
               } else {
                  // The GPS deadline doubles as the GPS_WAIT alarm, so that state ends through
                  // isWithinGrace when the time is used up.
                  this.gpsDeadline = this.clock.elapsedRealtime() + duration;
                  this.clock.setLockHeld("BurstCollectionTrigger", true);
                  this.setAlarm(this.gpsDeadline, this.clock.wallClockOffset());
                  this.state = BurstCollectionScheduler.SchedulerState.GPS_WAIT;
               }

               return true;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   /**
    * Ends the burst when canTransition allows it. reset runs with clearRequest false so the
    * request survives long enough to refund the unused time. For example, a deadline of 500000
    * reached at 440000 refunds 60000 ms.
    */
   private boolean handleGpsWait(long now) {
      if(this.resetIfAllowed(now, false)) {
         // Give back the GPS time that was not used.
         long unused = this.gpsDeadline - now;
         if(unused > 0L) {
            this.gpsSource.refund(this.locationRequest, unused);
         }

         this.clock.setLockHeld("BurstCollectionTrigger", false);
         this.gpsDeadline = -1L;
         this.locationRequest = null;
         return true;
      } else {
         this.clock.setAlarm(10, this.alarmTime);
         return false;
      }
   }

   /**
    * Shared guard at the top of every handler: when canTransition says the current state may not
    * continue, it resets to IDLE and returns true.
    */
   private boolean resetIfAllowed(long now, boolean clearRequest) {
      if(this.canTransition(now)) {
         this.reset(now, clearRequest);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Cancels alarm 10 and drops the claim, the per-burst flags and the wake lock. lastBurstEnd is
    * stamped only when leaving a non-IDLE state, so repeated resets in IDLE do not push back the
    * ten-minute spacing.
    */
   private void reset(long now, boolean clearRequest) {
      this.clock.cancelAlarm(10);
      this.alarmTime = -1L;
      this.releaseClaim();
      this.inCar = false;
      this.activity = null;
      this.interrupted = false;
      this.clientReady = false;
      if(clearRequest) {
         this.gpsDeadline = -1L;
         this.locationRequest = null;
      }

      if(this.state != BurstCollectionScheduler.SchedulerState.IDLE) {
         this.state = BurstCollectionScheduler.SchedulerState.IDLE;
         this.lastBurstEnd = now;
      }

      this.releaseWakeLock();
   }

   /**
    * Idempotent: a second call while the claim is held does nothing; the claim id comes from
    * settings on every fresh acquire.
    */
   private void acquireClaim() {
      if(!this.hasClaim) {
         Preconditions.b(this.claimId == -1);
         this.claimId = this.settings.getClaimId();
         this.resources.claim(this.claimId);
         this.hasClaim = true;
      }

   }

   private void releaseClaim() {
      if(this.hasClaim) {
         Preconditions.b(this.claimId != -1);
         this.resources.release(this.claimId);
         this.hasClaim = false;
         this.claimId = -1;
      }

   }

   /**
    * The wakeHeld flag keeps acquire and release paired, so repeated calls never stack locks on id
    * 10.
    */
   private void holdWakeLock() {
      if(!this.wakeHeld) {
         this.clock.acquireWakeLock(10);
         this.wakeHeld = true;
      }

   }

   private void releaseWakeLock() {
      if(this.wakeHeld) {
         this.clock.releaseWakeLock(10);
         this.wakeHeld = false;
      }

   }

   /**
    * Converts a wall-clock Calendar back to the elapsedRealtime base before arming the alarm.
    */
   private void scheduleAt(Calendar time, long offset) {
      this.setAlarm(time.getTimeInMillis() - offset, offset);
   }

   private void setAlarm(long time, long offset) {
      this.alarmTime = time;
      this.clock.setAlarm(10, this.alarmTime);
   }

   // Runs state handlers until one reports that nothing more can happen now.
   private void runStateMachine() {
      boolean again = false;

      do {
         BurstCollectionScheduler.SchedulerState previous = this.state;
         // Time is read again on every pass, so a handler reached through a transition sees the
         // current time.
         long now = this.clock.elapsedRealtime();
         switch(this.state) {
         case IDLE:
            again = this.handleIdle(now);
            break;
         case DETECTING_ACTIVITY:
            again = this.handleDetecting(now);
            break;
         case RANDOM_WAIT:
            again = this.handleRandomWait(now);
            break;
         case CLIENT_WAIT:
            again = this.handleClientWait(now);
            break;
         case GPS_WAIT:
            again = this.handleGpsWait(now);
            break;
         default:
            break;
         }

         if(previous != this.state) {
         }
      } while(again);
   }

   /**
    * ready needs all four conditions: scheduler enabled, collection enabled in settings, GPS
    * enabled, and moving. The return value means the current state must reset: in IDLE whenever
    * ready is false, so no alarm stays armed; later states also reset on interrupt or, in the wait
    * states, on other conditions.
    */
   private boolean canTransition(long now) {
      boolean gpsEnabled = this.clock.isGpsEnabled();
      boolean collectionEnabled = this.settings.isCollectionEnabled();
      boolean ready;
      if(this.enabled && collectionEnabled && gpsEnabled && this.moving) {
         ready = true;
      } else {
         ready = false;
      }

      boolean result;
      switch(this.state) {
      case IDLE:
         result = ready ^ true;
         break;
      case DETECTING_ACTIVITY:
         if(!ready || this.interrupted) {
            return true;
         }

         return false;
      case RANDOM_WAIT:
      case CLIENT_WAIT:
         // RANDOM_WAIT and CLIENT_WAIT survive only while the last reported activity is IN_CAR or
         // STILL; a null activity also resets.
         if(ready && (this.activity == NlpActivity.ActivityType.IN_CAR || this.activity == NlpActivity.ActivityType.STILL) && !this.interrupted) {
            return false;
         }

         return true;
      case GPS_WAIT:
         // GPS_WAIT also ends once its deadline alarm is due or the client becomes active.
         if(!ready || this.interrupted || this.clientActive || this.isWithinGrace(now)) {
            return true;
         }

         return false;
      default:
         return false;
      }

      return result;
   }

   /**
    * Accepted only in CLIENT_WAIT with GPS enabled; the boolean tells the caller whether the burst
    * request was taken.
    */
   public boolean onBurstRequested() {
      if(this.state == BurstCollectionScheduler.SchedulerState.CLIENT_WAIT && this.clock.isGpsEnabled()) {
         this.clientReady = true;
         this.runStateMachine();
         return true;
      } else {
         return false;
      }
   }

   public void setClientActive(boolean active) {
      this.clientActive = active;
      this.runStateMachine();
   }

   public void onAccuracyUpdate(int current, int max, boolean isMoving) {
      float fraction = SpanUtil.fraction(current, max);
      if(fraction >= 0.0F) {
         boolean sufficient;
         // A fraction of 0.3 sets moving true when isMoving is true but false when it is not. A
         // negative fraction leaves moving unchanged, but the machine still runs.
         if(isMoving && (double)fraction >= 0.2D || !isMoving && (double)fraction >= 0.6D) {
            sufficient = true;
         } else {
            sufficient = false;
         }

         this.moving = sufficient;
      }

      this.runStateMachine();
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
      this.runStateMachine();
   }

   public void onSettingsChanged(SensorData data) {
      this.runStateMachine();
   }

   /**
    * Interrupts are recorded only in the two states whose canTransition check reads the flag;
    * reset clears it.
    */
   public void onInterrupt() {
      if(this.state == BurstCollectionScheduler.SchedulerState.CLIENT_WAIT || this.state == BurstCollectionScheduler.SchedulerState.GPS_WAIT) {
         this.interrupted = true;
         this.runStateMachine();
      }

   }

   public void onAlarm(int alarmId) {
      if(alarmId == 10) {
         this.runStateMachine();
      }

   }

   /**
    * Activity is tracked only from DETECTING_ACTIVITY through CLIENT_WAIT. inCar stays true once
    * set until reset, even if a later report is not IN_CAR.
    */
   public void onActivityChanged(NlpActivity detected) {
      if(this.state == BurstCollectionScheduler.SchedulerState.DETECTING_ACTIVITY || this.state == BurstCollectionScheduler.SchedulerState.RANDOM_WAIT || this.state == BurstCollectionScheduler.SchedulerState.CLIENT_WAIT) {
         this.activity = detected.getActivity();
         if(detected.getActivity() == NlpActivity.ActivityType.IN_CAR) {
            this.inCar = true;
         }

         this.runStateMachine();
      }

   }

   static enum SchedulerState {
      IDLE,
      DETECTING_ACTIVITY,
      RANDOM_WAIT,
      CLIENT_WAIT,
      GPS_WAIT;
   }
}
