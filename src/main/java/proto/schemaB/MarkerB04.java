/*
 * An empty interface declaring no methods, constants or nested types.
 */
package proto.schemaB;

public interface MarkerB04 {
}
