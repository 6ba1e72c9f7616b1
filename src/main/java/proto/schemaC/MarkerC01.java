/*
 * An empty interface declaring no methods, constants or nested types.
 */
package proto.schemaC;

public interface MarkerC01 {
}
