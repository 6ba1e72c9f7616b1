// Stand-in for the renderer: the producers that turn a tiled layer's tiles into GL geometry.
package producer;

public class ProducerSet {
}
