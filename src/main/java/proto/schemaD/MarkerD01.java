/*
 * An empty interface declaring no methods, constants or nested types.
 */
package proto.schemaD;

public interface MarkerD01 {
}
