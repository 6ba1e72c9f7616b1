/*
 * A single shared instance is created lazily and registers itself for orientation readings with
 * the map context. Each reading is stored in volatile fields, so any thread sees the latest
 * heading; availability stays false when no context or sensor exists.
 */
package sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.googlenav.ui.MapContext;

/**
 * The device's compass heading from its orientation sensor (degrees clockwise from north),
 * available once the sensor has reported.
 */
public class SensorHelper implements SensorEventListener {
  private static SensorHelper instance;

  private volatile boolean available;
  private volatile float heading;

  public static synchronized SensorHelper getInstance() {
    if (instance == null) {
      instance = new SensorHelper();
      // If the context is null on the first call, registration is skipped for good, because later
      // calls return the existing instance.
      instance.register(MapContext.getContext());
    }
    return instance;
  }

  private void register(Context context) {
    if (context == null) {
      return;
    }
    SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    if (sensor != null) {
      manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }
  }

  public boolean isAvailable() {
    return available;
  }

  public float getHeading() {
    return heading;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // The heading is written before available, so a reader that sees available as true also sees
    // the heading.
    heading = event.values[0];
    available = true;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
