/*
 * Declares an empty marker interface with no methods or constants.
 */
package lorleto;

public interface TagNovemberTwo {
}
