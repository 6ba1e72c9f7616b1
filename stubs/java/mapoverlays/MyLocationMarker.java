// Stand-in for the map renderer: the my-location marker of the main map. The stand-in draws the
// device's position (the UI controller's my-location source) as a plain dot, and is the marker
// that ui.MapContext.getLocationOverlays() hands out.
package mapoverlays;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.location.LocationProvider;
import app.location.LocationUpdateListener;
import app.location.SegmentType;
import camera.Viewport;
import com.google.android.maps.MapsActivity;
import com.google.android.maps.dalrorio.vector.ShowPlaceholderRunnable;
import geo.GeoConverter;
import geo.LatLng;

public class MyLocationMarker extends ShowPlaceholderRunnable
    implements overlay.MyLocationOverlay {
  /** The marker's color: the dot, with a white ring. */
  public static final int COLOR = Color.rgb(0x2a, 0x7a, 0xe2);

  private final Context context;
  private final int size;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final LocationUpdateListener redraw = new LocationUpdateListener() {
    @Override
    public void onLocationUpdate(LatLng location, SegmentType entry) {
      requestRefresh();
    }

    @Override
    public void onItemUpdate(int index, SegmentType entry) {
    }
  };
  private LocationProvider listenedTo;

  public MyLocationMarker(Context context) {
    this.context = context;
    this.size = Math.round(20 * context.getResources().getDisplayMetrics().density);
    com.google.googlenav.ui.MapContext.getLocationOverlays()[0] = this;
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public void draw(Canvas canvas, Viewport viewport) {
    LocationProvider provider = LocationProvider.getInstance();
    if (provider != null && provider != listenedTo) {
      listenedTo = provider;
      provider.addListener(redraw);
    }
    MapsActivity activity = MapsActivity.getMapsActivity(context);
    LatLng fix = activity == null || activity.getState() == null ? null
        : activity.getState().getUiController().getMyLocationSource().getLatLng();
    if (fix == null) {
      return;
    }
    int[] xy = viewport.toScreen(GeoConverter.toGeoPoint(fix));
    paint.setColor(Color.WHITE);
    canvas.drawCircle(xy[0], xy[1], size / 2f, paint);
    paint.setColor(COLOR);
    canvas.drawCircle(xy[0], xy[1], size / 2f - size / 6f, paint);
  }
}
