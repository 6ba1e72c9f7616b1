// Stand-in for the map server's photo upload (com.google.googlenav.PhotoUploadRequest, type 143):
// takes the photos of a signed-in user when each one is a readable image whose longer side is at
// most 1024 pixels, and gives each an id; keeps what it took so that its uploads can be seen.
package mapserver;

import com.google.googlenav.PhotoUploadRequest;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class PhotoUploadHandler implements MapServer.Handler {
  /** The longest side of a photo the server takes. */
  static final int MAX_SIDE = 1024;

  /** Each photo taken, as "user|place title|width x height". */
  private static final List<String> taken = Collections.synchronizedList(new ArrayList<String>());

  static void register(Map<Integer, MapServer.Handler> handlers) {
    handlers.put(PhotoUploadRequest.TYPE, new PhotoUploadHandler());
  }

  /** The photos taken so far, as "user|place title|width x height". */
  public static List<String> taken() {
    return new ArrayList<String>(taken);
  }

  @Override
  public void answer(DataInputStream in, DataOutputStream out) throws IOException {
    byte[] data = new byte[in.readInt()];
    in.readFully(data);
    ProtoBuf request = new ProtoBuf(PhotoUploadRequest.UPLOAD).parse(data);
    int status = 0;
    List<String> sizes = new ArrayList<String>();
    if (!request.has(5)) {
      status = 2;
    } else if (request.getCount(6) == 0) {
      status = 1;
    }
    for (int i = 0; status == 0 && i < request.getCount(6); i++) {
      BufferedImage image = ImageIO.read(new ByteArrayInputStream(request.getBytes(6, i)));
      if (image == null) {
        status = 1;
      } else if (Math.max(image.getWidth(), image.getHeight()) > MAX_SIDE) {
        status = 3;
      } else {
        sizes.add(image.getWidth() + "x" + image.getHeight());
      }
    }
    ProtoBuf answer = new ProtoBuf(PhotoUploadRequest.ANSWER);
    answer.setInt(1, status);
    if (status == 0) {
      for (String size : sizes) {
        String title = request.has(3) ? request.getString(3) : "";
        taken.add(request.getString(5) + "|" + title + "|" + size);
        answer.addString(2, "photo" + taken.size());
      }
    }
    answer.outputWithSizeTo(out);
  }
}
