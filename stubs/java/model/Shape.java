// Stand-in for the renderer: the shape of a label, which the renderer picks and draws with.
package model;

public interface Shape {
}
