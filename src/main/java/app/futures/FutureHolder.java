package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.jobs.JobBase;
import app.jobs.PendingValue;

public final class FutureHolder {
   public final PendingValue future;
   public final Object value;

   public FutureHolder(PendingValue future, Object value) {
      this.future = future;
      this.value = value;
   }
   
   /**
    * Returns value at once. The completer is settled later, when the job runs the callback on
    * completion.
    */
   public final Object awaitResult(CallbackToFutureAdapter.Completer completer) {
      PendingValue source = this.future;
      CompleterCallback callback = new CompleterCallback(completer, source);
      ((JobBase) source).addCompletionHandler(false, true, callback);
      return this.value;
   }
}
