package app.items;

/**
 * Options of an item fetch (SuggestHandler.fetchItems); the fetch sends its request as it is.
 */
public class FetchParams {
}
