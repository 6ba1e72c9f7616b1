// Stand-in for the offers library's generated log RPC classes (offersrpc): builds a LogRequest.
package offersrpc;

public class LogRequestBuilder {
  final LogRequest request = new LogRequest();

  public LogRequestBuilder setClientVersion(String clientVersion) {
    request.clientVersion = clientVersion;
    return this;
  }

  public LogRequestBuilder setSessionId(String sessionId) {
    request.sessionId = sessionId;
    return this;
  }

  public LogRequestBuilder setSource(String source) {
    request.source = source;
    return this;
  }

  public LogRequest build() {
    return request;
  }
}
