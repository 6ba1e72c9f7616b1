/*
 * Keeps profile items as store 1, with each profile body in field 1 of the item buffer, turned
 * into ItemDetails on parse and written back on write. Merging copies into the existing body only
 * the fields the incoming body has, so absent fields keep their old values. A present repeated
 * field 7 replaces the whole old list rather than appending to it.
 */
package app.items;

import com.google.googlenav.common.io.protocol.ProtoBuf;

public class ProfileStore extends AbstractItemStore {

  static ProtoBuf getProfileBody(ProtoBuf itemBuf) {
    return itemBuf.getProtoBuf(1);
  }

  ProfileStore(TaxonomyItemStore ras, StarDetailsCache cache) {
    super(ras, cache, 1,
          true /*fetch details*/,
          new ProfileFilter());
  }

  @Override
  protected void writeItem(PendingState item, ProtoBuf itemBuf) {
    writeProfile((ItemDetails) item, itemBuf);
  }

  @Override
  protected PendingState parseItem(ProtoBuf itemBuf) {
    return parseProfile(itemBuf);
  }

  protected ItemDetails parseProfile(ProtoBuf itemBuf) {
    return new ItemDetails(getProfileBody(itemBuf));
  }

  protected void writeProfile(ItemDetails item, ProtoBuf itemBuf) {
    itemBuf.setProtoBuf(1, item.toProto());
  }

  @Override
  protected void mergeProto(ProtoBuf dst, ProtoBuf src) {
    ProtoBuf profile = getProfileBody(dst);
    ProtoBuf newProfile = getProfileBody(src);
    if (newProfile.has(2)) {
      profile.setBool(2,
                      newProfile.getBool(2));
    }
    if (newProfile.has(3)) {
      profile.setString(3,
                        newProfile.getString(3));
    }
    if (newProfile.has(4)) {
      profile.setString(4,
                        newProfile.getString(4));
    }
    if (newProfile.has(5)) {
      profile.setProtoBuf(5,
                          newProfile.getProtoBuf(5));
    }
    if (newProfile.has(7)) {
      // Replace all repeated entries with the new ones
      int nBadges = profile.getCount(7);
      // Removes from the highest index down so the indices still to be removed stay valid; with
      // three entries it removes index 2, then 1, then 0.
      while (nBadges > 0) {
        nBadges--;
        profile.remove(7, nBadges);
      }
      nBadges = newProfile.getCount(7);
      for (int i = 0; i < nBadges; i++) {
        profile.addProtoBuf(7, 
                        newProfile.getProtoBuf(7, i));
      }
    }
  }
}
