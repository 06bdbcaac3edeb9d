/*
 * Sends TelemetryData to the Google Play services telemetry API through a shared Api descriptor,
 * built once in the static block from TelemetryClientBuilder and a ClientCore key. sendTelemetry
 * wraps the data in a request of type 0, attaches it to a remote call tagged with the telemetry
 * feature and returns the submitted task.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.TelemetryData;

import app.api.ApiSettings;
import app.api.ClientBase;
import app.api.ClientCore;
import app.features.TelemetryFeatures;
import app.remote.RemoteCallBuilder;
import app.remote.RemoteCallFactory;
import app.service.TelemetryOptions;
import app.tasks.PendingTask;

public final class TelemetryClient extends ClientBase {
   private static final Api clientApi;

   static {
      ClientCore clientKey = new ClientCore();
      TelemetryClientBuilder builder = new TelemetryClientBuilder();
      clientApi = new Api("ClientTelemetry.API", builder, clientKey);
   }

   public TelemetryClient(Context context) {
      super(context, clientApi, TelemetryOptions.DEFAULT, ApiSettings.DEFAULT);
   }

   public final PendingTask sendTelemetry(TelemetryData data) {
      RemoteCallBuilder callBuilder = RemoteCallFactory.builder();
      callBuilder.setFeatures(TelemetryFeatures.TELEMETRY);
      callBuilder.prepare();
      // Type 0 keeps toString on the default form.
      TelemetryRequest request = new TelemetryRequest(0, data);
      callBuilder.setCall(request);
      return this.submit(callBuilder.build());
   }
}
