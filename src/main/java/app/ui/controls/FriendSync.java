package app.ui.controls;

/** Told when a load of the friends has come in (on the thread that loaded them). */
interface FriendSync {
  void onComplete();
}
