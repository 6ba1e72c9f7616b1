/*
 * Fills the map bubble of a FriendPlacePage. It reveals one layout group and hides another, then
 * writes a photo, title, secondary and detail lines and a hint into text views before wrapping the
 * root view in a card. All values come from the page's getters, so the bubble reflects whatever
 * the page's loads have stored so far.
 */
package app.ui.controls;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ui.list.TextViews;

import com.google.googlenav.Strings;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.common.ThreadUtil;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.view.CardView;

import image.ContactPhotoSource;
import text.StringFormat;

import java.util.Arrays;

public class PlaceContextBubble extends BaseLayerView {
    public PlaceContextBubble(MapLayer context) {
        super(context);
    }

    @Override
    public CardView createBubble() {
        return buildBubble(this.page);
    }

    private CardView buildBubble(MapLayer state) {
        String hint = null;
        LinearLayout bubble = (LinearLayout) getView().findViewById(2131755074);
        bubble.setVisibility(0);
        rootView.findViewById(2131755080).setVisibility(8);

        FriendPlacePage placePage = (FriendPlacePage) this.page;
        FriendRecord record = placePage.getFriendRecord();
        ImageView view = (ImageView) bubble.findViewById(2131755075);
        // The photo comes from the page's route image, read as a ContactPhotoSource bitmap, and is
        // hidden when hasPhoto is false.
        if (placePage.hasPhoto()) {
            view.setImageBitmap(((ContactPhotoSource) placePage.getRouteData()).getBitmap());
            view.setVisibility(0);
        } else {
            view.setVisibility(8);
        }
        String name;
        String[] addresses = placePage.getAddresses();
        // While the friend request is pending a placeholder string is shown. After that the first
        // address is used, or the second when the first is empty; for example, {"", "Oak Ave"}
        // gives "Oak Ave".
        if (placePage.isReady()) {
            name = Strings.getString(601);
        } else if (addresses == null || addresses.length <= 0) {
            name = Strings.getString(1512);
        } else {
            name = addresses[0];
            if (StringFormat.isEmpty(name) && addresses.length > 1) {
                name = addresses[1];
            }
        }
        CharSequence formatLine;
        String secondary;
        CharSequence detailLine;
        // Without summary lines the display name is the title, and the address name appears under
        // it only when it differs ignoring case, so display "cafe" with name "Cafe" shows one
        // line. With summary lines, the first two become title and detail.
        if (!placePage.hasSummary()) {
            String displayName = record.getDisplayName();
            formatLine = !StringFormat.isEmpty(displayName) ? MapContext.formatLine((CharSequence) displayName) : null;
            secondary = StringFormat.isEmpty(name)
                    || !StringFormat.isEmpty(displayName) && displayName.equalsIgnoreCase(name) ? null : name;
            detailLine = null;
        } else {
            String[] summaryLines = placePage.getSummaryLines();
            formatLine = MapContext.formatLine((CharSequence) summaryLines[0]);
            detailLine = summaryLines.length > 1 ? MapContext.formatLine((CharSequence) summaryLines[1]) : null;
            // Debug builds reject more than two summary lines, since only two text slots exist for
            // them.
            if (ThreadUtil.isDebug() && summaryLines.length > 2) {
                throw new IllegalStateException(
                        "Context menu bubble contains " + summaryLines.length + " lines: " + Arrays.toString(summaryLines));
            }
            secondary = null;
        }
        TextViews.setTextOrHide(bubble, 2131755038, formatLine);
        TextViews.setTextOrHide(bubble, 2131755076, secondary);
        TextViews.setTextOrHide(bubble, 2131755077, detailLine);
        // The hint view gets a fixed string only for an embedded page in map mode, and null
        // otherwise.
        TextViews.setTextOrHide(bubble, 2131755078,
                placePage.isEmbedded() && placePage.isMapMode() ? Strings.getString(583) : hint);
        bubble.findViewById(2131755079).setVisibility(0);
        return buildCard(this.rootView, state);
    }
}
