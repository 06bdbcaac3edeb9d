/*
 * Wraps a single getTopics call as a coroutine block. The constructor captures the
 * ProxyTopicsManager and the request. invoke fetches the delegate through
 * ProxyTopicsManager.getDelegate and returns its answer.
 */
package topics;

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The block ProxyTopicsManager.getTopics runs on the dispatcher: it asks the wrapped manager. The
 * last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class GetTopicsBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
  private final ProxyTopicsManager manager;
  private final GetTopicsRequest request;

  GetTopicsBlock(ProxyTopicsManager manager, GetTopicsRequest request, Object continuation) {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
    // The delegate's result is returned as it is. scope and continuation are never read.
    return ProxyTopicsManager.getDelegate(manager).getTopics(request);
  }
}
