/*
 * Runs the first background load for SuggestionsCard. It builds the card's full newest-first
 * suggestion list and keeps up to six items that pass the filters, attaching a friend record to
 * each. On the UI thread it replaces the card's items under the items lock. It re-renders only if
 * the flag passed to execute was true.
 */
package app.contribute;

import android.os.AsyncTask;

import com.google.common.collect.Lists;
import com.google.googlenav.Blocklist;
import com.google.googlenav.FriendRecord;

import java.util.Iterator;
import java.util.List;

class InitialLoadTask extends AsyncTask<Boolean, Void, List> {

  final SuggestionsCard owner;

  private Boolean refreshAfterLoad;

  InitialLoadTask(SuggestionsCard card) {
    owner = card;
  }

  @Override
  protected List doInBackground(Boolean... show) {
    // Only the first argument is read, so execute must be called with at least one Boolean.
    refreshAfterLoad = show[0];
    List allItems = owner.buildItems();
    List finalList = Lists.a();
    Iterator iterator = allItems.iterator();
    while (iterator.hasNext()) {
      // Stops once six items have been kept; items rejected by the filter don't count toward the
      // six.
      if (finalList.size() == 6) {
        break;
      }
      Suggestion item = (Suggestion) iterator.next();
      FriendRecord protoItem = resolveProtoItem(item);
      if (protoItem != null) {
        item.protoItem = protoItem;
        finalList.add(item);
      }
    }
    return finalList;
  }

  /**
   * A record is built only for a place that exists, is neither pinned nor hidden, has not been
   * dismissed by key, and has details. The record is then dropped if its id is in the block list,
   * its name is empty, its flag is set, or its timestamp is -1. A null result means the item is
   * skipped.
   */
  private FriendRecord resolveProtoItem(Suggestion item) {
    FriendRecord friendRecord = null;
    if(item.getPlace() != null && !item.getPlace().isPinned() &&
          !owner.actionHandler.isDismissed(item.key) && !item.getPlace().isHidden()
          && item.getDetails() != null) {
        friendRecord = FriendRecord.fromProto(item.getDetails().getProto().getProtoBuf(1));
        if (Blocklist.getInstance().contains(friendRecord.getId())
            || friendRecord.getName().length() == 0 || friendRecord.getFlag().isSet()
            || friendRecord.getTimestamp() == -1) {
          friendRecord = null;
        }
    }
    return friendRecord;
  }

  /**
   * SuggestionsCard also reads and changes the items list, so the contents are replaced under that
   * list's lock.
   */
  protected void showItems(List items) {
    synchronized (owner.items) {
      owner.items.clear();
      owner.items.addAll(items);
    }
    if (refreshAfterLoad) {
      owner.renderItems();
    }
  }

  @Override
  protected void onPostExecute(List result) {
    showItems(result);
  }
}
