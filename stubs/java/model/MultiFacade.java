package model;

/**
 * Stand-in for the vector renderer's model facade (the map models a layer draws); the plain
 * renderer has none of its own, so this only carries the type through the UI factory.
 */
public class MultiFacade {
}
