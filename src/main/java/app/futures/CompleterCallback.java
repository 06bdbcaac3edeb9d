package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.common.NoResult;
import app.function.ResultListener;
import app.jobs.PendingValue;
import app.lambda.LambdaBase;

import java.util.concurrent.CancellationException;

final class CompleterCallback extends LambdaBase implements ResultListener {
   final CallbackToFutureAdapter.Completer completer;
   final PendingValue source;

   CompleterCallback(CallbackToFutureAdapter.Completer complete, PendingValue source) {
      super(1);
      this.completer = complete;
      this.source = source;
   }

   @Override
   public final Object onResult(Object result) {
      // The argument is the job's failure cause, or null on success.
      Throwable error = (Throwable) result;
      if (error != null) {
         // Cancellation is reported as a cancelled future rather than as a failure.
         if (error instanceof CancellationException) {
            this.completer.setCancelled();
         } else {
            this.completer.setException(error);
         }
      } else {
         // On success the value is read from the job that just completed.
         this.completer.set(this.source.getCompletedValue());
      }

      return NoResult.INSTANCE;
   }
}
