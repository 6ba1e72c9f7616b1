package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;

import bitmaps.BitmapLoader;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.LayerProtos;
import com.google.wireless.googlenav.proto.j2me.SavedLayerProtos;
import geo.LayerCallback;
import R.Prefs;
import tasks.TaskQueue;
import util.AppUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Owns the layer trees and the ordered active list, and saves the labels of selected active
 * layers. Methods that touch activeLayers lock on this object.
 */
public class LayerManager {
  /**
   * The tree of static default layer objects.  This tree only contains the
   * Layer leaf nodes.
   * @see #getDefaultLayers()
   */
  private final TreeNode defaultLayers;
  
  /**
   * The tree of static system layer objects.  This tree only contains the
   * Layer leaf nodes.
   */  
  private final TreeNode systemLayers;

  /**
   * The tree of recent layer objects, built from the active layers that are
   * not in the layer tree and from the saved layer files.
   */    
  private final TreeNode recentLayers;
  
  /**
   * The tree of all layer objects including the default, system, recent, etc.
   */
  private final TreeNode allLayers;
  
  /**
   * The list of active layer objects, oldest first.
   */
  private final LinkedList activeLayers;
  
  /**
   * Icons to use for the Layer options button.
   */  
  final Bitmap[] layerIcons;


  private LayerManagerListener listener;

  // Number of active layers at which a non-system layer is evicted.
  private int maxActiveLayers = 4;

  LayerCallback callback;
  final Context context;
  private final TaskQueue taskQueue;

  /**
   * System layers are activated before the saved labels, so the saved ones come after them. Recent
   * layers load on another thread and may arrive after the constructor returns.
   */
  public LayerManager(Context context, TaskQueue taskQueue) {
    this.context = context;
    this.taskQueue = taskQueue;

    defaultLayers = createDefaultLayers();
    systemLayers = createSystemLayers();
    // recentLayers is a child of allLayers, so a search of allLayers also finds recent entries.
    // refreshRecentLayers relies on this to skip duplicates.
    recentLayers = new TreeNode("__RECENTS", "");
    allLayers = new TreeNode("", "");
    allLayers.addChild(defaultLayers);
    allLayers.addChild(recentLayers);
    allLayers.addChild(systemLayers);
    activeLayers = new LinkedList();

    Resources resources = this.context.getResources();
    // This order is the preference order used by pickUnusedIcon. At most three expandable active
    // layers get distinct icons.
    layerIcons = new Bitmap[] {
        BitmapLoader.loadBitmap(resources, R.drawable.layer_options_icon_orange_dd),
        BitmapLoader.loadBitmap(resources, R.drawable.layer_options_icon_green_check),
        BitmapLoader.loadBitmap(resources, R.drawable.layer_options_icon_blue_arrow) };

    // Start with the system layers in place
    activateDefaultLayers();

    // Pick up saved active layer selections
    loadActiveLayerPrefs();

    // Load the recent layers in the background
    loadRecentLayersAsync();
  }

  /**
   * Runs loadRecentLayers on a new LayerLoadThread, which reads the cache file and queues a
   * LayerStateTask.
   */
  protected void loadRecentLayersAsync() {
    (new LayerLoadThread(this)).start();
  }

  public void setListener(LayerManagerListener listener) {
    this.listener = listener;
  }
  
  public void setCallback(LayerCallback callback) {
    this.callback = callback;
  }
  
  public TreeNode getDefaultLayers() {
    return defaultLayers;
  }
  
  /**
   * Rebuilds the recent tree on every call and never activates anything.
   */
  public TreeNode getRecentLayers() {
    refreshRecentLayers(false);
    return recentLayers;
  }
  
  /**
   * Returns an array of the active layers.
   */
  public synchronized Layer[] getActiveLayers() {
    // Returns a copy, so callers can iterate without holding the lock.
    Layer[] layers = new Layer[activeLayers.size()];
    return (Layer[]) activeLayers.toArray(layers);
  }

  public synchronized int getActiveLayerCount() {
    return activeLayers.size();
  }

  /**
   * The public entry points save and notify. The private add and remove helpers do neither.
   */
  public void activateLayer(Layer layer) {
    addActiveLayer(layer);
    saveActiveLayers();
    notifyListener();
  }

  private synchronized void addActiveLayer(Layer layer) {
    // Removing first means a layer is never listed twice. Re-activating a layer moves it to the
    // newest end.
    removeActiveLayer(layer);

    // Evicts the oldest layer not in systemLayers. Example: with 4 active layers, one of them a
    // system layer, the oldest other layer goes and 4 remain after the add. If every active layer
    // is a system layer, nothing is evicted and the list grows past the limit.
    if (activeLayers.size() >= maxActiveLayers) {
      for (Iterator iter = activeLayers.iterator(); iter.hasNext(); ) {
        Layer oldLayer = (Layer)iter.next();
        if (null == systemLayers.findByName(oldLayer.getName())) {
          removeActiveLayer(oldLayer);
          break;
        }
      }
    }

    // Request the layer details if they are not already loaded.
    if (layer.isDynamic() && !layer.hasZoomLevels()) {
      // Requested on each activation while zoom levels are still missing.
      taskQueue.enqueue(new LayerInfoRequest(this, layer));
    }

    if (layer.isExpandable()) {
      // Runs before the add, so the layer's own earlier icon is not counted as used. Returns null
      // once all three icons are taken.
      layer.setIcon(pickUnusedIcon());
    }

    activeLayers.add(layer);
    layer.added = true;
  }

  /**
   * Returns the first icon not held by an expandable active layer, compared by identity.
   */
  private synchronized Bitmap pickUnusedIcon() {
    for (int j = 0; j < layerIcons.length; ++j) {
      boolean isUsed = false;
      for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
        Layer candidate = (Layer) i.next();
        if (candidate.isExpandable() &&
            candidate.getIcon(0) == layerIcons[j]) {
          isUsed = true;
          break;
        }
      }
      if (!isUsed) {
        return layerIcons[j];
      }
    }

    return null;
  }

  public void deactivateLayer(Layer layer) {
    removeActiveLayer(layer);
    saveActiveLayers();
    notifyListener();
  }
  
  /**
   * Removing a layer that is not active does nothing to the list, but it still clears added.
   */
  private synchronized void removeActiveLayer(Layer layer) {
    activeLayers.remove(layer);
    layer.added = false;
  }
  
  /**
   * Removes the active layers that are not system layers and notifies the
   * listener if anything changed.
   */
  public void refreshLayers() {
    // Notification and saving happen only when something changed.
    if (removeMissingLayers()) {
      notifyListener();
      saveActiveLayers();
    }
  }
  
  /**
   * Remove any layers that are missing from the system layers.
   * Returns true if something was removed.
   */
  private synchronized boolean removeMissingLayers() {
    // If any active layer is not a system layer, the list is rebuilt from the system layers.
    // Non-system layers get added=false; system layers keep added=true and so come back.
    boolean changed = false;
    // Remove old layers.
    if (activeLayers.size() > 0) {
      for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
        Layer activeLayer = (Layer) i.next();
        TreeNode matchingSystemLayer =
            systemLayers.findByName(activeLayer.getName());
        if (matchingSystemLayer == null) {
          activeLayer.added = false;
          changed = true;
        }
      }      
      
      if (changed) {
        activeLayers.clear();
        // Revert back to the system layers that are still marked as added
        activateDefaultLayers();
      }
    }
    
    return changed;
  }

  /**
   * Joins the labels of selected active layers with "|" in activation order, e.g. "A|B".
   * Unselected layers, such as system and recent ones, are left out.
   */
  private synchronized void saveActiveLayers() {
    StringBuilder sb = new StringBuilder();
    for (Iterator it = activeLayers.iterator(); it.hasNext(); ) {
      Layer layer = (Layer)it.next();
      if (!layer.selected) {
        // Only selectable default layers are saved.
        continue;
      }
      if (sb.length() != 0) {
        sb.append("|");
      }
      sb.append(layer.getLabel());
    }
    Prefs.setString(context, "ActiveDefaultLayers", sb.toString());
  }
  
  /**
   * Removal runs first so the recent tree is built from the cleaned list. Passing true lets saved
   * active flags reactivate recent layers.
   */
  public synchronized void reloadLayers() {
    // Clean up the active layers list before refreshing the recent layers.
    removeMissingLayers();
    refreshRecentLayers(true);
    notifyListener();

    saveActiveLayers();    
  }
  
  /**
   * Activates the system layers that are marked as added.
   */
  private void activateDefaultLayers() {
    // Each system layer's added flag records whether it should be active.
    for (int i = 0; i < systemLayers.getChildCount(); ++i) {
      Layer layer = (Layer) systemLayers.getChild(i);
      if (layer.isAdded()) {
        addActiveLayer(layer);
      }
    }
  }

  /**
   * Return a new tree containing the default layers.
   */
  TreeNode createDefaultLayers() {
    // Default layers are selected and dynamic, so they are saved to preferences and request layer
    // info when activated. Each locale check replaces one slot, so there are always four entries.
    TreeNode layers = new TreeNode("__DEFAULT", "");
    LayerSpec[] specs = new LayerSpec[] {
        new LayerSpec(2131558538, 2131558538, 2130837797, 2130837809, 0),
        new LayerSpec(2131558540, 2131558540, 2130837796, 2130837808, 0),
        new LayerSpec(2131558543, 2131558545, 2130837792, 2130837803),
        new LayerSpec(2131558541, 2131558541, 2130837799, 2130837811) };

    // Replace some of the default layers for Japanese and Russian locales.
    if (Config.getLocale().startsWith("ja")) {
      specs[2] = new LayerSpec(2131558544, 2131558544, 2130837795, 2130837806);
    }

    if (Config.getLocale().startsWith("ru")) {
      specs[0] = new LayerSpec(2131558539, 2131558539, 2130837793, 2130837804);
    }

    for (LayerSpec spec : specs) {
      // Name and label are the same localized string, so saved labels depend on the current
      // language.
      String name = context.getString(spec.nameId);
      String title = context.getString(spec.titleId);
      Layer layer = new Layer(context, name, name, true, true,
          spec.iconId, false, spec.bitmapId);
      // Only set the title explicitly if it is different from the name
      if (name != title) {
        layer.setTitle(title);
      }
      layer.setFlags(spec.flags);
      layers.addChild(layer);
    }

    return layers;
  }
  
  /**
   * Attempts to load the layer information from a cache, then queues a
   * request for the current layer state.
   */
  protected void loadRecentLayers() {
    // Runs on the loader thread. A cached reply that throws when applied is dropped, and the state
    // task is then sent without cached fields.
    ProtoBuf fileBuf;
    fileBuf = AppUtils.readProtoFromFile(context, "DA_LayerInfo",
        LayerProtos.LAYER_RESPONSE);
    // If the cached reply was available, apply it to the layers.
    if (fileBuf != null) {
      try {
        applyLayerProtos(fileBuf);
      } catch (RuntimeException e) {
        // Discard the cached layer information if it cannot be applied.
        fileBuf = null;
      }
    }
    // Always queue the layer state request.
    taskQueue.enqueue(
        new LayerStateTask(this, fileBuf));
  }
  
  /**
   * Return a new tree containing the system layers.
   */
  private TreeNode createSystemLayers() {
    TreeNode layers = new TreeNode("__SYSTEM_LAYERS", "");
    // The name is the fixed "TrafficIncident", which setTrafficIncidentMode looks up. Only the
    // label is localized.
    String name = context.getString(R.string.show_layer_name_traffic_incidents);
    Layer incidentLayer =
        new Layer(context, "TrafficIncident", name, false,
            false, R.drawable.layer_options_icon_warning, false, 0);
    layers.addChild(incidentLayer);
    return layers;
  }

  public void setTrafficIncidentMode(int mode) {
    Layer layer =
        (Layer)systemLayers.findByName("TrafficIncident");
    // Mode 2 deactivates the layer. Mode 1 uses zoom 8 to 30; any other value uses 8 to 15. Both
    // ends are inclusive.
    if (mode == 2) {
      deactivateLayer(layer);
    } else {
      if (mode == 1) {
        layer.setZoomRange(8.0f, 30.0f);
      } else {
        layer.setZoomRange(8.0f, 15.0f);
      }
      activateLayer(layer);
    }
  }

  private void loadActiveLayerPrefs() {
    // "|" is escaped because split takes a regular expression. An empty string still yields one
    // empty token, which only takes effect if it matches a Layer label.
    String layerList = Prefs.getString(context, "ActiveDefaultLayers", "");
    for (String layerName : layerList.split("\\|")) {
      activateLayerByName(layerName);
    }
  }


  /**
   * Looks up the name from field 1 in every tree first. A missing name, or one that points at a
   * group node, falls back to the active list, which holds recent layers.
   */
  synchronized boolean applyLayerProto(ProtoBuf layer) {
    String name = layer.getString(1);
    TreeNode entry = allLayers.findByName(name);
    boolean handled = false;
    if (entry instanceof Layer) {
      ((Layer)entry).applyProto(layer);
      handled = true;
    } else {
      // If the name does not match a Layer in the TreeNode, check activeLayers
      // too, as the active recent layer won't match any layer in the TreeNode.
      for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
        Layer candidate = (Layer) i.next();
        if (candidate.getName().equals(name)) {
          candidate.applyProto(layer);
          handled = true;
          break;
        }
      }
    }
    return handled;
  }

  /**
   * Loop over the layer sync messages and apply the ones that reference layers
   * that are in our layer tree.  Notify the listener if anything changed.
   */
  void applyLayerProtos(ProtoBuf protoBuf) {
    boolean isUpdated = false;
    // Each repeated field 7 entry is one layer proto. Entries that match no layer are skipped
    // silently.
    int layerCount = protoBuf.getCount(7);
    for (int i = 0; i < layerCount; ++i) {
      ProtoBuf layerProto = protoBuf.getProtoBuf(7, i);
      if (applyLayerProto(layerProto)) {
        isUpdated = true;
      }
    }
    if (isUpdated) {
      notifyListener();
    }
  }
  
  /**
   * Load the recent layers and update the modified layers.
   */
  private void refreshRecentLayers(boolean shouldActivate) {
    Cursor layerCursor = null;
    try {
      synchronized (this) {
        // The recent tree is rebuilt from scratch. Because it is cleared first, active recent
        // layers are no longer found in allLayers and are added back here.
        recentLayers.clearChildren();

        // Loop over activeLayers to find any entries for recentLayers.
        for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
          Layer candidate = (Layer) i.next();
          if (allLayers.findByName(candidate.getName()) == null) {
            recentLayers.addChild(candidate);
          }
        }

        // Iterate over the cursor and add new recentLayers child nodes
        // if there is no corresponding entry in allLayers.
        layerCursor = queryRecentLayers();
        if (layerCursor != null) {
          int labelColumn = layerCursor.getColumnIndex(
              "layerDisplayName"); 
          int isActiveColumn = layerCursor.getColumnIndex(
              "isActive");
          if (labelColumn >= 0 && isActiveColumn >= 0) {
            while (layerCursor.moveToNext()) {
              String label = layerCursor.getString(labelColumn);
              // Labels are compared ignoring case against every tree, including entries just
              // added. A label present in both saved files is therefore added once.
              if (label != null && allLayers.findByLabelIgnoreCase(label) == null) {
                recentLayers.addChild(
                    new Layer(context, label, label, false, true,
                        R.drawable.layer_options_icon_check, true, 0));
              }
              // activateLayerByName skips layers that are already added.
              if (shouldActivate && layerCursor.getInt(isActiveColumn) != 0) {
                activateLayerByName(label);
              }
              // Stop once the recent layers tree holds 20 entries.
              if (recentLayers.getChildCount() >= 20) {
                break;
              }
            }
          }
        }
      }
    } catch (SQLiteException e) {
      // A database error leaves the recent tree partly filled. The cursor is still closed below.
      AppUtils.logException("SQLiteException reading from recent layers", e);
    } finally {
      if (layerCursor != null) {
        try {
          layerCursor.close();
        } catch (SQLiteException e) {
          // ignore
        }
      }
    }
  }
  
  /**
   * If the specified label matches a layer in allLayers and that is not
   * already in the activeLayers list, then activate it.
   */
  /** Activates the layer a picked option names. */
  public void update(directions.LayerOption option) {
    if (option.getName() != null) {
      activateLayerByName(option.getName());
    }
  }

  private void activateLayerByName(String label) {
    // Only Layer instances are activated, so a matching group node is ignored.
    TreeNode layerNode = allLayers.findByLabelIgnoreCase(label);
    if (layerNode != null) {
      if (layerNode instanceof Layer) {
        Layer layer = (Layer) layerNode;
        if (!layer.isAdded()) {
          addActiveLayer(layer);
        }
      }
    }
  }

  /**
   * Queries the cursor used to populate the list with recent layers.
   */
  Cursor queryRecentLayers() {
    return buildLayerCursor(context);
  }

  /** 
   * Builds a cursor of the layer names read from the saved layer state file
   * and the saved recent layers file, in that order.
  */
  private static Cursor buildLayerCursor(Context context) {
    // These column names must match the lookups in refreshRecentLayers. If one is missing, every
    // row is skipped.
    String[] columns = new String[] {
        "_id",
        "layerDisplayName",
        "isActive",
        "isSearch"
    };
    // A missing or unreadable file adds no rows.
    MatrixCursor cursor = new MatrixCursor(columns);
    
    // Read the layer names from the saved layer state file.
    appendLayerFile(context, "DATA_PROTO_SAVED_LAYER_STATE", cursor);
    // Read the recent layers file that may contain the recent layers.
    appendLayerFile(context, "DATA_PROTO_SAVED_RECENT_LAYERS", cursor);
    
    return cursor;
  }
  
  /**
   * Reads a saved layer file from disk and adds the names of its layers
   * into the cursor.
   */
  private static void appendLayerFile(Context context, String file,
      MatrixCursor cursor) {
    BufferedInputStream bufferedIn = null;
    try {
      try {
        // Any read or parse error is logged, and rows added before it are kept.
        bufferedIn = new BufferedInputStream(context.openFileInput(file),
            4096);
        ProtoBuf buffer = new ProtoBuf(SavedLayerProtos.SAVED_LAYER_LIST);
        buffer.parse(new DataInputStream(bufferedIn));
        int size = buffer.getCount(1);
        for (int i = 0; i < size; ++i) {
          ProtoBuf proto = buffer.getProtoBuf(1, i);
          String label = readLayerName(context, proto);
          if (label != null) {
            boolean active = ProtoUtil.getBoolOrFalse(proto, 5);
            // _id counts down within a file, e.g. 3 entries give 3, 2, 1. isSearch is always 1.
            cursor.addRow(new Object[] { size - i, label, active ? 1 : 0, 1 });
          }
        }
      } catch (Exception e) {
        AppUtils.log("LayerManager",
            "Error creating cursor from GMM Layer File: " + e);
      } finally {
        if (bufferedIn != null) bufferedIn.close();
      }
    } catch (IOException e) {
      // Ignore
    }
  }
  
  /**
   * Reads the layer name from the layer file referenced by the given
   * {@code proto}.
   */
  private static String readLayerName(Context context, ProtoBuf proto) {
    // Returns null for other types, an id that is not 4 bytes, a missing file or missing nested
    // fields.
    String label = null;
    InputStream in = null;
    try {
      // Only layers of type 0 are read; their data is kept in a file named
      // after a 4-byte id.
      int layerType = proto.getInt(2);
      if (layerType == 0) {
        byte[] data = proto.getBytes(3);
        if (data != null && data.length == 4) {
          // The four bytes form a big-endian int written in decimal, e.g. {0,0,1,2} gives
          // "DATA_LAYER_258". A first byte of 0x80 or more gives a negative number with a minus
          // sign.
          String layerFileName = "DATA_LAYER_" + ((data[0] & 0xFF) << 24
              | (data[1] & 0xFF) << 16 |
              (data[2] & 0xFF) << 8 | (data[3] & 0xFF));
          in = new BufferedInputStream(context.openFileInput(layerFileName),
              4096);
          DataInputStream dataIn = new DataInputStream(in);

          ProtoBuf layerEntry = ProtoUtil.readProtoBuf(SavedLayerProtos.SAVED_LAYER,
              dataIn);
          ProtoBuf layer = layerEntry.getProtoBuf(1);
          if (layer != null) {
            ProtoBuf layerDetails = layer.getProtoBuf(2);
            if (layerDetails != null) {
              label = layerDetails.getString(2);
            }
          }
        }
      }
    } catch (Exception e) {
      // Unreadable layer files are skipped.
    } finally {
      try {
        if (in != null) in.close();
      } catch (IOException e) {
        // Ignore
      }
    }
    return label;
  }

  /**
   * Runs on the thread that made the change, which may be the loader thread.
   */
  final void notifyListener() {
    if (listener != null) {
      listener.onLayersChanged(this);
    }
  }
}
