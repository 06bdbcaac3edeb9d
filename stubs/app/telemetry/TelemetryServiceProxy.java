/*
 * Stand-in for the binder proxy of Google Play services' telemetry service (Play services is not
 * rebuilt here): sends each record to the bound service as a one-way call.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryServiceProxy implements IInterface {
    private final IBinder remote;

    public TelemetryServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Writes the interface token and data, and sends them as the first call, one-way. */
    public void sendTelemetry(TelemetryData data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.google.android.gms.common.internal.service.IClientTelemetryService");
            data.writeToParcel(parcel, 0);
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // Play services' proxy lets the RemoteException out of the call instead.
            throw new IllegalStateException(e);
        } finally {
            parcel.recycle();
        }
    }
}
