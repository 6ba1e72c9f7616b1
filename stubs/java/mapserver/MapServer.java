// Stand-in for the map server: a small HTTP server on this machine that answers the app's batched
// requests (see AsyncTasks.TaskDispatcher for the framing). Each request type has a handler that
// decodes the request with the app's own schemas and computes its answer; data comes from small
// files beside this one. Run it with `mvn -q compile exec:java -Dexec.mainClass=mapserver.MapServer`.
package mapserver;

import com.google.googlenav.StringsFetchRequest;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoUtil;
import com.google.wireless.googlenav.proto.j2me.LayerProtos;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import R.ParametersRequest;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class MapServer {
  /** Answers one request: reads it from in and writes its answer to out. */
  public interface Handler {
    void answer(DataInputStream in, DataOutputStream out) throws IOException;
  }

  /** The data files that answers are computed from: the system property mapserver.data. */
  static final File DATA = new File(System.getProperty("mapserver.data", "stubs/data"));

  /** Texts are numbered below this; the app's highest text number is 1564. */
  static final int STRING_COUNT = 1600;

  private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
  private HttpServer server;

  public MapServer() {
    handlers.put(StringsFetchRequest.TYPE, MapServer::answerStrings);
    handlers.put(ParametersRequest.TYPE, new ClientParametersHandler());
    FriendsHandler.register(handlers);
    HistoryHandler.register(handlers, () -> "http://127.0.0.1:" + server.getAddress().getPort());
    LocationHandler.register(handlers);
    RouteHandler.register(handlers);
    ElevationHandler.register(handlers);
    SearchHandler.register(handlers);
    PlaceLookupHandler.register(handlers);
    RegistrationHandler.register(handlers);
    ItemsHandler.register(handlers);
    PhotoUploadHandler.register(handlers);
    LinksHandler.register(handlers);
    PlaceListHandler.register(handlers);
    CheckinHandler.register(handlers);
    ActivityReportHandler.register(handlers);
    EventLogHandler.register(handlers);
    handlers.put(com.google.android.maps.dalrorio.vector.VectorTiles.TYPE, TileHandler.create());
    // The navigation layers' state (type 57, dalrorio.app.LayerStateTask): result code 0 and the
    // layers the stand-in has data for, which are none.
    handlers.put(57, (in, out) -> {
      ProtoUtil.readProto(LayerProtos.LAYER_REQUEST, in);
      ProtoBuf state = new ProtoBuf(LayerProtos.LAYER_RESPONSE);
      state.setInt(1, 0);
      ProtoUtil.writeTo(out, state);
    });
  }

  /** Starts listening on 127.0.0.1 at the given port (0 for any free one); returns the app's URL. */
  public String start(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::serve);
    server.createContext("/staticmap", HistoryHandler::serveStaticMap);
    GlsHandler.register(server);
    OfferLogHandler.register(server);
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile";
  }

  public void stop() {
    server.stop(0);
  }

  private void serve(HttpExchange exchange) throws IOException {
    try {
      byte[] answer = answerBatch(exchange.getRequestBody().readAllBytes());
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

  /** Each request: its type, its length and its bytes; each answer the same. */
  byte[] answerBatch(byte[] body) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
    ByteArrayOutputStream answers = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(answers);
    while (in.available() > 0) {
      int type = in.readInt();
      byte[] request = new byte[in.readInt()];
      in.readFully(request);
      Handler handler = handlers.get(type);
      if (handler == null) {
        throw new IOException("no handler for request type " + type);
      }
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      handler.answer(new DataInputStream(new ByteArrayInputStream(request)), new DataOutputStream(answer));
      out.writeInt(type);
      out.writeInt(answer.size());
      answer.writeTo(out);
    }
    return answers.toByteArray();
  }

  /** A strings block: each text is a placeholder that shows its number, as "[12]". */
  private static void answerStrings(DataInputStream in, DataOutputStream out) throws IOException {
    in.readUTF();
    ByteArrayOutputStream block = new ByteArrayOutputStream();
    DataOutputStream strings = new DataOutputStream(block);
    strings.writeInt(STRING_COUNT);
    for (int i = 0; i < STRING_COUNT; i++) {
      strings.writeUTF("[" + i + "]");
    }
    out.writeInt(block.size());
    block.writeTo(out);
  }

  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8471;
    System.out.println("map server stand-in at " + new MapServer().start(port));
  }
}
