package app.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.googlenav.SearchRequestBuilder;
import com.google.googlenav.ui.UiController;

import ranked.Record;
import ranked.SuggestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion panel: the records suggested for the text typed so far, in a list. A new query
 * starts a load (ListDataLoader) that swaps in the rows when they changed; a tap on a row shows
 * that record's results (ListItemClickListener); a layer loaded with a query (LayerEventListener)
 * shows that query's results within the layer's bounds.
 */
public class ListPanel {

  final UiController controller;
  final Handler handler = new Handler(Looper.getMainLooper());
  final Rows model = new Rows();
  final RowList listView;
  final LoadingState loadingState;
  /** The text the rows are suggested for. */
  String query;
  /** The search a loaded layer asks for (LayerResultPoster fills it). */
  final SearchRequestBuilder request = new SearchRequestBuilder();
  /** The rows last loaded. */
  ArrayList items = new ArrayList();
  private final SuggestListener listener;
  private AndroidSuggestListener load;

  public ListPanel(UiController controller, SuggestListener listener) {
    this.controller = controller;
    this.listener = listener;
    Context context = controller.getActivity();
    listView = new RowList(context);
    listView.setAdapter(model);
    listView.setOnItemClickListener(new ListItemClickListener(this));
    loadingState = new LoadingState(new ProgressBar(context));
  }

  Context getContext() {
    return controller.getActivity();
  }

  Rows getListModel() {
    return model;
  }

  /** Loads the suggestions for the text; the rows change when the answer differs. */
  public void setQuery(String text) {
    query = text;
    new Thread(new ListDataLoader(this), "ListDataLoader").start();
  }

  /** The rows were replaced: an empty list hides the panel. */
  void refreshContent() {
    items = new ArrayList(model.getItems());
    listView.setVisibility(model.getItems().isEmpty() ? View.GONE : View.VISIBLE);
  }

  void showRecord(Record record) {
    controller.getLayerManager().showRecord(record);
  }

  /** Searches what a loaded layer asked for. */
  void showResults() {
    controller.startSearch(request.build());
  }

  /** Makes the load the panel's current one; an earlier load still running is cancelled. */
  static void startLoad(ListPanel panel, AndroidSuggestListener load) {
    synchronized (panel) {
      if (panel.load != null) {
        panel.load.cancel();
      }
      panel.load = load;
    }
    load.start();
  }

  static void notifySelected(ListPanel panel, Record record) {
    if (panel.listener != null) {
      panel.listener.onSuggestionSelected(record);
    }
  }

  /** The rows: each record's display text. */
  static class Rows extends BaseAdapter {
    private final List items = new ArrayList();

    List getItems() {
      return items;
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TextView row = convertView instanceof TextView
          ? (TextView) convertView : new TextView(parent.getContext());
      row.setText(((Record) items.get(position)).getDisplay());
      return row;
    }
  }

  /** The list view of the rows. */
  static class RowList extends ListView {
    RowList(Context context) {
      super(context);
    }

    void refreshItems() {
      ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }
  }

  /** The progress shown until the layer the panel waits for has loaded. */
  static class LoadingState {
    final View view;

    LoadingState(View view) {
      this.view = view;
    }

    void hide() {
      view.setVisibility(View.GONE);
    }
  }
}
