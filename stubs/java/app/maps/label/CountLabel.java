// Stand-in for the renderer: the label layer whose labels ZOrderComparator sorts, deepest first
// (the GL label layer itself is not rebuilt).
package app.maps.label;

class CountLabel {
}
