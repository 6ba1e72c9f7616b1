package R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Map implementation that maintains a linked list of entries within the map. Values may be modified
 * in-place.
 * 
 */
public class LinkedLruMap {
  /**
   * head is the oldest entry and tail the newest. Every key in map has exactly one node in this
   * list.
   */
  private MapNode head;
  
  private MapNode tail;
  
  private final HashMap map = new HashMap();
  
  /**
   * Maximum number of elements supported in this class before the LRU trimming policy is applied.
   */
  protected final int maxSize;

  public LinkedLruMap(int maxSize) {
    this.maxSize = maxSize;
  }

  /**
   * Removes all entries by trimming the map to size zero.
   */
  public final void clear() {
    trimToSize(0);
  }

  public final int size() {
    return map.size();
  }

  /**
   * A method to perform any activities when an entry is evicted from the cache
   */
  protected void onEvicted(Object key, Object value) {}

  /**
   * A method to perform any activities when an entry is replaced by one with the same key or
   * trimmed from the map.
   */
  protected void onInserted(Object key, Object value) {}
  
  /**
   * Associate passed item with passed key.
   */
  public final void put(Object key, Object value) {
    MapNode mapNode = (MapNode) map.get(key);
    // Only a new key triggers trimming, so replacing keeps the size. With maxSize 0 the map still
    // holds the entry just put.
    if (null == mapNode) {
      // Trim map to one less than maxSize to make room for the node added below.
      trimToSize(Math.max(0, maxSize - 1));
    }
    MapNode newNode = new MapNode();
    newNode.value = value;
    newNode.key = key;
    if (null != mapNode) {
      // A replaced key gets a fresh node at the tail, so replacing also refreshes its order. Both
      // callbacks receive the old value.
      unlinkNode(mapNode);
      // calling onEvicted before the entry is inserted
      onEvicted(key, mapNode.value);
      onInserted(key, mapNode.value);
    }
    map.put(newNode.key, newNode);
    appendNode(newNode);
  }
  
  /**
   * Returns the value to which the specified key is mapped, or {@code null} if there is none.
   */
  public Object get(Object key) {
    MapNode mapNode = (MapNode) map.get(key);
    return null == mapNode ? null : mapNode.value;
  }

  /** {@link #get} under the name the details cache calls: the value, order unchanged. */
  public Object peek(Object key) {
    return get(key);
  }

  /**
   * Returns the value for the key and moves the key to the end of the list, without calling
   * onEvicted(..).
   * 
   * @param key key whose entry is moved to the end of the list
   * @return the value associated with key, or null if there was no mapping for key.
   */
  public Object remove(Object key) {
    // The entry stays in the map and is only moved to the tail. onEvicted is not called.
    MapNode mapNode = (MapNode) map.get(key);
    if (null == mapNode) {
      return null;
    }
    unlinkNode(mapNode);
    appendNode(mapNode);
    
    return mapNode.value;
  }
  
  /**
   * Returns the value associated with the "oldest" key as defined by insertion order. The value is
   * removed from the map.
   */
  public Object getOldestValue() {
    // Null when empty. Otherwise the entry is removed and onEvicted is called, as in removeValue.
    return null == head ? null : removeValue(head.key);
  }
  
  /**
   * Returns the value associated with the "newest" key as defined by insertion order. The value is
   * removed from the map.
   */
  public Object getNewestValue() {
    return null == tail ? null : removeValue(tail.key);
  }

  /**
   * Removes the value associated with the given {@code key} from the map.
   */
  public Object removeValue(Object key) {
    return removeEntry(key, true);
  }
  
  /**
   * Removes entry with the key {@code key} from the map, but only calls onEvicted if
   * {@code runEvicted} is true.
   */
  private Object removeEntry(Object key, boolean runEvicted) {
    // A missing key returns null without callbacks. A stored null value looks the same to the
    // caller.
    MapNode mapNode = (MapNode) map.remove(key);
    if (null == mapNode) {
      return null;
    }
    unlinkNode(mapNode);
    if (runEvicted) {
      onEvicted(key, mapNode.value);
    }
    return mapNode.value;
  }

  /**
   * Returns a Collection of all of the values in the map.
   */
  public final Collection values() {
    ArrayList values = new ArrayList(size());
    MapNode cur = head;
    // Values are collected from oldest to newest.
    while (null != cur) {
      values.add(cur.value);
      cur = cur.next;
    }
    return values;
  }

  /**
   * Trims map such that its size is {@code maxSize} as defined by LRU.
   */
  public void trimToSize(int maxSize) {
    // Until the map has been trimmed such that its size is maxSize
    while (map.size() > maxSize) {
      Object key = head.key;
      Object value = removeValue(key);
      onInserted(key, value);
    }
  }
  
  private void appendNode(MapNode node) {
    if (null == tail) {
      head = node;
      tail = node;
    } else {
      node.prev = tail;
      tail.next = node;
      tail = node;
    }
  }

  /**
   * Fixes neighbours and head and tail only. The caller keeps map in step.
   */
  private void unlinkNode(MapNode node) {
    MapNode cur = node.prev;
    MapNode next = node.next;
    if (null != cur) {
      cur.next = next;
    }
    if (null != next) {
      next.prev = cur;
    }
    node.prev = null;
    node.next = null;
    if (head == node) {
      head = next;
    }
    if (tail == node) {
      tail = cur;
    }
  }

  /**
   * Iterates from the oldest entry toward the newest.
   */
  public EntryIterator iterator() {
    return new EntryIterator(head);
  }
}
