/*
 * Keeps two lists of SavedRoute objects, the most recent return route and the user's saved routes,
 * each backed by a file in the app data directory. getInstance passes a context to init, and
 * onInit sets both file paths, so a path exists before any load or write. Each list is read from
 * its file only on first access. Recording a route replaces the in-memory return list with that
 * one route and rewrites the return file. onRelease drops the lists and paths, so the next access
 * after re-initialising reads from disk again.
 */
package directions;

import android.content.Context;

import base.ContextSingleton;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import protos.DirectionsProtos;
import util.AppUtils;

/**
 * Singleton cache for storing return directions and saved routes.
 */
public class DirectionsCache extends ContextSingleton {

  /**
   * Created eagerly, so every caller of getInstance shares this one object and its lists.
   */
  private static final DirectionsCache instance = new DirectionsCache();
  /** Return directions persisted file */
  private File returnDirectionsFile;
  /** Saved directions persisted file */
  private File savedDirectionsFile;
  /** List of return directions */
  private List returnDirections;
  /** List of saved directions */
  private List savedDirections;

  /**
   * Gets the singleton instance of the DirectionCache after initializing it
   * with the given context.
   * 
   * @param context The Android context
   */
  public static DirectionsCache getInstance(Context context) {
    instance.init(context);
    return instance;
  }

  /** Initialize disk cache */
  @Override
  protected void onInit(Context context) {
    // Only builds paths; the files need not exist yet, because the loader treats a missing file as
    // an empty list.
    returnDirectionsFile = new File(AppUtils.getDataDir(context),
        "return_directions_proto");
    savedDirectionsFile = new File(AppUtils.getDataDir(context),
        "saved_directions_proto");

  }

  /**
   * Reads SAVED_DIRECTIONS records one after another and parses each into a SavedRoute. It never
   * returns null. A missing file gives an empty list, and an IO error keeps the records read
   * before it. A ClassCastException deletes the file and returns an empty list.
   */
  private static List loadDirectionsFromFile(File file) {
    FileInputStream inputStream = null;
    DataInputStream dataInputStream = null;
    List list = new ArrayList();
    try {
      inputStream = new FileInputStream(file);
      dataInputStream = new DataInputStream(inputStream);

      // The bytes still available in the stream are the only end-of-data test.
      while (dataInputStream.available() > 0) {
        list.add(SavedRoute.parse(ProtoUtil.readProto(DirectionsProtos.SAVED_DIRECTIONS,
            dataInputStream)));
      }

    } catch (FileNotFoundException fileNotFoundException) {
      // File doesn't exist yet
    } catch (IOException e) {
      // Keep what was read so far
    } catch (ClassCastException cce) {
      // delete file
      file.delete();
      // Drops records parsed before the failure, so callers never see part of a file that was just
      // deleted.
      list.clear();
    } finally {
      // Close errors are swallowed so the list read so far is still returned.
      try {
        if (dataInputStream != null)
          dataInputStream.close();
        if (inputStream != null)
          inputStream.close();
      } catch (IOException e) {
        // Ignored
      }
    }
    return list;
  }

  @Override
  protected void onRelease() {
    // Nulling the lists makes the next getter reload from disk instead of using stale data.
    savedDirections = null;
    returnDirections = null;
    returnDirectionsFile = null;
    savedDirectionsFile = null;
  }

  /** Returns a saved route or null if not found. */
  public SavedRoute getLastReturned() {
    if (returnDirections == null) {
      returnDirections = loadDirectionsFromFile(returnDirectionsFile);
    }
    // Only index 0 is read; saveReturnDirections keeps the list to a single entry.
    return returnDirections.size() > 0 ? (SavedRoute) returnDirections.get(0)
        : null;
  }

  /**
   * Returns the live cached list, so anything a caller adds changes the cache itself;
   * addSavedRoute relies on this.
   */
  public Collection getSavedDirections() {
    if (savedDirections == null) {
      savedDirections = loadDirectionsFromFile(savedDirectionsFile);
    }
    return savedDirections;
  }

  /**
   * Deletes and recreates the return file so each write starts from an empty file. IO and security
   * errors are ignored, so after a failure the file may not match the in-memory list.
   */
  private void writeProto(ProtoBuf protoBuf) {
    DataOutputStream dos = null;
    try {
      returnDirectionsFile.delete();
      returnDirectionsFile.createNewFile();
      dos = new DataOutputStream(
          new FileOutputStream(returnDirectionsFile));
      ProtoUtil.writeTo(dos, protoBuf);
    } catch (IOException e) {
      // Ignored
    } catch (SecurityException e) {
      // Ignored
    } finally {
      try {
        if (dos != null)
          dos.close();
      } catch (IOException e) {
        // Ignored
      }
    }
  }

  public void recordRoute(RouteRequest response) {
    saveReturnDirections(SavedRoute.fromRequest(response));
  }

  private void saveReturnDirections(SavedRoute route) {
    if (returnDirections == null) {
      returnDirections = new ArrayList();
    }
    // Clearing before adding leaves only the newest route in memory.
    returnDirections.clear();
    returnDirections.add(route);
    ProtoBuf protoBuf = new ProtoBuf(DirectionsProtos.SAVED_DIRECTIONS);
    ProtoBuf routeProto = route.getRouteProto();
    ProtoBuf directionsProto = route.getDirectionsProto();
    // Field 1 holds the route proto and field 2 the directions proto, the layout
    // loadDirectionsFromFile passes to SavedRoute.parse.
    protoBuf.addProtoBuf(1, routeProto);
    protoBuf.addProtoBuf(2, directionsProto);
    writeProto(protoBuf);
  }

  /**
   * Convenience method for matching an LayerOption destination to the most recent
   * return directions or saved directions.
   */
  public SavedRoute findMatchingRoute(LayerOption[] directions) {
    // The return route is checked first, so it wins when it and a saved route both match.
    SavedRoute lastRoute = getLastReturned();
    if (lastRoute != null && lastRoute.matches(directions)) {
      return lastRoute;
    }
    Collection saveds = getSavedDirections();
    for (Iterator iter = saveds.iterator(); iter.hasNext();) {
      SavedRoute saved = (SavedRoute) iter.next();
      if (saved.matches(directions)) {
        return saved;
      }
    }

    return null;
  }
  
  public boolean addSavedRoute(RouteRequest request) {
    // Loads the saved list if needed and adds the route to it in memory; the method returns false
    // in every case.
    getSavedDirections().add(SavedRoute.fromRequest(request));
    return false;
  }
 

}
