package playback;

import android.location.Location;
import android.location.LocationListener;

import app.playback.CameraEvent;
import app.playback.EventSource;
import app.playback.LoadBitmapTask;
import app.playback.LoadHistoryTask;
import app.playback.LocationEvent;
import app.playback.ScaleMapper;
import app.playback.SegmentType;
import app.playback.SleepEvent;
import app.playback.UiEventListener;
import app.playback.ConditionWaiter;

import events.TrackEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a recorded event log back: its events in order, spaced as recorded when real time is on
 * (the default) and back to back otherwise. Location fixes go to the location sink (the location
 * dispatcher, which ignores the device's own fixes meanwhile), UI events to the UI listeners,
 * assertions to the condition waiters; ready listeners hear when the log is done.
 */
public class ReplayThread extends Thread {
  private final List<Object> listeners = new CopyOnWriteArrayList<Object>();
  private volatile EventSource eventLog;
  private volatile LocationListener locationSink;
  private volatile boolean realTime = true;
  private volatile boolean quit;

  public ReplayThread() {
    super("ReplayThread");
  }

  /** A UiEventListener, ConditionWaiter or ReadyListener. */
  public void addListener(Object listener) {
    listeners.add(listener);
  }

  public void setRealTime(boolean realTime) {
    this.realTime = realTime;
  }

  public void setLocationSink(LocationListener sink) {
    locationSink = sink;
  }

  /** Sets the log and starts playing it. */
  public void setEventLog(EventSource log) {
    eventLog = log;
    start();
  }

  public void quit() {
    quit = true;
    interrupt();
  }

  @Override
  public void run() {
    List events = new ArrayList(eventLog.getEvents());
    long previous = -1;
    try {
      for (Object o : events) {
        if (quit) {
          return;
        }
        TrackEvent event = (TrackEvent) o;
        if (realTime && previous >= 0 && event.getTime() > previous) {
          Thread.sleep(event.getTime() - previous);
        }
        previous = event.getTime();
        play(event);
      }
    } catch (InterruptedException e) {
      return;
    }
    for (Object l : listeners) {
      if (l instanceof ReadyListener) {
        ((ReadyListener) l).onReady();
      }
    }
  }

  private void play(TrackEvent event) throws InterruptedException {
    if (event instanceof LocationEvent) {
      LocationListener sink = locationSink;
      if (sink != null) {
        Location fix = ((LocationEvent) event).getLocation(System.currentTimeMillis());
        sink.onLocationChanged(fix);
      }
    } else if (event instanceof SleepEvent) {
      Thread.sleep(((SleepEvent) event).getDuration());
    } else if (event instanceof SegmentType) {
      for (Object l : listeners) {
        if (l instanceof ConditionWaiter) {
          ((ConditionWaiter) l).waitFor((SegmentType) event);
        }
      }
    } else {
      for (Object l : listeners) {
        if (!(l instanceof UiEventListener)) {
          continue;
        }
        UiEventListener ui = (UiEventListener) l;
        if (event instanceof LoadBitmapTask) {
          ui.handleUiEvent((LoadBitmapTask) event);
        } else if (event instanceof ScaleMapper) {
          ui.handleKeyEvent((ScaleMapper) event);
        } else if (event instanceof LoadHistoryTask) {
          ui.handleTouchEvent((LoadHistoryTask) event);
        } else if (event instanceof CameraEvent) {
          ui.handleCameraEvent((CameraEvent) event);
        }
      }
    }
  }
}
