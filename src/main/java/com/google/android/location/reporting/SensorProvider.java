/*
 * Registers one listener with the sensor service for each sensor type in the rate map and forwards
 * every sample to the ListenerHandler. Each sample goes out as the report's type code, the first
 * three values, the accuracy, the event's own timestamp and the elapsed-realtime clock at arrival.
 * The map's values go straight to registerListener as rates, and callbacks run on the handler.
 * stop unregisters the single listener from all sensors at once.
 */
package com.google.android.location.reporting;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.google.android.location.cache.ScanSource;

import java.util.Map;

/** Reports the samples of the asked sensors, each at its rate (sensor type to delay in us). */
class SensorProvider extends LocationProvider {
  private final SensorManager sensorManager;
  private final Map<Integer, Integer> sensorRates;

  private final SensorEventListener listener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      // Sensors that give fewer than three values, such as light or pressure with one each, get 0
      // for the missing ones through value.
      getHandler().onSensor(typeCode(event.sensor.getType()), value(event, 0), value(event, 1),
          value(event, 2), event.accuracy, event.timestamp, SystemClock.elapsedRealtime());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  SensorProvider(Context context, Map<Integer, Integer> sensorRates, ListenerHandler handler,
      ReportSink reportSink, ScanSource source) {
    super(context, handler, reportSink, source);
    this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    this.sensorRates = sensorRates;
  }

  /** The report's code of an Android sensor type (see ListenerHandler.onSensor); -1 for others. */
  static int typeCode(int sensorType) {
    // Example: TYPE_ACCELEROMETER gives 3, while a type not listed here, such as proximity, gives
    // -1, and that -1 is still passed on to onSensor.
    switch (sensorType) {
      case Sensor.TYPE_GYROSCOPE:
        return 1;
      case Sensor.TYPE_MAGNETIC_FIELD:
        return 2;
      case Sensor.TYPE_ACCELEROMETER:
        return 3;
      case Sensor.TYPE_PRESSURE:
        return 4;
      case Sensor.TYPE_LIGHT:
        return 6;
      default:
        return -1;
    }
  }

  private static float value(SensorEvent event, int index) {
    // The bounds check keeps a short values array from throwing ArrayIndexOutOfBoundsException.
    return index < event.values.length ? event.values[index] : 0;
  }

  @Override
  protected void start() {
    for (Map.Entry<Integer, Integer> rate : sensorRates.entrySet()) {
      sensorManager.registerListener(listener, sensorManager.getDefaultSensor(rate.getKey()),
          rate.getValue(), getHandler());
    }
  }

  @Override
  protected void stop() {
    sensorManager.unregisterListener(listener);
  }
}
