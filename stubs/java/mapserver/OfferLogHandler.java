// Stand-in for the offers library's log server (the "sierra" log service of OfferLogClient, path
// /offers/mrpc/sierra/log on the map server stand-in): decodes each LogRequest with the library's
// RPC classes (offersrpc) and keeps it, with the account that sent it; a request without an
// account is refused (401), as the service needs one.
package mapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import offersrpc.LogRequest;

public final class OfferLogHandler {
  /** The offer logs taken, each with the account that sent it. */
  public static final class Entry {
    public final String account;
    public final LogRequest request;

    Entry(String account, LogRequest request) {
      this.account = account;
      this.request = request;
    }
  }

  private static final List<Entry> taken = Collections.synchronizedList(new ArrayList<Entry>());

  static void register(HttpServer server) {
    server.createContext("/offers/mrpc/sierra/log", OfferLogHandler::serve);
  }

  public static List<Entry> taken() {
    return taken;
  }

  private static void serve(HttpExchange exchange) throws IOException {
    try {
      String account = exchange.getRequestHeaders().getFirst("X-Account");
      if (account == null) {
        exchange.sendResponseHeaders(401, -1);
        return;
      }
      LogRequest request = new LogRequest();
      request.readFrom(new DataInputStream(
          new ByteArrayInputStream(exchange.getRequestBody().readAllBytes())));
      taken.add(new Entry(account, request));
      exchange.sendResponseHeaders(200, -1);
    } catch (IOException | RuntimeException e) {
      exchange.sendResponseHeaders(400, -1);
    } finally {
      exchange.close();
    }
  }
}
