/*
 * An empty interface with no methods, constants or nested types.
 */
package proto.schemaE;

public interface MarkerE14 {
}
