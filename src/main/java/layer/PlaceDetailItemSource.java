package layer;

import com.google.googlenav.FriendDataSource;
import com.google.googlenav.FriendRecord;

/**
 * A layer whose places can be expanded and collapsed in their page (hasExpansionState): the
 * place's position among the layer's items, and the items.
 */
public interface PlaceDetailItemSource {
  int getPosition(FriendRecord place);

  FriendDataSource getItems();
}
