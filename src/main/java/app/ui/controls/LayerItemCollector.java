/*
 * Builds display lines from a friend record's labels and counts star labels as complete,
 * incomplete or absent. The counters are instance fields that are never reset, so one instance
 * adds up counts over every record passed to apply or collectItems.
 */
package app.ui.controls;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.PlaceLabel;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.MapContext;

import java.util.List;

/** A function that, given a Friend Record, collects all label items from it. */
final class LayerItemCollector implements Function {

    private int fullCount = 0;
    private int partialCount = 0;
    private int missingCount = 0;

    @Override
    public Object apply(Object in) {
        return collectItems((FriendRecord) in);
    }

    public Iterable collectItems(FriendRecord friend) {
        List items = Lists.a();
        // Label groups 0 through 3 inclusive are read. A null group is skipped, and a label with
        // null text adds no line.
        for (int i = 0; i <= 3; i++) {
            PlaceLabel[] labels = friend.getLabels(i);
            if (labels != null) {
                for (int j = 0; j < labels.length; ++j) {
                    PlaceLabel label = labels[j];
                    String labelStr = label.getText();
                    if (labelStr != null) {
                        items.add(DisplayLine.create(labelStr, MapContext.LABEL_STYLE));
                    }
                }
            }
        }

        // The star label's line comes after all group labels. Each record increments exactly one
        // counter: records with a complete, an incomplete and an absent star label give counts 1,
        // 1, 1. A star label with null text adds no line but is still counted.
        PlaceLabel starLabel = friend.getStarLabel();
        if (starLabel != null) {
            String label = starLabel.getText();
            if (label != null) {
                items.add(DisplayLine.create(label, MapContext.LABEL_STYLE));
            }
            if (starLabel.isComplete()) {
                fullCount++;
            } else {
                partialCount++;
            }
        } else {
            missingCount++;
        }

        return items;
    }

    public int getFullCount() {
        return fullCount;
    }

    public int getPartialCount() {
        return partialCount;
    }

    public int getMissingCount() {
        return missingCount;
    }
}
