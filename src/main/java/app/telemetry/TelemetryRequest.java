/*
 * A remote call carrying a payload and a type; execute sends the payload as TelemetryData through
 * the connected telemetry service.
 */
package app.telemetry;

import app.api.ApiClient;
import app.remote.RemoteCall;
import app.tasks.ResultSink;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryRequest implements RemoteCall {
   public final Object payload;
   public final int requestType;

   public TelemetryRequest(int requestType, Object payload) {
      this.requestType = requestType;
      this.payload = payload;
   }

   @Override
   public final void execute(ApiClient client, ResultSink result) {
      ((TelemetryServiceProxy)((TelemetryServiceClient)client).getService()).sendTelemetry((TelemetryData)this.payload);
      // The result is set to null only after the send returns; an exception from the send skips
      // it.
      result.setResult(null);
   }

   @Override
   public final String toString() {
      String text;
      if (this.requestType != 1) {
         text = super.toString();
      } else {
         // Type 1 treats the payload as a String.
         text = "<" + (String) this.payload + ">";
      }

      return text;
   }
}
