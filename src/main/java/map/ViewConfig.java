package map;

/**
 * The map view settings a results layer is made with (the offers layer hands them to the search
 * layer). No member of it is called anywhere.
 */
public class ViewConfig {
}
