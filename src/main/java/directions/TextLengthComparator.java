package directions;

import java.util.Comparator;

/**
 * Utility for sorting labels based on their length
 */
final class TextLengthComparator implements Comparator {
  /**
   * Compares two labels based on their text length. This comparator
   * imposes orderings that are inconsistent with equals.
   */
	   @Override
	   public int compare(Object o1, Object o2) {
	     RouteLabel l1 = (RouteLabel)o1;
	     RouteLabel l2 = (RouteLabel)o2;
	     return compareByTextLength(l1, l2);
	   }
	public int compareByTextLength(RouteLabel l1, RouteLabel l2) {
    // Sorts in descending order of length. Lengths are never negative, so the subtraction cannot
    // overflow. Lengths 3 and 7 give 4, putting the longer label first.
    return l2.getText().length() - l1.getText().length();
  }
}
