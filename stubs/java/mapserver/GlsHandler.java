// Stand-in for the network-location library's server (GlsClient's endpoint, path /loc/m/api on the
// map server stand-in): decodes the framed, gzipped query with the library's schemas
// (com.google.android.location.proto.ProtoFields) and answers a position computed from the wifi
// access points and cells of stubs/data/location_points.txt: the signal-weighted centre of the
// known access points seen, else the serving cell's place; unknown radios get status 1 (no
// location).
package mapserver;

import com.google.android.location.proto.ProtoFields;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

final class GlsHandler {
  private static final File DATA = new File(MapServer.DATA, "location_points.txt");

  static void register(HttpServer server) {
    server.createContext("/loc/m/api", GlsHandler::serve);
  }

  private static void serve(HttpExchange exchange) throws IOException {
    try {
      byte[] answer = answer(exchange.getRequestBody().readAllBytes());
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    } catch (IOException | RuntimeException e) {
      exchange.sendResponseHeaders(400, -1);
    } finally {
      exchange.close();
    }
  }

  /** One framed request (MultipartRequest) in, one framed reply (MessageReader) out. */
  static byte[] answer(byte[] body) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
    in.readInt();                 // length
    in.readByte();
    in.readShort();               // flags
    in.readShort();               // header version
    String name = in.readUTF();   // g:loc/ql, g:loc/ul, g:loc/dl
    in.readShort();               // code
    in.readUTF();                 // method
    in.readShort();
    in.readUTF();
    in.readUTF();                 // boundary
    in.readByte();
    int length = in.readInt();
    ProtoBuf request = new ProtoBuf(ProtoFields.QUERY);
    if (length > 0) {
      in.readUTF();               // compression: "g"
      byte[] gzipped = new byte[length];
      in.readFully(gzipped);
      request.parse(new GZIPInputStream(new ByteArrayInputStream(gzipped)).readAllBytes());
    }
    ProtoBuf response = new ProtoBuf(ProtoFields.RESPONSE);
    response.setInt(1, 0);
    ProtoBuf header = request.getProtoBuf(1);
    response.setString(3, header != null && header.has(3) ? header.getString(3)
        : "gls" + Integer.toHexString((header == null ? "" : header.getString(2)).hashCode()));
    for (int i = 0; i < request.getCount(4); i++) {
      response.addProtoBuf(4, locate(request.getProtoBuf(4, i)));
    }
    byte[] content = response.toByteArray();

    ByteArrayOutputStream message = new ByteArrayOutputStream();
    DataOutputStream m = new DataOutputStream(message);
    m.writeShort(0);              // type
    m.writeShort(200);            // version: ok
    m.writeUTF(name);
    m.writeInt(content.length);
    m.write(content);
    ByteArrayOutputStream reply = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(reply);
    out.writeShort(2);            // protocol version
    out.writeInt(message.size());
    out.writeShort(0x8100);       // a plain message
    message.writeTo(out);
    return reply.toByteArray();
  }

  /** The position of one query's radios. */
  static ProtoBuf locate(ProtoBuf query) throws IOException {
    double lat = 0;
    double lng = 0;
    double range = 0;
    double weights = 0;
    ProtoBuf cell = query.getProtoBuf(1);
    double[] cellPlace = null;
    ProtoBuf scan = query.getProtoBuf(2);
    for (String line : Files.readAllLines(DATA.toPath(), StandardCharsets.UTF_8)) {
      String[] f = line.trim().split("\\s+");
      if (f[0].equals("wifi") && scan != null) {
        long mac = Long.parseLong(f[1].replace(":", ""), 16);
        for (int i = 0; i < scan.getCount(2); i++) {
          ProtoBuf device = scan.getProtoBuf(2, i);
          if (device.getLong(8) == mac) {
            // Signal power in milliwatts: a stronger access point is nearer.
            double w = Math.pow(10, device.getInt(9) / 10.0);
            lat += w * Double.parseDouble(f[2]);
            lng += w * Double.parseDouble(f[3]);
            range += w * Double.parseDouble(f[4]);
            weights += w;
          }
        }
      } else if (f[0].equals("cell") && cell != null
          && cell.getInt(4) == Integer.parseInt(f[1]) && cell.getInt(3) == Integer.parseInt(f[2])
          && cell.getInt(1) == Integer.parseInt(f[3]) && cell.getInt(2) == Integer.parseInt(f[4])) {
        cellPlace = new double[] {Double.parseDouble(f[5]), Double.parseDouble(f[6]),
            Double.parseDouble(f[7])};
      }
    }
    ProtoBuf reply = new ProtoBuf(ProtoFields.LOCATION_REPLY);
    if (weights == 0 && cellPlace == null) {
      reply.setInt(1, 1);
      return reply;
    }
    if (weights == 0) {
      lat = cellPlace[0];
      lng = cellPlace[1];
      range = cellPlace[2];
    } else {
      lat /= weights;
      lng /= weights;
      range /= weights;
    }
    ProtoBuf point = new ProtoBuf(ProtoFields.LAT_LNG);
    point.setInt(1, (int) Math.round(lat * 1e7));
    point.setInt(2, (int) Math.round(lng * 1e7));
    ProtoBuf position = new ProtoBuf(ProtoFields.LOCATION);
    position.setProtoBuf(1, point);
    position.setInt(3, (int) Math.round(range));
    reply.setInt(1, 0);
    reply.setProtoBuf(2, position);
    return reply;
  }
}
