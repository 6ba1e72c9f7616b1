/*
 * Fills the list shown in a dialog for a DetailsSource host's results and supplies the dialog's
 * subtitle. buildItems takes one of two paths. For query-only results it adds a title row and a
 * row summarising the query with its match count. Otherwise it adds one row per result that is
 * neither marked nor excluded, and an empty-result row when no row qualifies. Each row carries an
 * ActionTarget whose action id and result index MenuItemClickListener later passes to the host's
 * handleAction.
 */
package app.ui.controls;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.google.googlenav.FriendRecord;
import com.google.googlenav.QueryNormalizer;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidFeatures;
import com.google.googlenav.ui.DisplayLine;
import com.google.googlenav.ui.LabelStyle;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.TextRuns;
import com.google.googlenav.ui.view.ActionTarget;
import com.google.googlenav.ui.view.android.BaseDialog;

import java.util.Vector;

import text.StringFormat;

public class BubbleMenu {

  final DetailsSource host;

  public BubbleMenu(DetailsSource p) {
    this.host = p;
  }

  public BaseDialog createView() {
    return new MenuDialog(this, host);
  }

  /**
   * Returns null when the host shows no hint or the features are restricted; otherwise it picks
   * one of two strings depending on whether the host shows an extra row.
   */
  final String getSubtitle() {
    if (!host.showsHint() || AndroidFeatures.isRestricted()) {
      return null;
    }

    return (host.showsExtraRow() ? Strings.get(239) : Strings.get(238));
  }

  protected com.google.googlenav.ui.view.android.ListItemAdapter buildItems(
      Context ctx) {

    com.google.googlenav.ui.view.android.ListItemAdapter adapter =
      new com.google.googlenav.ui.view.android.ListItemAdapter(ctx, 1);

    QueryNormalizer str = host.getResults();
    // getResults is called a second time here; the check uses that value, while the rows below use
    // str.
    if (host.getResults().isQueryOnly()) {
      // With zero results the empty row is added before the title row, and neither count row below
      // is added.
      if (str.size() == 0) {
        addEmptyItem(adapter, str);
      }
      com.google.googlenav.ui.view.android.TextListItem item = createItem(str.getTitle(), 100, -1);
      adapter.add(item);

      // One result uses a template that takes only the normalized query; more than one result uses
      // a template that also takes the count, for example the query and "4".
      if (str.size() == 1) {
        String queryString = StringFormat.format(Strings.get(1347),
            new String[] {
                QueryNormalizer.normalize(str.getQuery())
            });
        item = createItem(queryString, 101, -1);
        adapter.add(item);
      } else if (str.size() > 1) {
        String queryString = StringFormat.format(Strings.get(1345),
            new String[] {
                QueryNormalizer.normalize(str.getQuery()), String.valueOf(str.size())
            });
        item = createItem(queryString, 101, -1);
        adapter.add(item);
      }
    } else {
      String queryLabel = str.getQueryLabel();

      // When the host lists all results, every record from getAllResults is offered, and its array
      // position becomes the row index. No empty row is added even if every record is skipped.
      if (host.listsAllResults()) {
        FriendRecord records[] = str.getAllResults();
        for (int item = 0; item < records.length; item++) {
          FriendRecord record = records[item];
          addPersonItem(adapter, record, item, queryLabel);
        }
      } else {
        boolean itemsAdded = false;
        for (int item = 0; item < str.size(); item++) {
          FriendRecord record = (FriendRecord) str.get(item);
          // OR-accumulating keeps itemsAdded true once any record has produced a row. The empty
          // row therefore appears only when every record was marked or excluded, or when there
          // were none.
          itemsAdded |= addPersonItem(adapter, record, item, queryLabel);
        }

        if (!itemsAdded) {
          addEmptyItem(adapter, str);
        }
      }
    }

    return adapter;
  }

  private void addEmptyItem(
      com.google.googlenav.ui.view.android.ListItemAdapter adapter,
      QueryNormalizer str) {
    // The empty-result row gets action id -1 and item index -1.
    String queryString = StringFormat.format(Strings.get(1346),
        new String[] {
            QueryNormalizer.normalize(str.getQuery())
        });

    com.google.googlenav.ui.view.android.TextListItem item = createItem(queryString, -1, -1);
    adapter.add(item);
  }

  /**
   * The action id and index stored in the ActionTarget are what MenuItemClickListener hands to the
   * host when the row is tapped.
   */
  protected com.google.googlenav.ui.view.android.TextListItem createItem(
      CharSequence queryString,
      int i, int friendIndex) {
    return new com.google.googlenav.ui.view.android.TextListItem(
        0, queryString, null, null, null,
        new ActionTarget(
            i, friendIndex, null),
        LabelStyle.LIST_ITEM, null);
  }

  /**
   * Returns true only when a row was added, which requires the record to be neither marked nor
   * excluded.
   */
  private boolean addPersonItem(
      com.google.googlenav.ui.view.android.ListItemAdapter adapter,
      FriendRecord record, int index, String queryString) {

    boolean itemsAdded = false;
    if (!record.isMarked() && !record.isExcluded()) {
      CharSequence label;
      String shortTitle = record.getShortTitle();

      // Without a short title the full title is used. With a short title but no query label, the
      // short title is shown alone. Otherwise a template combining the label and the short title
      // is parsed into runs in normal and highlight styles, and these are appended line by line
      // into one spannable.
      if (StringFormat.isEmpty(shortTitle)) {
        label = MapContext.createStyledText(record.getTitle(), 2131689588);
      } else {
        if (StringFormat.isEmpty(queryString)) {
          label = MapContext.createStyledText(shortTitle, 2131689588);
        } else {
          SpannableStringBuilder ssb = new SpannableStringBuilder();

          Vector<DisplayLine> lines = new Vector<DisplayLine>();
          TextRuns.parse(lines, StringFormat.format(Strings.get(1079),
              new String[] { queryString, shortTitle }),
              LabelStyle.LIST_ITEM, LabelStyle.LIST_ITEM_HIGHLIGHT);

          for (DisplayLine line : lines) {
            MapContext.appendLine(line, ssb);
          }

          label = ssb;
        }
      }

      com.google.googlenav.ui.view.android.TextListItem item = createItem(label, 100, index);
      adapter.add(item);
      itemsAdded = true;
    }

    return itemsAdded;
  }
}
