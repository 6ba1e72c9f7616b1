// Stand-in for the circles library's AudienceView (the people chips of a post's audience): a line
// with the audience members' names.
package com.google.android.apps.circles.people;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class AudienceView extends TextView {
  public AudienceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAudience(List audience) {
    StringBuilder names = new StringBuilder();
    for (Object member : audience) {
      if (names.length() > 0) {
        names.append(", ");
      }
      names.append(member instanceof com.google.googlenav.friend.FriendRecord
          ? ((com.google.googlenav.friend.FriendRecord) member).getName() : String.valueOf(member));
    }
    setText(names);
  }
}
