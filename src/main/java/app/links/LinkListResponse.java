/*
 * Requests a link list and splits the answer into primary and secondary links for a listener.
 * writeTo sends a REQUEST proto, and readFrom parses the RESPONSE, filling both arrays only when
 * the response type is 0. onDataReady then reports the links if both arrays are set, and failure
 * otherwise. onFinished reposts the base completion handling to the main looper.
 */
package app.links;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.LinkListProtoTypes;

import com.google.googlenav.AsyncTasks.BaseRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Request for a list of links, split into primary and secondary links.
 */
public class LinkListResponse extends BaseRequest {

  private LinkItem[] primaryLinks;
  private LinkItem[] secondaryLinks;
  /**
   * Read from response field 1. Types 2 and 3 are exposed through hasStatusTwo and hasStatusThree,
   * and any nonzero type leaves both arrays null.
   */
  private int responseType = 0;

  private LinkListListener listener = null;

  /** The request type of the link list. */
  public static final int TYPE = 144;

  @Override
  public int getRequestType() {
    return TYPE;
  }

  /** The answer is handled on the main thread, where the listener shows the links. */
  @Override
  public void onFinished() {
    // The base handling runs later on the main thread, not synchronously inside this call.
    new android.os.Handler(android.os.Looper.getMainLooper()).post(super::onFinished);
  }

  @Override
  public int getPriority() {
    return 60;
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public void writeTo(DataOutput dataOutput) throws IOException {
    ProtoBuf request = new ProtoBuf(LinkListProtoTypes.REQUEST);
    request.setInt(1, 0);
    request.outputWithSizeTo((OutputStream) dataOutput);
  }

  @Override
  public boolean readFrom(DataInput dataInput) throws IOException {
    ProtoBuf response = ProtoUtil.readProto(LinkListProtoTypes.RESPONSE, dataInput);
    // Resetting here makes a reused request with a nonzero type report failure instead of stale
    // links.
    primaryLinks = null;
    secondaryLinks = null;
    responseType = response.getInt(1);
    if (responseType == 0) {
      List<LinkItem> primary = new ArrayList<LinkItem>();
      List<LinkItem> secondary = new ArrayList<LinkItem>();
      int numLinks = response.getCount(4);
      for (int i = 0; i < numLinks; i++) {
        LinkItem item = new LinkItem(response.getProtoBuf(4, i));
        if (item.isPrimary()) {
          primary.add(item);
        } else if (item.isSecondary()) {
          secondary.add(item);
        }
      }
      primaryLinks = primary.toArray(new LinkItem[primary.size()]);
      secondaryLinks = secondary.toArray(new LinkItem[secondary.size()]);
    }
    // Returns true for every response type; failure is signalled only through null arrays.
    return true;
  }

  @Override
  public void onDataReady() {
    // With no listener set, the parsed links are not delivered anywhere.
    if (listener != null) {
      if (primaryLinks != null && secondaryLinks != null) {
        listener.onLinksLoaded(primaryLinks, secondaryLinks);
      } else {
        listener.onLinksFailed();
      }
    }
  }

  public void setListener(LinkListListener listener) {
    this.listener = listener;
  }

  public boolean hasStatusTwo() {
    return responseType == 2;
  }

  public boolean hasStatusThree() {
    return responseType == 3;
  }
}
