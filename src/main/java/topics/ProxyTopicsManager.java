package topics;

import androidx.privacysandbox.ads.adservices.topics.i_2;

import app.layout.Layout;
import app.result.Result;

import coroutines.ScopeBuilders;

import dispatch.DispatcherHolder;

/**
 * Forwards topic requests to the manager chosen by TopicsManager.create.
 */
final class ProxyTopicsManager extends TopicsManager {
  private final Layout delegate;

  public ProxyTopicsManager(i_2 topicsManager) {
    delegate = topicsManager;
  }

  public static final Layout getDelegate(ProxyTopicsManager manager) {
    return manager.delegate;
  }

  /**
   * Runs the request asynchronously on the shared dispatcher and returns immediately with a future
   * for the result.
   */
  @Override
  public Result getTopics(androidx.privacysandbox.ads.adservices.topics.b_2 request) {
    return Layout.toFuture(ScopeBuilders.startAsync(ScopeBuilders.createScope(DispatcherHolder.dispatcher), new Node(this, request, null)));
  }
}
