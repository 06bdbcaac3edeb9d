/*
 * Bridges a Kotlin Deferred to a Guava ListenableFuture: getFuture calls attachCompleter with the
 * Completer that settles the returned future.
 */
package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import kotlinx.coroutines.Deferred;

public final class FutureAdapter {
   private FutureAdapter() {
   }

   /**
    * A future that completes with the job's value, fails with its failure, or is cancelled when
    * the job is.
    */
   public static ListenableFuture toFuture(Deferred job) {
      return CallbackToFutureAdapter.getFuture(new FutureHolder(job, "FutureAdapter.toFuture")::attachCompleter);
   }
}
