package ranked;

import com.google.googlenav.SearchOrigin;
import com.google.googlenav.android.AndroidSuggestListener;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ProtoTypes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The suggest engine and the search history. The history holds the newest queries (at most
 * RankedList.maxSize), kept in the local storage under "search_history" when flushed. A query
 * for suggestions asks each source in order of priority (higher first), and the merged list goes
 * to the listeners.
 */
public class SearchHistory {
  static final String STORAGE_KEY = "search_history";

  private static SearchHistory instance;

  private final SuggestSourceConfig config;
  private final SuggestListener suggestListener;
  private final Map<Integer, List<SuggestSource>> sources =
      new TreeMap<Integer, List<SuggestSource>>(java.util.Collections.reverseOrder());
  private final List<SuggestResultsListener> listeners = new ArrayList<SuggestResultsListener>();
  private RankedList history = new RankedList();
  private boolean complete = true;
  private int selection = -1;
  private int focus = -1;
  private Object focusRequest;

  SearchHistory(SuggestSourceConfig config, SuggestListener listener) {
    this.config = config != null ? config : new SuggestSourceConfig();
    this.suggestListener = listener;
    load();
  }

  /**
   * Makes a new engine with the config; the sources and result listeners of the previous one (the
   * provider's history source and cursor) stay, and the caller adds its further sources.
   */
  public static synchronized void init(SuggestSourceConfig config, SuggestListener listener,
      AndroidSuggestListener uiHandler) {
    SearchHistory previous = instance;
    instance = new SearchHistory(config, listener);
    if (previous != null) {
      instance.sources.putAll(previous.sources);
      instance.listeners.addAll(previous.listeners);
    }
  }

  public static synchronized SearchHistory getInstance() {
    if (instance == null) {
      instance = new SearchHistory(null, null);
    }
    return instance;
  }

  private void load() {
    Config config = Config.getInstance();
    byte[] data = config == null ? null : config.getLocalStorage().readPreference(STORAGE_KEY);
    if (data == null) {
      return;
    }
    try {
      ProtoBuf pb = new ProtoBuf(ProtoTypes.RANKED_LIST).parse(data);
      for (int i = 0; i < pb.getCount(2); i++) {
        history.addItem(Record.fromProto(pb.getProtoBuf(2, i)));
      }
    } catch (IOException e) {
      history.clear();
    }
  }

  /** Writes the history to the local storage. */
  public synchronized void flush() {
    Config config = Config.getInstance();
    if (config != null) {
      config.getLocalStorage().writePreference(STORAGE_KEY, history.toProtoBuf().toByteArray());
    }
  }

  public synchronized void addSource(SuggestSource source, int priority) {
    List<SuggestSource> list = sources.get(priority);
    if (list == null) {
      list = new ArrayList<SuggestSource>();
      sources.put(priority, list);
    }
    list.add(source);
  }

  public synchronized void addListener(SuggestResultsListener listener) {
    listeners.add(listener);
  }

  /** Asks every source that can answer the query, and hands the merged list to the listeners. */
  public void startQuery(SuggestQuery query) {
    RankedList results;
    List<SuggestResultsListener> targets;
    synchronized (this) {
      complete = false;
      results = query(query, false);
      complete = true;
      targets = new ArrayList<SuggestResultsListener>(listeners);
    }
    for (SuggestResultsListener listener : targets) {
      listener.setResults(results, true);
    }
  }

  /** The merged answer of every source that can answer the query (offline: without network). */
  public synchronized RankedList query(SuggestQuery query, boolean networkUnavailable) {
    RankedList results = new RankedList(query);
    int offset = 0;
    for (List<SuggestSource> list : sources.values()) {
      for (SuggestSource source : list) {
        if (!source.canHandle(query)) {
          continue;
        }
        source.setRankOffset(offset);
        RankedList answer = source.query(query, networkUnavailable);
        if (answer != null) {
          results.addAll(answer);
        }
        offset += config.getMaxResults();
      }
    }
    results.filterByLimit(RankedList.maxSize);
    return results;
  }

  public synchronized boolean isComplete() {
    return complete;
  }

  /** The history entry at a position, newest first; IndexOutOfBoundsException past the end. */
  public synchronized Record get(int index) {
    return history.getItem(index);
  }

  public synchronized int size() {
    return history.size();
  }

  /** The history entries, newest first. */
  public synchronized RankedList getHistory() {
    return history;
  }

  /** Adds a query to the history as the newest entry; tag says where it was typed. */
  public synchronized void add(String query, String tag, SearchOrigin origin) {
    if (query == null || query.length() == 0) {
      return;
    }
    history.insertSorted(new SuggestionBuilder().setQuery(query).setDisplayText(query)
        .setProvider(Record.PROVIDER_HISTORY).setTag(tag)
        .setTypeId(origin == null ? 0 : origin.ordinal())
        .setTimestamp(Config.getInstance().getClock().currentTimeMillis()).build());
  }

  public void addQuery(String query, String tag) {
    add(query, tag, SearchOrigin.NONE);
  }

  /**
   * Moves the entry at the index to the top when it still holds the normalized query, and
   * records it as the selection.
   */
  public synchronized void promote(String normalizedQuery, int index, int rank) {
    if (index < 0 || index >= history.size()) {
      return;
    }
    Record record = history.getItem(index);
    if (record.getQuery() != null
        && text.StringFormat.normalize(record.getQuery()).equals(normalizedQuery)) {
      record.timestamp = Config.getInstance().getClock().currentTimeMillis();
      record.rank = rank;
      RankedList reordered = new RankedList(history.getTag());
      reordered.addAll(history);
      history = reordered;
      selection = 0;
      if (suggestListener != null) {
        suggestListener.onSuggestionSelected(record);
      }
    }
  }

  public void recordSelection(String normalizedQuery, int position, int rank) {
    promote(normalizedQuery, position, rank);
  }

  public synchronized void clearSelection() {
    selection = -1;
  }

  public synchronized int getSelection() {
    return selection;
  }

  /** Remembers which field asks for suggestions (SuggestActivity's focus request). */
  public synchronized void record(int field, Object request) {
    focus = field;
    focusRequest = request;
  }

  /** Forgets the focus request. */
  public synchronized void clear() {
    focus = -1;
    focusRequest = null;
  }
}
