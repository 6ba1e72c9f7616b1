package com.google.googlenav.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.AsyncTasks;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.friend.history.BitmapCallback;
import com.google.googlenav.friend.history.CivilDay;
import com.google.googlenav.friend.history.HistoryCallback;
import com.google.googlenav.friend.history.HistorySegmentBase;
import com.google.googlenav.friend.history.HistoryUpdateMessage;
import com.google.googlenav.friend.history.ListCallback;
import com.google.googlenav.friend.history.LocationHistoryManager;
import com.google.googlenav.friend.reporting.ReportingSettings;
import com.google.googlenav.ui.view.dialog.CompletionCallback;
import com.google.googlenav.ui.view.dialog.FriendHistoryDialog;
import com.google.googlenav.ui.view.dialog.LocationHistoryDialog;
import com.google.googlenav.ui.view.dialog.FriendHistoryListener;
import com.google.googlenav.ui.view.dialog.HistoryDialogHost;
import com.google.googlenav.ui.view.dialog.ImageCallback;
import com.google.googlenav.ui.view.dialog.TermsDialog;
import com.google.googlenav.ui.view.dialog.TermsListener;

import java.util.List;

/**
 * The user's location history by day (latitude: link /location-history): LocationHistoryDialog's
 * pages load their days, the latest places and the days' static maps through
 * LocationHistoryManager. The opt-in (/location-history/enable) asks for the terms first. A place
 * of a day opens the page of its segment (FriendHistoryDialog), where the user corrects the place.
 */
public class LocationHistoryScreen implements HistoryDialogHost, FriendHistoryListener {
  private final Context context;
  private final LocationHistoryManager manager;
  private final ReportingSettings reporting;
  private LocationHistoryDialog dialog;
  private TermsDialog terms;
  private FriendHistoryDialog segmentPage;
  private HistorySegmentBase segment;

  public LocationHistoryScreen(Context context) {
    this.context = context;
    manager = LocationHistoryManager.create(context);
    // The settings the manager was made with (create made the shared instance with its cipher).
    reporting = ReportingSettings.getInstance(context, null);
  }

  /**
   * Shows the terms of location history; accepting them turns location reporting on and shows the
   * history, declining leaves it as it was.
   */
  public void optIn() {
    terms = new TermsDialog(new TermsListener() {
      @Override
      public void onAccept() {
        terms.dismiss();
        reporting.setEnabled(true);
        show();
      }

      @Override
      public void onDecline() {
        terms.dismiss();
      }
    });
    terms.show();
  }

  public TermsDialog getTerms() {
    return terms;
  }

  /** Shows the history pages, opening on the last days. */
  public void show() {
    if (dialog == null || !dialog.isShowing()) {
      dialog = new LocationHistoryDialog(this);
      dialog.show();
    }
  }

  public LocationHistoryDialog getDialog() {
    return dialog;
  }

  /** Sends the segment as the user left it (type 136); its day is fetched again when next shown. */
  @Override
  public void persistSegment(HistorySegmentBase segment) {
    AsyncTasks.TaskDispatcher.getInstance().addRequest(new HistoryUpdateMessage(
        segment.getStartMillis(), segment.getEndMillis(), segment.getPrimaryProto()));
    manager.refreshEntry(segment.getDay());
  }

  @Override
  public void loadList(ListCallback onLoad) {
    manager.refreshWith(onLoad);
  }

  @Override
  public void loadImage(String url, final ImageCallback onLoad) {
    manager.refreshMap(url, new BitmapCallback() {
      @Override
      public void onBitmapLoaded(BitmapDrawable bitmap) {
        onLoad.onImageLoaded(bitmap);
      }

      @Override
      public void onNoBitmap() {
        onLoad.onError();
      }
    });
  }

  /** Opens the page of one segment of a day. */
  @Override
  public void showFriendHistory(HistorySegmentBase segment) {
    this.segment = segment;
    segmentPage = new FriendHistoryDialog(segment, this);
    segmentPage.show();
  }

  public FriendHistoryDialog getSegmentPage() {
    return segmentPage;
  }

  @Override
  public void onClose() {
    segmentPage.dismiss();
  }

  @Override
  public void loadImage(String url, final com.google.googlenav.ui.wizard.BitmapCallback onLoad) {
    manager.refreshMap(url, new BitmapCallback() {
      @Override
      public void onBitmapLoaded(BitmapDrawable bitmap) {
        onLoad.onImageLoaded(bitmap);
      }

      @Override
      public void onNoBitmap() {
      }
    });
  }

  /** The pages close and the map centres on the segment's place. */
  @Override
  public void showSegment(ProtoBuf place) {
    segmentPage.dismiss();
    dialog.dismiss();
    ((MapsActivity) context).getState().getUiController().getMap().getMapController()
        .setCenter(segment.getLatLng().getPoint());
  }

  /** The place the user chose stands for the segment; the page shows it with its actions. */
  @Override
  public void showSubSegment(long startMillis, long endMillis, ProtoBuf place) {
    segment.setOverride(place);
    segmentPage.updateItems(true);
  }

  @Override
  public void shareSegment(HistorySegmentBase segment) {
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
        segment.getDescription() + " " + segment.getTimeRangeText());
    context.startActivity(Intent.createChooser(send, null));
  }

  /**
   * Loads the days from start to end for the loading page keyed day: they replace that page, or
   * onFailure shows the page's retry button.
   */
  @Override
  public void showDatePicker(final CivilDay day, final CivilDay start, final CivilDay end,
      final CompletionCallback onFailure) {
    final LocationHistoryDialog pages = dialog;
    manager.refreshRange(start, end, new HistoryCallback() {
      @Override
      public void onLoaded(List list) {
        pages.setHistoryItems(list, start, end, day);
      }

      @Override
      public void onError() {
        onFailure.onComplete();
      }

      @Override
      public void onNoData() {
        onFailure.onComplete();
      }
    });
  }

  @Override
  public void onDone() {
    dialog.dismiss();
  }
}
