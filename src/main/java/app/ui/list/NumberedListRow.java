/*
 * Builds a list row that shows a record's entries as one numbered block of text, with each entry's
 * link turned into a clickable span that reports the entry to an EntryClickHandler. createHolder
 * looks up the row's views, and bindHolder attaches a toggle listener to the container and fills
 * the title and body. Tapping the container switches between the summary panel and the expanded
 * panel with its footer, and each switch is logged with the row index.
 */
package app.ui.list;

import com.google.android.apps.maps.R;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.google.googlenav.Entry;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.ui.ParentScreen;

import eventlog.Logger;

import text.StringFormat;

public class NumberedListRow implements ListItem {

    private final FriendRecord place;
    private final int type;
    private final int index;
    /**
     * LinkSpan reads this handler when a link in the body is tapped.
     */
    final EntryClickHandler listener;

    public NumberedListRow(FriendRecord place, EntryClickHandler listener, int type, int index) {

        this.place = place;
        this.listener = listener;
        this.type = type;
        this.index = index;
    }

    @Override
    public int getLayout() {
        return R.layout.numbered_list_row;
    }

    @Override
    public boolean isSelectable() {
        // The row as a whole is not selectable, and taps are handled by the container's toggle
        // listener and the link spans.
        return false;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public ListItemHolder createHolder(View v) {
        NumberedListHolder holder = new NumberedListHolder();
        holder.container = v.findViewById(R.id.numbered_list_row_container);
        holder.title = (TextView) v.findViewById(R.id.numbered_list_row_title);
        holder.body = (TextView) v.findViewById(R.id.numbered_list_row_body);
        holder.expandedPanel = v.findViewById(R.id.line_items_expanded_panel);
        holder.expandedFooter = v.findViewById(R.id.numbered_list_row_expanded_footer);
        holder.summaryPanel = v.findViewById(R.id.numbered_list_row_summary_panel);
        return holder;
    }

    @Override
    public void bindHolder(ParentScreen listener, ListItemHolder holder) {

        NumberedListHolder numberedListHolder = (NumberedListHolder)holder;
        // A new toggle listener is attached on every bind, so a recycled view acts on the row
        // bound last.
        numberedListHolder.container.setOnClickListener(new ToggleClickListener(this, numberedListHolder));
        bindEntries(numberedListHolder, place);

    }

    /**
     * Shows the expanded panel and footer and hides the summary. It logs event 115 with code e and
     * the parameters t=a and the row index.
     */
    void showTeaser(NumberedListHolder holder) {
        Logger.log(115, "e", Logger.joinParams(new String[] {
          "t=a", "i=" + index
        }));
        holder.summaryPanel.setVisibility(View.GONE);
        holder.expandedPanel.setVisibility(View.VISIBLE);
        holder.expandedFooter.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showTeaser: the summary panel becomes visible, the expanded panel and footer
     * leave the layout, and the log code is c.
     */
    final void showDetails(NumberedListHolder holder) {
        Logger.log(115, "c", Logger.joinParams(new String[] {
          "t=a", "i=" + index
        }));
        holder.summaryPanel.setVisibility(View.VISIBLE);
        holder.expandedPanel.setVisibility(View.GONE);
        holder.expandedFooter.setVisibility(View.GONE);
    }

    /**
     * Sets the title to string 1159 formatted with the entry count, then concatenates every entry
     * into one spannable body.
     */
    private void bindEntries(NumberedListHolder holder, FriendRecord place) {
      Entry entry;
      SpannableStringBuilder builder = new SpannableStringBuilder();

      // Subject line
      holder.title.setText(StringFormat.format(Strings.get(1159),
          new String[] { String.valueOf(place.getEntryCount()) }));

      // Bind each entry.  Tag any URLs with links.
      for (int i = 0; i < place.getEntryCount(); i++) {
        entry = new Entry(place.getEntry(i));
        appendEntry(holder.container.getContext(), entry, builder, i + 1);
        // A separator newline goes between entries but not after the last one. Each entry part
        // already ends in a newline, so two entries holding only text A and B give "1. A",
        // newline, newline, "2. B", newline.
        if (i != place.getEntryCount() - 1) {
          builder.append("\n");
        }
      }

      // Trim off the trailing newline, if needed
      if (place.getEntryCount() != 0 && builder.charAt(builder.length() - 1) == '\n') {
        builder.delete(builder.length() - 1, builder.length());
      }

      // LinkMovementMethod lets taps on the body reach the LinkSpan objects, and without it they
      // receive no clicks.
      holder.body.setMovementMethod(LinkMovementMethod.getInstance());
      holder.body.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Append a single numbered entry.
     */
    private void appendEntry(Context context,
                             Entry entry,
                             SpannableStringBuilder builder,
                             int entryIndex) {

      // The number and period.
      builder.append(entryIndex + ". ");

      // Title (optional).
      // Line feed ignored if no title.
      if (!TextUtils.isEmpty(entry.getTitle())) {
        builder.length();
        builder.append(entry.getTitle());
        builder.append("\n");
      }

      // Main text.
      // Line feed ignored if no text.
      if (!TextUtils.isEmpty(entry.getText())) {
        builder.append(entry.getText());
        builder.append("\n");
      }

      // Optional second line of main text.
      // Line feed ignored if no text.
      if (!TextUtils.isEmpty(entry.getSubtext())) {
        builder.append(entry.getSubtext());
        builder.append("\n");
      }

      // Hyperlinked domain, if any.
      if (!StringFormat.isEmpty(entry.getLink())) {
        LinkSpan span = new LinkSpan(this, entry);

        // The span covers exactly the display form of the link, and the exclusive bounds keep the
        // newline appended next outside it.
        int start = builder.length();
        builder.append(StringFormat.toDisplayUrl(entry.getLink()));
        int end = builder.length();
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n");
      }
    }

}
