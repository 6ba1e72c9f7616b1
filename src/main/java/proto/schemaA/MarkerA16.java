/*
 * An empty interface that declares no methods, constants or nested types.
 */
package proto.schemaA;

public interface MarkerA16 {
}
