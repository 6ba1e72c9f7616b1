// Stand-in for the offers library's generated log RPC stub (offersrpc, over the commerce RPC
// library): posts a LogRequest to the stub's URL off the calling thread, with the account's name
// as its credentials (header X-Account); a service that needs an account fails without one.
package offersrpc;

import com.google.commerce.wireless.topiary.RequestOptions;
import com.google.commerce.wireless.topiary.RpcCallback;
import com.google.commerce.wireless.topiary.StubOptions;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LogServiceStub {
  private final StubOptions options;

  private LogServiceStub(StubOptions options) {
    this.options = options;
  }

  public static LogServiceStub create(StubOptions options) {
    return new LogServiceStub(options);
  }

  public void log(final RequestOptions requestOptions, final LogRequest request,
      final RpcCallback callback) {
    Thread call = new Thread("LogServiceStub") {
      @Override
      public void run() {
        LogResponse response = send(requestOptions, request);
        if (response != null) {
          callback.onSuccess(response);
        } else {
          callback.onFailure();
        }
      }
    };
    call.start();
  }

  private LogResponse send(RequestOptions requestOptions, LogRequest request) {
    if (options.isAuthRequired() && requestOptions.getAccount() == null) {
      return null;
    }
    try {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      request.writeTo(new DataOutputStream(body));
      HttpURLConnection connection =
          (HttpURLConnection) new URL(options.getUrl() + "/" + options.getServiceName() + "/log")
              .openConnection();
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      if (requestOptions.getAccount() != null) {
        connection.setRequestProperty("X-Account", requestOptions.getAccount().name);
      }
      try (OutputStream out = connection.getOutputStream()) {
        body.writeTo(out);
      }
      if (connection.getResponseCode() != 200) {
        return null;
      }
      LogResponse response = new LogResponse();
      response.readFrom(new DataInputStream(connection.getInputStream()));
      return response;
    } catch (IOException e) {
      return null;
    }
  }
}
