package app.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;

public final class FutureHolder {
   public final Deferred job;
   public final Object tag;

   public FutureHolder(Deferred job, Object tag) {
      this.job = job;
      this.tag = tag;
   }
   
   /**
    * Returns tag at once. The completer is settled later, when the job runs the callback on
    * completion.
    */
   public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
      Deferred source = this.job;
      CompleterCallback callback = new CompleterCallback(completer, source);
      source.invokeOnCompletion(false, true, callback);
      return this.tag;
   }
}
