/*
 * Picks a route step's icon by scanning a fixed table of entries in order, using the step's type,
 * side and road class, and wraps the first match as a drawable. If nothing matches, a fallback
 * resource is loaded instead. A plain entry matches on type and side, and side 0 in an entry
 * accepts any side. Range entries are all type 12 and also need the road class to be between 0 and
 * their upper bound.
 */
package com.google.googlenav.ui.android;

import android.content.Context;
import android.graphics.drawable.Drawable;

import directions.RouteStep;

public class IconTable {

    // Entries are matched in order; the first match is used.
    private static final IconEntry[] ICONS = new IconEntry[]{
        new IconEntry(1, 0, 2130838589),
        new IconEntry(16, 0, 2130838588),
        new IconEntry(2, 0, 2130838612),
        new IconEntry(3, 1, 2130838605, true),
        new IconEntry(3, 2, 2130838605),
        new IconEntry(4, 1, 2130838595, true),
        new IconEntry(4, 2, 2130838595),
        new IconEntry(5, 1, 2130838604, true),
        new IconEntry(5, 2, 2130838604),
        new IconEntry(6, 2, 2130838614, true),
        new IconEntry(6, 0, 2130838614),
        new IconEntry(7, 1, 2130838594, true),
        new IconEntry(7, 0, 2130838594),
        new IconEntry(8, 2, 2130838594),
        new IconEntry(8, 1, 2130838594, true),
        new IconEntry(8, 0, 2130838594),
        new IconEntry(9, 1, 2130838591, true),
        new IconEntry(9, 2, 2130838591),
        new IconEntry(10, 0, 2130838592),
        new IconEntry(11, 1, 2130838593, true),
        new IconEntry(11, 0, 2130838593),
        new RangeIconEntry(1, 67, 2130838596, true),
        new RangeIconEntry(1, 112, 2130838597, true),
        new RangeIconEntry(1, 157, 2130838598, true),
        new RangeIconEntry(1, 202, 2130838599, true),
        new RangeIconEntry(1, 247, 2130838600, true),
        new RangeIconEntry(1, 292, 2130838601, true),
        new RangeIconEntry(1, 360, 2130838602, true),
        new RangeIconEntry(0, 67, 2130838596),
        new RangeIconEntry(0, 112, 2130838597),
        new RangeIconEntry(0, 157, 2130838598),
        new RangeIconEntry(0, 202, 2130838599),
        new RangeIconEntry(0, 247, 2130838600),
        new RangeIconEntry(0, 292, 2130838601),
        new RangeIconEntry(0, 360, 2130838602),
        new IconEntry(12, 1, 2130838593, true),
        new IconEntry(12, 0, 2130838593),
        new IconEntry(17, 1, 2130838603, true),
        new IconEntry(17, 0, 2130838603),
        new IconEntry(13, 0, 2130838612),
        new IconEntry(14, 0, 2130838590)
    };

    /**
     * The side is passed as the subtype and the road class as the range, which plain entries
     * ignore. For type 12, side 1 and road class 100, the entry with bound 67 fails and the entry
     * with bound 112 matches. The plain type 12 entries are therefore reached only for a road
     * class below 0 or above 360.
     */
    static IconEntry findEntry(RouteStep step) {
        int type = step.getType();
        int subtype = step.getSide();
        int distance = step.getRoadClass();

        // The first match wins: type 3 with side 1 gets the mirrored entry and side 2 the plain
        // one, while type 3 with side 0 matches neither and falls through.
        for (int i = 0; i < ICONS.length; ++i) {
            if (ICONS[i].matches(type, subtype, distance)) {
                return ICONS[i];
            }
        }
        // Null means no entry matched, for example a type that is absent from the table; getIcon
        // handles this case.
        return null;
    }

    public static Drawable getIcon(Context context, RouteStep step) {
        IconEntry entry = findEntry(step);

        if (entry != null) {
            // Each call builds a new IconDrawable, mirrored if the entry is flagged.
            return entry.createDrawable(context);
        }

        // Fall back to the default icon
        return context.getResources().getDrawable(2130838613);
    }
}
