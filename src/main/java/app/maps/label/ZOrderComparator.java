/*
 * Orders labels by placemark depth, deepest first, by subtracting the first label's depth from the
 * second's.
 */
package app.maps.label;

import java.util.Comparator;

import labels.Label;

class ZOrderComparator implements Comparator {
    final CountLabel countLabel;

    ZOrderComparator(CountLabel countlabel) {
        this.countLabel = countlabel;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareDepth((Label) obj, (Label) obj1);
    }

    public int compareDepth(Label label, Label label1) {
        return label1.getPlacemark().getDepth() - label.getPlacemark().getDepth();
    }
}
