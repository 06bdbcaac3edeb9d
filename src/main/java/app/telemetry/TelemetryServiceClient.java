/*
 * Connection client for the Google Play services telemetry service. It names the service
 * descriptor and start action, requires Play services at a minimum version, turns the bound
 * IBinder into a TelemetryServiceProxy and supplies its options as the connection Bundle.
 * TelemetryRequest reaches the proxy through getService.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import app.features.TelemetryFeatures;
import app.remote.ConnectionListener;
import app.remote.FailureListener;
import app.service.BaseServiceClient;
import app.service.ClientConfig;
import app.service.TelemetryOptions;

public final class TelemetryServiceClient extends BaseServiceClient {
   private final TelemetryOptions config;

   public TelemetryServiceClient(Context context, Looper looper, ClientConfig settings, TelemetryOptions options, ConnectionListener connectionListener, FailureListener failureListener) {
      super(context, looper, 270, settings, connectionListener, failureListener);
      this.config = options;
   }

   @Override
   protected final String getServiceDescriptor() {
      return "com.google.android.gms.common.internal.service.IClientTelemetryService";
   }

   @Override
   protected final String getStartAction() {
      return "com.google.android.gms.common.telemetry.service.START";
   }

   @Override
   protected final boolean requiresGooglePlayServices() {
      return true;
   }

   @Override
   public final int getMinApkVersion() {
      return 203400000;
   }

   @Override
   protected final IInterface asInterface(IBinder binder) {
      TelemetryServiceProxy proxy;
      // A null binder gives a null proxy.
      if (binder == null) {
         proxy = null;
      } else {
         // queryLocalInterface yields a local object when the service lives in this process;
         // otherwise a new proxy wraps the binder. The descriptor must match getServiceDescriptor.
         IInterface local = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         if (local instanceof TelemetryServiceProxy) {
            proxy = (TelemetryServiceProxy)local;
         } else {
            proxy = new TelemetryServiceProxy(binder);
         }
      }

      return proxy;
   }

   @Override
   public final Feature[] getRequiredFeatures() {
      return TelemetryFeatures.ALL;
   }

   @Override
   protected final Bundle buildArguments() {
      return this.config.toBundle();
   }
}
