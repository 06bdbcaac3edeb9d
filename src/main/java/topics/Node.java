package topics;

import androidx.privacysandbox.ads.adservices.topics.b_2;

import java.util.concurrent.Callable;

/**
 * The block ProxyTopicsManager.getTopics runs on the dispatcher: it asks the wrapped manager. The
 * last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class Node implements Callable<Object> {
  private final ProxyTopicsManager manager;
  private final b_2 request;

  Node(ProxyTopicsManager manager, b_2 request, Object continuation) {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public Object call() {
    return ProxyTopicsManager.getDelegate(manager).getTopics(request);
  }
}
