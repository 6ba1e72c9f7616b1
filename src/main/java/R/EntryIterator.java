package R;

import java.util.Iterator;

/**
 * An {@link java.util.Iterator} that iterates over entries
 * 
 */
public class EntryIterator implements Iterator {

  /**
   * Null once the last node has been returned.
   */
  private MapNode nextNode;
  
  /**
   * A constructor
   * @param n  the first node to iterate over
   */
  public EntryIterator(MapNode n) {
    nextNode = n;
  }

  /**
   * @see java.util.Iterator#next()
   */
  public Object next() {
    return nextEntry();
  }

  /**
   * @see java.util.Iterator#hasNext()
   */
  public boolean hasNext() {
    return null != nextNode;
  }
  
  /**
   * Returns the next mapping
   */
  public KeyValuePair nextEntry() {
    // Throws NullPointerException when called after hasNext() is false.
    KeyValuePair mapping = new KeyValuePair(nextNode.key, nextNode.value);
    nextNode = nextNode.next;
    return mapping;
  }
  
  /**
   * @see java.util.Iterator#remove()
   */
  public void remove() {
    // Removal through the iterator is not supported.
    throw new UnsupportedOperationException();
  }
}
