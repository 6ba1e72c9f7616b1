/*
 * Shows a card of place suggestions drawn from two suggest handlers. bind sets up the views, takes
 * the handlers, registers with the notifier and starts an InitialLoadTask, which fills items and
 * renders up to three rows. While fewer than six items are held, rendering starts a
 * SuggestionLoadTask that asks the handlers to fetch eligible keys. The card listens on both
 * handlers until every requested key has been reported back, then reloads if it holds fewer than
 * three items. Rows can open a place or dismiss it, and each dismissal reloads the list.
 */
package app.contribute;

import com.google.android.apps.maps.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.items.DayOfWeekLabel;
import app.items.PendingState;
import app.items.ItemDetails;
import app.items.ItemListener;
import app.items.ProtoMessage;
import app.items.SuggestHandler;
import app.items.SuggestServices;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.googlenav.DismissedStore;
import com.google.googlenav.FriendRecord;
import com.google.googlenav.Strings;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.RowTextUtil;
import com.google.googlenav.ui.wizard.ContributeNavigator;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SuggestionsCard implements DayOfWeekLabel, ItemListener, View.OnClickListener{

  private View rootView;

  private ViewGroup itemContainer;

  /**
   * Current suggestions, newest first, at most six. InitialLoadTask replaces them and dismissItem
   * edits them, both under this list's lock.
   */
  List items;

  /**
   * Records dismissed keys; InitialLoadTask skips any key reported as dismissed here.
   */
  DismissedStore actionHandler;

  private final ContributeNavigator navigator;

  /**
   * Suggestions built from this handler's store carry isRemote false, and applyItems requests
   * those keys from this handler.
   */
  SuggestHandler remoteSource;

  /**
   * Suggestions built from this handler's store carry isRemote true, and applyItems requests those
   * keys from this handler.
   */
  SuggestHandler nearbySource;

  /**
   * Keys requested from the handlers but not yet reported back through onSuggestionKeyRemoved;
   * guarded by this set's own lock.
   */
  private Set pendingKeys = Sets.a();

  public SuggestionsCard(ContributeNavigator navigator, DismissedStore actionHandler) {
    this.navigator = navigator;
    this.actionHandler = actionHandler;
    items = Lists.a();
  }

  /**
   * Unregisters from the notifier and clears both handler listeners. The null check uses
   * nearbySource, which bind sets together with remoteSource.
   */
  public void detach() {
    SuggestServices.getInstance().getNotifier().removeListener(this);
    if (nearbySource != null) {
      nearbySource.setListener((ItemListener) null);
      remoteSource.setListener(null);
    }
  }

  public void bind(View root) {
    rootView = root.findViewById(R.id.recent_section);
    itemContainer = (ViewGroup) (rootView.findViewById(R.id.suggestions_container));
    TextView title = (TextView) rootView.findViewById(R.id.header_label);
    title.setText(Strings.get(947).toUpperCase());

    nearbySource = SuggestServices.getInstance().getNearbyHandler();
    remoteSource = SuggestServices.getInstance().getRemoteHandler();
    SuggestServices.getInstance().getNotifier().addListener(this);

    // The first load renders its results.
    loadSuggestions(true);
  }

  private void loadSuggestions(boolean show) {
    new InitialLoadTask(this).execute(show);
  }

  public void refresh() {
    loadSuggestions(true);
  }

  /**
   * Works on a copy of the items, so a replacement made meanwhile can't change the list during the
   * loop. Only the first three items get rows. The card stays visible while it holds any item, and
   * it starts another load while it holds fewer than six.
   */
  final void renderItems() {
    itemContainer.removeAllViews();
    List items = ImmutableList.copyOf(this.items);
    for (int n = 0; n < items.size() && n < 3; n++) {
      Suggestion suggestion = (Suggestion) items.get(n);
      View itemView = createItemView(suggestion);
      itemContainer.addView(itemView);
    }


    if (items.size() > 0) {
      rootView.setVisibility(View.VISIBLE);
    } else {
      rootView.setVisibility(View.GONE);
    }

    if (items.size() < 6) {
      new SuggestionLoadTask(this).execute();
    }
  }

  protected int getLayoutId() {
    return R.layout.contribute_recents_list_item;
  }

  /**
   * The delete icon and the item_data area both use this card as their click listener; onClick
   * tells them apart by view id. The reason label uses one string for favorites and another
   * otherwise. The suggestion must have a protoItem and a place, which items kept by
   * InitialLoadTask do.
   */
  public View createItemView(Suggestion suggestion) {
    View view = MapContext.inflate(getLayoutId(), null, false);
    ImageView deleteImageView = (ImageView) view.findViewById(R.id.delete_suggestion);
    deleteImageView.setOnClickListener(this);
    view.findViewById(R.id.item_data).setOnClickListener(this);

    TextView text = (TextView) view.findViewById(R.id.row_text);
    text.setText(suggestion.protoItem.getName());

    TextView subText = (TextView) view.findViewById(R.id.sub_text);
    subText.setText(suggestion.protoItem.getSubText());

    TextView tag = (TextView) view.findViewById(R.id.reason);
    if (suggestion.getPlace().isFavorite()) {
      tag.setText(Strings.get(945));
    } else {
      tag.setText(Strings.get(946));
    }

    TextView typeIcon = (TextView) view.findViewById(R.id.type_icon);
    String category = suggestion.protoItem.getCategory();
    int bg = RowTextUtil.getIconResId(category);
    CharSequence iconLabel = RowTextUtil.textOrDash(category, false);
    typeIcon.setBackgroundResource(bg);
    typeIcon.setText(iconLabel);
    return view;
  }

  @Override
  public void onClick(View v) {
    // The clicked view's parent is taken as the row, and its position in the container as the item
    // index. That matches items because rows are added in item order. A row not found in the
    // container gives -1, which both handlers ignore.
    View view = (View) v.getParent();
    int index = itemContainer.indexOfChild(view);
    if (v.getId() == R.id.delete_suggestion) {
      dismissItem(index);
    } else {
      openItem(index);
    }
  }

  /**
   * An index out of range, including -1, removes nothing, but the card still re-renders and
   * reloads. The reload passes true, so the reloaded items are rendered as well.
   */
  private void dismissItem(int n) {
    synchronized (items) {
      if (n >= 0 && n < items.size()) {
        Suggestion dismissed = (Suggestion) items.get(n);
        // The key is recorded as dismissed before the item is removed, so the reload started below
        // skips it.
        actionHandler.dismiss(dismissed.key);
        items.remove(n);
      }
    }
    renderItems();
    loadSuggestions(true);
  }

  private void openItem(int n) {
    // An index of -1 or past the end, for example after the items were replaced, opens nothing.
    if (n < 0 || n >= items.size()) {
      return;
    }
    FriendRecord friendRecord = ((Suggestion) items.get(n)).protoItem;
    navigator.openPlace(friendRecord);
  }

  /**
   * Messages and proto reads from the handlers are ignored.
   */
  @Override
  public void onMessage(ProtoMessage message) {
  }

  /**
   * The probe has a null key, so indexOf matches held suggestions by comparing records. No match
   * gives -1, which still re-renders and reloads.
   */
  public void onItemRemoved(FriendRecord item) {
    dismissItem(items.indexOf(new Suggestion(this, item)));
  }

  /**
   * Any change to the data starts an eligibility pass, which requests items from the handlers.
   */
  @Override
  public void onDataChanged() {
    new SuggestionLoadTask(this).execute();
  }

  /**
   * Builds a suggestion for every item in both stores, remote store first, then nearby. Returns
   * them as an unmodifiable list sorted newest first by source timestamp.
   */
  public List buildItems() {
    Set set = Sets.a();

    Iterator iter = remoteSource.getStore().getAll().iterator();
    while (iter.hasNext()) {
      PendingState place = (ItemDetails) iter.next();
      set.add(new Suggestion(this, place.getKey(), false, place));
    }

    iter = nearbySource.getStore().getAll().iterator();
    while (iter.hasNext()) {
      PendingState place = (ItemDetails) iter.next();
      set.add(new Suggestion(this, place.getKey(), true, place));
    }

    // turn the set into a list
    List list = Lists.b(set.size());
    list.addAll(set);

    // sort the list with newest first
    Collections.sort(list);
    return Collections.unmodifiableList(list);
  }

  /**
   * Called from SuggestionLoadTask's background work. The card registers on both handlers before
   * any request, so no report for a requested key arrives before it listens. Each key is then
   * marked pending and requested from the handler that matches its isRemote flag.
   */
  void applyItems(Set s) {
    synchronized(pendingKeys) {
      nearbySource.setListener(this);
      remoteSource.setListener(this);
      Iterator it = s.iterator();
      while(it.hasNext()) {
        Suggestion sug = (Suggestion) it.next();
        pendingKeys.add(sug.key);
        if (sug.isRemote) {
          nearbySource.requestItem(sug.key);
        } else {
          remoteSource.requestItem(sug.key);
        }
      }
      return;
    }
  }

  @Override
  public void onSuggestionKeyRemoved(String key) {
    synchronized (pendingKeys) {
      // Removing a key that was never pending leaves the set unchanged.
      pendingKeys.remove(key);
    }
    // Once nothing is pending, reload and show if fewer than three items are held, then stop
    // listening to both handlers.
    if (pendingKeys.size() == 0) {
      if (items.size() < 3) {
        loadSuggestions(true);
      }
      nearbySource.setListener((ItemListener) null);
      remoteSource.setListener(null);
    }
  }

  @Override
  public void onProtoRead(ProtoBuf pb) {
  }
}
