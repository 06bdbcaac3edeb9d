/*
 * Builds the telemetry service client for the Api descriptor, casting the options holder to
 * TelemetryOptions, so any other options type throws ClassCastException; looper and listeners pass
 * through unchanged.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import app.api.ApiClient;
import app.api.ApiOptions;
import app.remote.ConnectionListener;
import app.remote.FailureListener;
import app.service.ClientConfig;
import app.service.TelemetryOptions;

final class TelemetryClientBuilder extends Api.AbstractClientBuilder {
   @Override
   public final ApiClient buildClient(Context context, Looper looper, ClientConfig settings, ApiOptions holder, ConnectionListener connectionListener, FailureListener failureListener) {
      TelemetryOptions options = (TelemetryOptions)holder;
      return new TelemetryServiceClient(context, looper, settings, options, connectionListener, failureListener);
   }
}
