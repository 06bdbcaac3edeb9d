package topics;

import androidx.privacysandbox.ads.adservices.topics.b_2;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The block ProxyTopicsManager.getTopics runs on the dispatcher: it asks the wrapped manager. The
 * last constructor argument (a continuation, null here) is not kept: the block runs in one call.
 */
final class GetTopicsBlock implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
  private final ProxyTopicsManager manager;
  private final b_2 request;

  GetTopicsBlock(ProxyTopicsManager manager, b_2 request, Object continuation) {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
    return ProxyTopicsManager.getDelegate(manager).getTopics(request);
  }
}
