package R;

import com.google.googlenav.common.ThreadUtil;

/**
 * A value class representing possible combinations of bit flags. This
 * abstracts away most of the bitwise operations needed to implement flags so
 * that they can be used easily in code.
 * <p>
 * This is implemented using an int and a guard to make sure that only numbers
 * in the range 0-31 are passed in since there are only 32 bits available.
 * The guard only runs when debug checks are enabled.
 */
public class BitFlags implements Comparable {

  /**
   * Initial value (no bits set).
   */
  public static final BitFlags DEFAULT = of();
  
  /**
   * All bits set.
   */
  public static final BitFlags ALL = new BitFlags(-1);

  /**
   * Compares current BitFlags with another BitFlags. It returns a negative
   * integer, zero, or a positive integer as this object is less than, equal
   * to, or greater than the specified object.
   * 
   * @param o the object to be compared.
   * @return a negative integer, zero, or a positive integer as this object is
   *         less than, equal to, or greater than the specified object.
   */
  public int compareTo(Object o) {
    // Throws ClassCastException when o is not a BitFlags.
    return compareBitsTo((BitFlags) o);
  }

  /**
   * Constructor with the flag numbers
   * @param values a set of integers, where each integer represents a unique bit in the bit mask; all
   *     these bits will be set.
   * @return the new BitFlags object.
   */
  public static BitFlags of(int...values) {
    return new BitFlags(toBits(values));
  }

  static int toBits(int... values) {
    int bits = 0;
    for (int value : values) {
      // Force bits to be in range only if debug checks are enabled.
      if (ThreadUtil.isDebugEnabled()) {
        // Without debug checks an out-of-range value is not rejected. Java uses only the low five
        // bits of a shift distance, so 33 sets bit 1 and -1 sets bit 31.
        if (value < 0 || value > 31)
          throw new IllegalArgumentException("value " + value + " out of range");
      }
      // Duplicate values set the same bit once. No values gives 0, the value of DEFAULT.
      bits |= 1 << value;
    }
    return bits;
  }

  private BitFlags(int bits) {
    this.bits = bits;
  }
  
  public static BitFlags difference(BitFlags a, BitFlags b) {
    // Bits in a but not in b. For example {0, 1, 2} minus {1} is {0, 2}.
    return new BitFlags(a.bits & ~b.bits);
  }

  /**
   * Returns whether the bit about <code>value</code> is set
   * 
   * @param value a unique integer that represents a bit in the bit mask
   * @return the whether the bit about value is set
   */
  public boolean contains(int value) {
    // The same shift masking applies here, so contains(32) tests bit 0.
    return (bits & (1 << value)) != 0;
  }

  
  @Override public String toString() {
    boolean first = true;
    StringBuilder sb = new StringBuilder();
    sb.append("{");
    // Lists set bits in ascending order, for example "{0, 3}". No bits gives "{}".
    for (int i = 0; i <= 31; i++) {
    	if(contains(i)) {
    		if (!first) {
    			sb.append(", ");
    		} else {
    			first = false;
    		}
    		sb.append(i);
    	}
    }
    sb.append("}");
    return sb.toString();
  }
  
  @Override
  public boolean equals(Object obj) {
    return obj instanceof BitFlags &&
        ((BitFlags) obj).bits == this.bits;
  }
  
  @Override
  public int hashCode() {
    // Matches equals, which compares only the bit pattern.
    return this.bits;
  }
  
  public int compareBitsTo(BitFlags bits2) {
    // Orders the two bit patterns as signed ints.
    return (this.bits < bits2.bits) ? -1 : ((this.bits == bits2.bits) ? 0 : 1);
  }

  private final int bits;
}
