package R;

/**
 * Pair of coupled key-value
 */
public class KeyValuePair {
  
  /** Key */
  public Object key;
  
  /** Value associated with the key */
  public Object value;
  
  /**
   * Creates a key value pair
   * @param key  the key
   * @param value  the value associated with the key
   */
  public KeyValuePair(Object key, Object value) {
    // Holds references only. Reassigning these fields does not change the map node.
    this.key = key;
    this.value = value;
  }

}
