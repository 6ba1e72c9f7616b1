package app.offline;

import android.graphics.Bitmap;

import image.ContactPhotoSource;

import codec.BitmapCodec;

import com.google.android.apps.gmm.map.internal.store.prefetch.PrefetchTask;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.googlenav.friend.RequestBuilder;
import com.google.googlenav.friend.ResponseListener;
import com.google.googlenav.prefetch.android.AndroidPrefetchRequest;

import geo.LatLng;

import login.LoginHelper;

import com.google.googlenav.AsyncTasks.TaskDispatcher;

import text.StringFormat;

import eventlog.EventFactory;

import protos.OfflineProtos;

import java.io.File;
import java.util.List;

/**
 * An offline area to support off-line download and browse.
 */
public class OfflineArea implements ResponseListener {

  /**
   * Computed when the class loads, so Config must already be initialised.
   */
  private static final int THUMB_WIDTH = Config.getInstance().dipToPixels(64);
  private static final int THUMB_HEIGHT = Config.getInstance().dipToPixels(64);

  /**
   * The prefetch task of the area.
   */
  final PrefetchTask source;

  /**
   * The area name.
   */
  private String name;
  
  /**
   * Whether the user has custom or auto-generated name.
   */
  private boolean hasCustomName;

  /**
   * The area state: 0 downloaded, 1 in progress, 2 queued for download, 3 queued for removal,
   * 4 outdated.
   */
  int state;

  /**
   * The thumbnail (possibly a map snippet) representing the area.
   */
  private Bitmap thumbnail;

  /**
   * The data file identifier.
   */
  volatile String fileId;

  /**
   * The most recent update time for this area's data in milliseconds since the epoch.
   */
  private long lastModified;

  /**
   * Creates an area.
   * @param source the prefetch task of the area
   * @param name the area name
   * @param state the area state
   * @param thumbnail the (possibly map) thumbnail representing the area
   */
  public OfflineArea(PrefetchTask source, String name, int state, Bitmap thumbnail) {
    this.source = source;
    this.name = name;
    this.state = state;
    this.thumbnail = null;
    if (thumbnail != null) {
      // The thumbnail is scaled to 64dp square. The caller's bitmap is recycled if scaling
      // produced a new one, so the caller must not use it afterwards.
      ContactPhotoSource thumbData = (ContactPhotoSource) BitmapCodec.scale(
          new ContactPhotoSource(thumbnail),
          THUMB_HEIGHT,
          THUMB_WIDTH);
      if (thumbnail != thumbData.getBitmap()) {
        thumbnail.recycle();
      }
      this.thumbnail = thumbData.getBitmap();

      // Write the thumbnail to flash in a separate thread, as the conversion and writing
      // take some time.
      Thread thumbWriter = new Thread(new BitmapFileWriter(this, thumbData));
      thumbWriter.start();
    }
  }
  
  /**
   * Get transfer state or reason for failure
   */
  public int getState() {
    // Same codes as the state field.
    return state;
  }
  
  /**
   * Creates an area from a protocol buffer written previously via toProtoBuf.
   *
   * @param source the prefetch task of the area
   * @param name the area name
   * @param state the area state
   * @param fileId the identifier for the saved data
   * @param lastModified the most recent update time in milliseconds UTC time
   */
  protected OfflineArea(PrefetchTask source, String name, int state, String fileId,
      long lastModified) {
    this.source = source;
    this.name = name;
    this.state = state;
    this.fileId = fileId;
    // Restored areas have no thumbnail loaded. hasCustomName is false, so a later response may
    // rename them.
    thumbnail = null;
    this.lastModified = lastModified;
  }

  public void sendRequest() {
    // The source must be an AndroidPrefetchRequest, or the cast throws.
    final AndroidPrefetchRequest request = (AndroidPrefetchRequest) source;
    final LatLng corner = request.getCorner();
    final ProtoBuf transit = EventFactory.newEvent(87, "stp", null);
    
    // Reverse-geocodes the area's span; the reply arrives in onResponse.
    final RequestBuilder buffer =
      new RequestBuilder()
          .setLatitude(corner.getLatitude())
          .setLongitude(corner.getLongitude())
          .setListener(this)
          .setLatitudeSpan(request.getLatitudeSpan())
          .setLongitudeSpan(request.getLongitudeSpan())
          .setOffset(0)
          .setAccount(LoginHelper.getInstance().getAccount())
          .setSilent(true).setExtraProto(transit).setReverseGeocode(true);
    TaskDispatcher.getInstance().add(buffer.build());
  }

  /**
   * Get a usable name out of a request: the second string of field 4, or else the first one.
   */
  private static String extractName(ProtoBuf request) {
    // Example: ["Main St","Springfield"] gives "Springfield". ["Main St"] or ["Main St",""] gives
    // "Main St". Neither gives null.
    String first = ProtoUtil.getRepeatedString(request, 4, 0);
    String name = ProtoUtil.getRepeatedString(request, 4, 1);
    if (StringFormat.isEmpty(name)) {
      if (!StringFormat.isEmpty(first)) {
        name = first;
      } else {
        name = null;
      }
    }
    return name;
  }

  @Override
  public void onResponse(ProtoBuf request, List photoResponses, ProtoBuf response, long id) {
    // Response field 9 is preferred. setName marks the name custom, so only the first usable reply
    // renames the area.
    if (!hasCustomName) {
      String name = ProtoUtil.getString(response, 9);
      if (StringFormat.isEmpty(name)) {
        name = extractName(request);
      }
      if (!StringFormat.isEmpty(name)) {
        setName(name);
        // Broadcast change to all listeners
        OfflineAreaManager.instance.notifyListeners(new OfflineDataRequest());
      }
    }
  }

  @Override
  public void onTick(long id) {
  }

  /**
   * Sets the last modified time for the area.
   * @param lastModifiedTime the last modified time in milliseconds since 1970 UTC
   */
  public void setLastModified(long lastModifiedTime) {
    lastModified = lastModifiedTime;
  }

  /**
   * Returns the last modified time for the area.
   * @return time the last modified time in milliseconds since the epoch
   */
  public long getLastModified() {
    return lastModified;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the tileSource
   */
  /** The map region of the area (its request). */
  public Object getRegion() {
    return source;
  }

  public PrefetchTask getSource() {
    return source;
  }

  /**
   * @return the fileId
   */
  public String getFileId() {
    return fileId;
  }

  /**
   * @return the file identified by this area's file ID
   */
  public File getFile() {
    // Outside test mode, this blocks until the manager state is loaded.
    return ThreadUtil.isTestMode()
        ? new File(File.separator + fileId)
        : OfflineAreaManager.awaitInstance().service.getContext()
        .getFileStreamPath("OfflineMapArea_" + fileId);
  }

  /**
   * @return a thumbnail (possibly) representing the area
   */
  public Bitmap getThumbnail() {
    return thumbnail;
  }

  /**
   * @param thumbnail a thumbnail (possibly) representing the area
   */
  public void setThumbnail(Bitmap thumbnail) {
    this.thumbnail = thumbnail;
  }

  /**
   * @param name the area name
   */
  public void setName(String name) {
    // Every call marks the name custom, including the automatic rename in onResponse.
    hasCustomName = true;
    this.name = name;
  }

  /**
   * Convert to a protocol buffer for storage or transfer.
   *
   * @return the protocol buffer representing this offline area
   */
  final ProtoBuf toProtoBuf() {
    ProtoBuf writer = new ProtoBuf(OfflineProtos.OFFLINE_AREA);
    // Field numbers must match fromProtoBuf. The thumbnail is not stored.
    writer.setProtoBuf(1, source.getRequestProto());
    writer.setString(
        2,
        name);
    writer.setInt(3, state);
    writer.setString(4, fileId);
    writer.setLong(5, lastModified);
    return writer;
  }

  /**
   * Convert from a protocol buffer from storage into an offline area.
   *
   * @param reader the protocol buffer representing an offline area
   * @return the offline area
   */
  static OfflineArea fromProtoBuf(ProtoBuf reader) {
    // A null reader gives null.
    return (reader == null) ? null : new OfflineArea(
        AndroidPrefetchRequest.fromProtoBuf(reader.getProtoBuf(1)),
        reader.getString(2),
        reader.getInt(3),
        reader.getString(4),
        ProtoUtil.getLong(reader, 5));
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof OfflineArea) {
      OfflineArea offlineArea = (OfflineArea) obj;
      // State and lastModified take part, so list lookups match an area only in the same state.
      return name.equals(offlineArea.getName())
          && source.equals(offlineArea.source)
          && state == offlineArea.state
          && lastModified == offlineArea.lastModified
          && (fileId == null ? offlineArea.fileId == null : fileId.equals(offlineArea.fileId));
    } else {
      return false;
    }
  }
}
