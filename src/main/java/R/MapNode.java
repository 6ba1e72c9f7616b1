package R;

/**
 * Map entry as a node in the linked list. This will only be used internally
 */
class MapNode {
  
  /**
   * prev is null at the head, and next is null at the tail.
   */
  public MapNode prev;
  public MapNode next;
  public Object key;
  public Object value;
  
}
