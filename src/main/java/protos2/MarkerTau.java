/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package protos2;

public interface MarkerTau {
}
