package app.location;

import app.carrier.CarrierInfo;
import geo.LatLng;
import com.google.googlenav.AsyncTasks.BaseRequest;
import com.google.googlenav.AsyncTasks.TaskDispatcher;

import com.google.googlenav.common.Config;
import com.google.googlenav.common.StorageUtil;
import com.google.googlenav.common.io.LocalStorage;
import com.google.googlenav.common.io.LockHandle;
import com.google.googlenav.common.io.LockableStorage;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.ShiftProtos;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * App-level persistance for coefficients used to shift locations.
 */
public class LocationShiftCalibration extends BaseRequest {

  /**
   * Shared instance, made on first getInstance.
   */
  private static LocationShiftCalibration instance;

  // coefficients used to compute the shifted location
  // each group of three coefficients represents a linear equation of lat/lng
  private long[] shiftCoefficients = new long[6];
  // When set, this value is returned by isInChina without further checks.
  private static Boolean cachedInChina;
  // Tolerance used with the anchor in isOutsideLatTolerance.
  private int latTolerance;
  // Tolerance used with the anchor in isWithinLngTolerance.
  private int lngTolerance;
  // Reference point that incoming points are compared against.
  private LatLng anchor;
  // Latest unshifted point, written out by writeTo.
  private LatLng pendingPoint;
  // Difference between the shifted and the original point of the last shift.
  private int latShift = 0;
  private int lngShift = 0;
  // version of the stored coefficients.
  private int version;

  private static synchronized void createInstance() {
    instance = new LocationShiftCalibration();
  }

  public static synchronized LocationShiftCalibration getInstance() {
    if (instance == null) {
      createInstance();
    }
    return instance;
  }

  /**
   * Construction loads from storage; when defaults are used the anchor stays null.
   */
  public LocationShiftCalibration() {
    loadCoefficients();
  }

  public void resetCoefficients() {
    // Identity coefficients: the shift returns the input point unchanged.
    shiftCoefficients[0] = 0;
    // Coefficients are scaled by 1e6, so 1000000 is a factor of 1: lat 39900000 gives (0 +
    // 39900000 * 1000000 + 0) / 1000000 = 39900000.
    shiftCoefficients[1] = 1000000;
    shiftCoefficients[2] = 0;
    shiftCoefficients[3] = 0;
    shiftCoefficients[4] = 0;
    shiftCoefficients[5] = 1000000;
    // Zero tolerances make isNear always false, because an absolute difference is never below 0.
    latTolerance = 0;
    lngTolerance = 0;
    latShift = 0;
    lngShift = 0;
    // readFrom accepts only version 0.
    version = 1;
  }

  /**
   * If the storage object is a LockableStorage, try to acquire the save lock.
   * Return a LockHandle.
   *
   * @param storage the storage to lock
   * @return A lock handler object for the lock; null if the storage is not
   *         lockable.
   */
  private static LockHandle getSaveLock(LocalStorage storage) {
    LockHandle lock = null;
    if (storage instanceof LockableStorage) {
      // The lock name differs from the data key, so locking does not touch the stored data.
      lock = ((LockableStorage) storage).getLock(
          "savedLocationShiftCoefficients_lock");
    }

    return lock;
  }

  /**
   * Release the lock if it was obtained.
   *
   * @param lock A LockHandle object for the lock; may be null.
   */
  private static void releaseLock(LockHandle lock) {
    if (lock != null) {
      lock.release();
    }
  }

  /**
   * Loads shift coefficients, either from local storage, or, if we don't find
   * them there, use some defaults.
   */
  public synchronized void loadCoefficients() {
    LocalStorage storage = Config.get().getLocalStorage();
    LockHandle lock = getSaveLock(storage);
    // A null input is handled by readFrom, which then reports not loaded.
    DataInput dataInput = StorageUtil.openInput(storage,
        "savedLocationShiftCoefficients");
    boolean loaded = false;
    try {
      // On version 0, readFrom calls saveCoefficients, which takes the save lock again before this
      // one is released.
      loaded = readFrom(dataInput);
    } catch (IOException e) {
      // Remove the unreadable data from storage.
      loaded = false;
      // Unreadable data is deleted so later loads do not hit it again.
      storage.delete("savedLocationShiftCoefficients");
    }
    finally {
      releaseLock(lock);
    }
    // Defaults also apply when the stored version is not 0.
    if (!loaded) {
      resetCoefficients();
    }
  }

  public ProtoBuf toProtoBuf() {
    ProtoBuf coefficientBuf =
        new ProtoBuf(ShiftProtos.COEFFICIENTS);
    coefficientBuf.setInt(1, version);
    for (int i = 0; i < 6; ++i) {
      coefficientBuf.addLong(2, shiftCoefficients[i]);
    }
    // Requires an anchor; only readFrom sets one.
    coefficientBuf.setProtoBuf(3,
        anchor.toProto());
    // Field 4 holds the lng tolerance and field 5 the lat tolerance, matching readFrom.
    coefficientBuf.setInt(4, lngTolerance);
    coefficientBuf.setInt(5, latTolerance);
    return coefficientBuf;
  }

  /**
   * Saves the currently-set shift coefficients into local storage under the
   * key <code>savedLocationShiftCoefficients</code>.
   */
  public synchronized void saveCoefficients() {
    LocalStorage storage = Config.get().getLocalStorage();
    LockHandle lock = getSaveLock(storage);
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    DataOutputStream dataStream = new DataOutputStream(byteStream);
    try {
      ProtoBuf coefficientBuf = toProtoBuf();
      // Size-prefixed, as readProto expects when loading.
      coefficientBuf.outputWithSizeTo(dataStream);
      storage.write(byteStream.toByteArray(),
          "savedLocationShiftCoefficients");
    } catch (IOException e) {
      // If there is an exception writing to the DataStore, remove anything that
      // was stored by key in order to protect ourselves from corrupt data.
      storage.delete("savedLocationShiftCoefficients");
    } finally {
      releaseLock(lock);
    }
  }

  @Override
  public int getTypeId() {
    return 53;
  }

  @Override
  public boolean isCacheable() {
    return false;
  }

  /** Writes the pending point. */
  @Override
  public void writeTo(DataOutput dataOutput) throws IOException {
    // Requires pendingPoint, which rememberPoint sets before registering this response.
    ProtoBuf pendingBuf = new ProtoBuf(ShiftProtos.PENDING);
    pendingBuf.setProtoBuf(2,
        pendingPoint.toProto());
    // dataOutput must also be an OutputStream, such as a DataOutputStream, or the cast throws.
    pendingBuf.outputWithSizeTo((OutputStream) dataOutput);
  }

  @Override
  public boolean readFrom(DataInput dataInput) throws IOException {
    boolean succeeded = false;
    if (dataInput != null) {
      ProtoBuf coefficientBuf = ProtoUtil.readProto(
          ShiftProtos.COEFFICIENTS, dataInput);
      if (coefficientBuf != null) {
        version = coefficientBuf.getInt(1);
        // Coefficients are only taken, and saved again, for version 0.
        if (version == 0) {
          for (int i = 0; i < 6; ++i) {
            shiftCoefficients[i] = coefficientBuf.getLong(
                2, i);
          }
          lngTolerance = coefficientBuf.getInt(4);
          latTolerance = coefficientBuf.getInt(5);
          anchor = LatLng.fromProto(
              coefficientBuf.getProtoBuf(3));
          if (version == 0) {
            // Writes the loaded values straight back under the key they were read from.
            saveCoefficients();
          }
        }
        // Any other version returns false so loadCoefficients resets; version has already been
        // overwritten by then.
        succeeded = (version == 0);
      }
    }
    return succeeded;

  }

  /**
   * Indicate whether the given location is sufficiently close to the anchor
   * point.
   *
   * @param location the location in question
   * @param tolerance the maximum difference in lat and lng that we will still
   *        regard as being at the anchor point
   * @return whether the location is within the tolerance of the anchor point
   */
  private boolean isNear(LatLng location, int tolerance) {
    boolean isNear = false;
    if (anchor != null) {
      // Strict comparison: a difference equal to the tolerance does not count as near.
      if (Math.abs(location.getLatE6() - anchor.getLatE6()) < tolerance) {
        // Latitudes are within the tolerance.
        int lngDiff = location.getLngE6() - anchor.getLngE6();
        // Remove negative values from our lngDiff.
        while (lngDiff < 0) {
          // Wraps the difference into the non-negative range. Example: point at -179000000, anchor
          // at 179000000 gives -358000000 + 360000000 = 2000000; the shorter way round is 2000000.
          lngDiff += 360000000;
        }
        if (Math.min(lngDiff, (360000000 - lngDiff)) < tolerance) {
          // Longitudes are within the tolerance too, going either way round.
          isNear = true;
        }
      }
    }
    return isNear;
  }

  public boolean isOutsideLatTolerance(LatLng orig) {
    // Halved: a tolerance of 1000 accepts differences below 500.
    return !isNear(orig, latTolerance / 2);
  }

  public boolean isWithinLngTolerance(LatLng orig) {
    return isNear(orig, lngTolerance / 2);
  }

  public void rememberPoint(LatLng point) {
    // Only a point that differs from both the anchor and the last remembered point registers this
    // response again.
    if (point != null && !point.equals(anchor) && !point.equals(pendingPoint)) {
      pendingPoint = point;
      TaskDispatcher myRegistry = TaskDispatcher.getInstance();
      if (myRegistry != null) {
        myRegistry.register(this);
      }
    }
  }

  /**
   * Perform the shift operation on the point provided.
   *
   * @param orig the location on which to perform the shift operation
   * @return the shifted location
   */
  public LatLng shiftPoint(LatLng orig) {
    // E6 values times 1e6-scaled coefficients need long math; 90000000 * 1000000 is 9e13.
    long latForMapModel = (long)shiftCoefficients[0]
        + orig.getLatE6() * shiftCoefficients[1]
        + orig.getLngE6() * shiftCoefficients[2];
    // Long division truncates toward zero.
    latForMapModel /= 1000000;
    long lngForMapModel = (long)shiftCoefficients[3]
        + orig.getLatE6() * shiftCoefficients[4]
        + orig.getLngE6() * shiftCoefficients[5];
    lngForMapModel /= 1000000;
    // With no anchor isNear is false, so every point counts as outside and is remembered.
    if (isOutsideLatTolerance(orig)) {
      rememberPoint(orig);
    }
    latShift = (int)latForMapModel - orig.getLatE6();
    lngShift = (int)lngForMapModel - orig.getLngE6();
    LatLng ret = new LatLng((int)latForMapModel, (int)lngForMapModel);
    return ret;
  }

  public static boolean isInChina(LatLng latLngE6) {
    boolean ret = false;
    // A cached value decides the result even for a null point.
    if (cachedInChina != null) {
      ret = cachedInChina.booleanValue();
    } else if (latLngE6 == null) {
      ret = false;
    } else if (latLngE6.getLatE6() < 3000000
               || latLngE6.getLatE6() > 54000000
               || latLngE6.getLngE6() < 72000000
               || latLngE6.getLngE6() > 136000000) {
      // Outside the bounding box.
      ret = false;
    } else {
      // Inside the box: true without an operator code, else only for the
      // listed codes.
      ret = true;
      int operatorCode = CarrierInfo.getOperatorCode();
      // -1 means no operator code is available.
      if (operatorCode != -1) {
        switch (operatorCode) {
          case 460:
            ret = true;
            break;
          case 1120:
            ret = true;
            break;
          default:
            ret = false;
            break;
        }
      }
    }
    return ret;
  }


}
