/*
 * Adapts an androidx Topics manager to this package's TopicsManager by running each topics request
 * as a coroutine and exposing its outcome as a Guava ListenableFuture.
 */
package topics;

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest;

import app.futures.FutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

final class ProxyTopicsManager extends TopicsManager {
  private final androidx.privacysandbox.ads.adservices.topics.TopicsManager delegate;

  public ProxyTopicsManager(androidx.privacysandbox.ads.adservices.topics.TopicsManager topicsManager) {
    delegate = topicsManager;
  }

  public static final androidx.privacysandbox.ads.adservices.topics.TopicsManager getDelegate(ProxyTopicsManager manager) {
    return manager.delegate;
  }

  /**
   * Each call builds a new scope on Dispatchers.Default and starts GetTopicsBlock at once with
   * CoroutineStart.DEFAULT. FutureAdapter.toFuture turns the resulting Deferred into the future
   * the caller receives.
   */
  @Override
  public ListenableFuture getTopics(GetTopicsRequest request) {
    return FutureAdapter.toFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetTopicsBlock(this, request, null)));
  }
}
