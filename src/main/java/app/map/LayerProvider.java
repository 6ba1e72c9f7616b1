package app.map;

/**
 * The source of the content of layer records (the places of a layer by its id), which the layer
 * manager hands to the screens that show a layer record.
 */
public interface LayerProvider {
}
