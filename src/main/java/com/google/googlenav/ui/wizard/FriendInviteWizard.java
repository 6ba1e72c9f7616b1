/*
 * Walks a list of friends one dialog at a time and records each choice as a pending action. After
 * the last friend, submitResults turns the actions into id sets and either enqueues a
 * FriendInviteTask or reports no changes, and then the controller receives event 1. The ids of
 * rejected invites persist in storage: showView loads them and hideView writes them back and
 * clears the state. start must be called before anything else, since it sets the list, the
 * callback and an empty action list.
 */
package com.google.googlenav.ui.wizard;

import android.app.Activity;

import com.google.common.collect.Lists;
import com.google.googlenav.Strings;
import com.google.googlenav.android.AndroidContext;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.LongSet;
import com.google.googlenav.friend.Friend;
import com.google.googlenav.ui.MapContext;
import com.google.googlenav.ui.friend.FriendImageProvider;
import com.google.googlenav.ui.view.dialog.FriendOptionsDialog;

import event.WizardEvent;
import imagecache.FriendDialogCallback;
import com.google.googlenav.AsyncTasks.TaskDispatcher;
import text.StringFormat;

import java.io.IOException;
import java.util.List;

public class FriendInviteWizard extends WizardStep {
  private List friends;
  /**
   * Holds one entry per friend already answered, so its size equals currentIndex while the wizard
   * runs.
   */
  private List pendingActions;
  private FriendImageProvider friendDataModel;
  private FriendDialogCallback friendListener;
  private Activity activity;
  private int currentIndex;
  /**
   * Holds ids whose invite was declined; it is loaded in showView and set to null in hideView.
   */
  private LongSet rejectedInvites;

  private ListSelectionCallback callback;

  protected FriendInviteWizard(ActivityHost activity, FriendDialogCallback friendListener) {
    super(activity);

    AndroidContext androidContext = AndroidContext.getInstance();
    // Without an AndroidContext the activity stays null and is passed on to the dialog as null.
    if (androidContext != null) {
      this.activity = androidContext.getActivity();
    }
    this.friendListener = friendListener;
    this.friendDataModel = new FriendImageProvider(friendListener,
        null, MapContext.FRIEND_ICON);
  }

  public void start(List friends, ListSelectionCallback callback) {
    this.friends = friends;
    this.callback = callback;
    currentIndex = 0;
    pendingActions = Lists.newArrayList();
    enter();
  }

  @Override
  protected void showView() {
    byte[] serializedIds =
        Config.getInstance().getStorage().readBytes("FRIENDS_INVITE_REJECTED");
    if (serializedIds != null) {
      // Unreadable stored bytes fall back to an empty set, as does no stored value at all.
      try {
        rejectedInvites = LongSet.fromBytes(serializedIds);
      } catch (IOException e) {
        rejectedInvites = new LongSet();
      }
    } else {
      rejectedInvites = new LongSet();
    }
    showCurrentFriend();
    view.show();
  }

  @Override
  protected void hideView() {
    super.hideView();
    pendingActions = null;
    currentIndex = 0;
    // A null set or a failed write is ignored, and the stored ids are left as they were.
    try {
      byte[] serializedIds = rejectedInvites.toBytes();
      Config.getInstance().getStorage().writeBytes("FRIENDS_INVITE_REJECTED", serializedIds);
    } catch (NullPointerException e) {
    } catch (IOException e) {
    }
    rejectedInvites = null;
    callback = null;
    friends = null;
  }

  /**
   * hideView clears these fields, so they are copied to locals before exit and restored before
   * enter shows the view again; the user resumes at the same friend with the choices already made.
   */
  @Override
  public void restart() {
    // Store state across the restart.
    List pendingActions = this.pendingActions;
    ListSelectionCallback callback = this.callback;
    int currentIndex = this.currentIndex;
    List friends = this.friends;

    exit();

    this.pendingActions = pendingActions;
    this.callback = callback;
    this.currentIndex = currentIndex;
    this.friends = friends;
    enter();
  }

  private void showCurrentFriend() {
    Friend currentFriend = (Friend) friends.get(currentIndex);
    String friendName = currentFriend.getName();
    // The arguments are the name, the 1-based position and the total; for example, index 0 of 3
    // friends gives "1" and "3".
    String headline = StringFormat.format(
        Strings.get(354),
        new String[]{friendName, currentIndex + 1 + "", friends.size() + ""});

    // Tells the dialog whether this friend's invite was declined earlier.
    boolean rejectedInvite = rejectedInvites.contains(currentFriend.getId().longValue());
    view = new FriendOptionsDialog(activity, headline, currentFriend, rejectedInvite,
        friendListener, friendDataModel, new FriendInviteListener(this));
  }

  private void refreshCurrentFriend() {
    // The old dialog is dismissed before a new one is built for the current index.
    if (view != null) {
      view.dismiss();
    }
    super.hideView();
    showCurrentFriend();
    view.show();
  }

  /**
   * Choice 0 adds the id to addIds, 1 to whiteLists, 2 to removeIds and 3 to blackLists. Choices 0
   * and 1 also clear the id from rejectedInvites, and choice 2 adds it there. For example, choices
   * 0 and 2 for ids 7 and 9 give addIds {7} and removeIds {9}, mark 9 as rejected, and put both
   * friends in selectedFriends.
   */
  private void submitResults() {
    List selectedFriends = Lists.newArrayList();
    LongSet removeIds = new LongSet();
    LongSet addIds = new LongSet();
    LongSet blackLists = new LongSet(); 
    LongSet whiteLists = new LongSet();

    boolean modified = false;
    int i = 0;
    int m = pendingActions.size();
    while (i < m) {
      FriendAction current = (FriendAction) pendingActions.get(i);
      long id = current.friend.getId().longValue();

      switch(current.choice) {
        case 0:
          addIds.add(id);
          selectedFriends.add(current.friend);
          modified = true;
          rejectedInvites.remove(id);
          break;
        case 1:
          whiteLists.add(id);
          selectedFriends.add(current.friend);
          modified = true;
          rejectedInvites.remove(id);
          break;
        case 2:
          removeIds.add(id);
          selectedFriends.add(current.friend);
          if (!rejectedInvites.contains(id)) {
            rejectedInvites.add(id);
          }
          modified = true;
          break;
        case 3:
          blackLists.add(id);
          selectedFriends.add(current.friend);
          modified = true;
          break;
        default:
          break;
      }
      i++;
    }

    // Any recorded choice from 0 to 3 counts as a change. The rejectedInvites updates made here
    // are saved later, when hideView runs.
    if (modified) {
      FriendInviteTask task = new FriendInviteTask(this,
          addIds, null, null, whiteLists, removeIds, blackLists, null,
          null, callback, selectedFriends);
      TaskDispatcher.getInstance().enqueue(task);
    } else {
      callback.onNoChanges();
    }
    // The friend list is replaced by an empty one and the callback is dropped, so a stale dialog
    // cannot act on the old list.
    friends = Lists.newArrayList();
    currentIndex = 0;
    callback = null;
  }

  /**
   * Appends the action and advances the index. After the last friend it submits and sends event 1
   * to the controller; otherwise it shows the next friend.
   */
  void recordChoice(Friend friend, int option) {
    pendingActions.add(new FriendAction(friend, option));
    currentIndex++;
    if (currentIndex >= friends.size()) {
      submitResults();
      controller.handleEvent(1, (WizardEvent) null);
    } else {
      refreshCurrentFriend();
    }
  }

  /**
   * From the first friend, backing out leaves the wizard. Otherwise it steps back one friend.
   */
  final void goBack() {
    // Stepping back removes the action recorded for the previous friend, keeping the list size
    // equal to currentIndex.
    if (currentIndex > 0) {
      currentIndex--;
      pendingActions.remove(pendingActions.size() - 1);
      refreshCurrentFriend();
    } else {
      controller.handleEvent(1, (WizardEvent) null);
    }
  }
}
