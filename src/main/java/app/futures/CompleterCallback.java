/*
 * Settles a Completer when a Deferred finishes: a null cause sets the Deferred's value, a
 * CancellationException cancels, and any other Throwable becomes the failure.
 */
package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Deferred;

final class CompleterCallback extends Lambda implements Function1 {
   final CallbackToFutureAdapter.Completer completer;
   final Deferred source;

   CompleterCallback(CallbackToFutureAdapter.Completer completer, Deferred source) {
      super(1);
      this.completer = completer;
      this.source = source;
   }

   @Override
   public final Object invoke(Object result) {
      Throwable error = (Throwable) result;
      if (error != null) {
         if (error instanceof CancellationException) {
            this.completer.setCancelled();
         } else {
            this.completer.setException(error);
         }
      } else {
         // getCompleted is read only here, after completion, when the value is available.
         this.completer.set(this.source.getCompleted());
      }

      return Unit.INSTANCE;
   }
}
