package app.ui.controls;

public class VisibilityFlags {
  private boolean traffic;
  private boolean labels;
  private boolean keepScreenOn;
  private boolean blocking;
  
  private final boolean trafficTiles[];
  private final boolean labelTiles[];
  private boolean dirty;
  
  private final boolean shardFlags[];
  private final boolean priorityFlags[];
  private final boolean filterFlags[];
  private final boolean extraFlags[];
  
  /**
   * The array sizes come from the arguments. tileFlags needs at least 2 entries and layerFlags at
   * least 4. A negative size throws NegativeArraySizeException. All flags start false, and the
   * arrays keep these sizes for the object's lifetime.
   */
  public VisibilityFlags(int[] tileFlags, int[] layerFlags) {
    trafficTiles = new boolean[tileFlags[0]];
    labelTiles = new boolean[tileFlags[1]];
    dirty = false;
    
    shardFlags = new boolean[layerFlags[0]];
    priorityFlags = new boolean[layerFlags[1]];
    filterFlags = new boolean[layerFlags[2]];
    extraFlags = new boolean[layerFlags[3]];
  }
  
  /**
   * @return the traffic
   */
  public boolean isTraffic() {
    return traffic;
  }

  /**
   * @param traffic the traffic to set
   */
  public void setTraffic(boolean traffic) {
    this.traffic = traffic;
  }

  /**
   * @return the labels
   */
  public boolean isLabels() {
    return labels;
  }

  /**
   * @param labels the labels to set
   */
  public void setLabels(boolean labels) {
    this.labels = labels;
  }

  /**
   * @return the keepScreenOn
   */
  public boolean isKeepScreenOn() {
    return keepScreenOn;
  }

  /**
   * @param keepScreenOn the keepScreenOn to set
   */
  public void setKeepScreenOn(boolean keepScreenOn) {
    this.keepScreenOn = keepScreenOn;
  }

  /**
   * @return the blocking
   */
  public boolean isBlocking() {
    return blocking;
  }

  /**
   * @param blocking the blocking to set
   */
  public void setBlocking(boolean blocking) {
    this.blocking = blocking;
  }
  
}
