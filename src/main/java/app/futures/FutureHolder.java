package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;

public final class FutureHolder {
   public final Deferred future;
   public final Object value;

   public FutureHolder(Deferred future, Object value) {
      this.future = future;
      this.value = value;
   }
   
   /**
    * Returns value at once. The completer is settled later, when the job runs the callback on
    * completion.
    */
   public final Object awaitResult(CallbackToFutureAdapter.Completer completer) {
      Deferred source = this.future;
      CompleterCallback callback = new CompleterCallback(completer, source);
      source.invokeOnCompletion(false, true, callback);
      return this.value;
   }
}
