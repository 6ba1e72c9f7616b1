// Stand-in for the offers library's generated log RPC classes (offersrpc): one client log event,
// the list of offers shown for a query, which becomes a LogRequest.
package offersrpc;

import java.util.ArrayList;
import java.util.List;

public class ClientLogEvent {
  protected String queryId;
  /** Each offer as {offer id, place id}; either may be null. */
  protected final List<String[]> offers = new ArrayList<String[]>();

  public LogRequestBuilder toRequestBuilder() {
    LogRequestBuilder builder = new LogRequestBuilder();
    builder.request.queryId = queryId;
    builder.request.offers.addAll(offers);
    return builder;
  }
}
