/*
 * Decides when the next time span starts and arms an alarm for it. If the prefs report disabled,
 * getCurrentSpan returns Long.MAX_VALUE. Otherwise it first tries the span from loadSpan and falls
 * back to the subclass's computeSpan. scheduleSpan turns a start time into a delay, sets the alarm
 * on this scheduler's channel and stores the span. Calls for the same start only return the cached
 * delay.
 */
package com.google.android.location;

import com.google.android.location.os.Platform;
import com.google.android.location.result.Pair2;

import java.util.Calendar;
import java.util.Random;

public abstract class TimeSpanScheduler {
    public enum SpanMode {
        USING_FULL_TIME_SPANS,
        USING_IN_OUTDOOR_HINTS
    }

    private final CollectorTracker prefs;
    protected final Random random;
    protected final Platform clock;
    private final int channel;
    protected final String name;
    /**
     * Last start handed to scheduleSpan and its computed delay, kept so repeat calls do not re-arm
     * the alarm.
     */
    long lastSpanStart = -1;
    long lastSpanDuration = -1;

    protected abstract Pair2<Long, SpanMode> computeSpan(Calendar calendar);

    protected abstract Pair2<Long, SpanMode> loadSpan();

    protected abstract void storeSpan(long spanStart, SpanMode spanMode);

    public TimeSpanScheduler(
            String name, Platform platform, int timerChannel, CollectorTracker prefs, Random random) {
        this.name = name;
        this.clock = platform;
        this.channel = timerChannel;
        this.prefs = prefs;
        this.random = random;
    }

    public Pair2<Long, SpanMode> getCurrentSpan() {
        if (!this.prefs.isEnabled()) {
            // Disabled prefs return a sentinel without touching the stored span or any alarm.
            return Pair2.create(Long.MAX_VALUE, SpanMode.USING_FULL_TIME_SPANS);
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(this.clock.wallClockMillis());
        Pair2<Long, SpanMode> span = resolveSpan(now);
        // A first value of 0 means there was no usable stored span.
        if (span.first.longValue() != 0) {
            return span;
        }
        return computeSpan(now);
    }

    // A stored span is reused only if it starts within the next day and has not passed by more than five minutes.
    private Pair2<Long, SpanMode> resolveSpan(Calendar now) {
        Pair2<Long, SpanMode> loadedSpan = loadSpan();
        long spanAtTime = loadedSpan.first.longValue();
        SpanMode mode = loadedSpan.second;
        long gracePeriod = now.getTimeInMillis() - 300000;
        // With now at 1000000000, a span at 1000100000 is reused, while one at 999600000 is
        // rejected because 999700000 >= 999600000. A span at or beyond 1086400000 is also
        // rejected.
        if (spanAtTime == 0 || spanAtTime - 86400000 >= now.getTimeInMillis() || gracePeriod >= spanAtTime) {
            return Pair2.create(0L, SpanMode.USING_FULL_TIME_SPANS);
        }
        if (this.lastSpanStart != spanAtTime) {
        }
        return scheduleSpan(spanAtTime, mode);
    }

    protected Pair2<Long, SpanMode> scheduleSpan(long spanStart, SpanMode mode) {
        if (spanStart != this.lastSpanStart) {
            // The alarm receives a delay from now. For example, start 1000060000 with current time
            // 1000000000 arms 60000 and returns (60000, mode).
            long duration = spanStart - this.clock.currentTimeMillis();
            this.clock.setAlarm(this.channel, duration);
            storeSpan(spanStart, mode);
            this.lastSpanStart = spanStart;
            this.lastSpanDuration = duration;
            return Pair2.create(duration, mode);
        }
        return Pair2.create(this.lastSpanDuration, mode);
    }
}
