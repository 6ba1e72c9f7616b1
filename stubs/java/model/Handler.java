// Stand-in for the renderer: the road's shield handler that the label texture provider is handed
// with a road's name. The plain texture provider draws every road's label the same way, so it
// keeps nothing.
package model;

public class Handler {
}
