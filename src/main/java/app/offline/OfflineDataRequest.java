/*
 * Mutable request holding an optional zoom range, shard, priority, name and area filters, each
 * paired with a flag that records whether it was set. Setters set the flag and return the request
 * itself, so calls can be chained. Getters return the stored value, and the has methods tell a
 * caller whether that value was supplied or is only the field's default (0 or null).
 */
package app.offline;

public class OfflineDataRequest {

  private int minZoom;
  private int maxZoom;
  private int shardId;
  private int priority;
  private String name;
  private OfflineArea[] tileFilters;
  private OfflineArea tileFilter;
  private OfflineArea[] extraFilters;
  
  /**
   * Each flag turns true on the first call to its setter and never goes back to false, even if the
   * setter is later passed 0 or null.
   */
  private boolean minZoomSet = false;
  private boolean maxZoomSet = false;
  private boolean shardIdSet = false;
  private boolean prioritySet = false;
  private boolean tileFiltersSet = false;
  private boolean tileFilterSet = false;
  private boolean extraFiltersSet = false;
  private boolean nameSet = false;

  public OfflineDataRequest setName(String name) {
    this.nameSet = true;
    this.name = name;
    return this;
  }
  
  public OfflineDataRequest setMinZoom(int minZoom){
    this.minZoomSet = true;
    this.minZoom = minZoom;
    return this;
  }
	
  public OfflineDataRequest setMaxZoom(int maxZoom) {
    this.maxZoomSet = true;
    this.maxZoom = maxZoom;
    return this;
  }

	public OfflineDataRequest setShardId(int shardId) {
    this.shardIdSet = true;
		this.shardId = shardId;
    return this;
	}

  public OfflineDataRequest setPriority(int priority) {
    this.prioritySet = true;
    this.priority = priority;
    return this;
  }

  /**
   * Stores the array reference as given, so later changes to the caller's array show through
   * getTileFilters.
   */
  public OfflineDataRequest setTileFilters(OfflineArea[] tileFilters) {
    this.tileFiltersSet = true;
    this.tileFilters = tileFilters;
    return this;
  }

  /**
   * Kept apart from the tileFilters array: setting one neither sets nor clears the other.
   */
  public OfflineDataRequest setTileFilter(OfflineArea tileFilter) {
    this.tileFilterSet = true;
    this.tileFilter = tileFilter;
    return this;
  }

  public OfflineDataRequest setExtraFilters(OfflineArea[] extraFilters) {
    this.extraFiltersSet = true;
    this.extraFilters = extraFilters;
    return this;
  }

	public String getName(){
	  return this.name;
	}

	public int getMinZoom() {
		return minZoom;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	public int getShardId() {
		return shardId;
	}

  public int getPriority() {
    return priority;
  }

  public OfflineArea[] getTileFilters() {
    return tileFilters;
  }

  public OfflineArea getTileFilter() {
    return tileFilter;
  }

  public OfflineArea[] getExtraFilters() {
    return extraFilters;
  }

  public boolean hasName() {
    return nameSet;
  }
  public boolean hasMinZoom() {
    return minZoomSet;
  }
  public boolean hasMaxZoom() {
    return maxZoomSet;
  }
  public boolean hasShardId() {
    return shardIdSet;
  }
  public boolean hasPriority() {
    return prioritySet;
  }
  public boolean hasTileFilters() {
    return tileFiltersSet;
  }
  public boolean hasTileFilter() {
    return tileFilterSet;
  }
  public boolean hasExtraFilters() {
    return extraFiltersSet;
  }

}
