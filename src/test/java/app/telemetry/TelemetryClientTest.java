/*
 * Checks TelemetryClient.sendTelemetry over Robolectric's service binding. A Binder bound
 * in-process receives the transaction, and an unbindable action fails the returned task. The bound
 * case needs the main looper idled before the task completes. The unbindable case has already
 * failed when sendTelemetry returns.
 */
package app.telemetry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import app.api.UnavailableException;
import app.tasks.PendingTask;

import com.google.android.gms.common.internal.TelemetryData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendTelemetryReachesTheBoundService() {
        final int[] received = new int[2];
        // enforceInterface throws unless the client wrote the matching descriptor first. The
        // Binder then records the transaction code and the int that follows it.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
                received[0] = code;
                received[1] = data.readInt();
                return true;
            }
        };
        // Makes bindService hand this Binder back for that component, so the client's call reaches
        // it without another process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.google.android.gms", "Telemetry"), service);
        PendingTask task = new TelemetryClient(app).sendTelemetry(new TelemetryData(7));
        shadowOf(getMainLooper()).idle();
        assertTrue(task.isComplete());
        assertNull(task.getException());
        // The call arrives as code FIRST_CALL_TRANSACTION with payload 7, the value given to
        // TelemetryData.
        assertArrayEquals(new int[] {IBinder.FIRST_CALL_TRANSACTION, 7}, received);
    }

    @Test
    public void sendTelemetryFailsAsUnavailableWhenTheServiceCannotBeBound() {
        // Declaring the action unbindable makes bindService return false. The task is already
        // failed with an UnavailableException whose status code is 16.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.common.telemetry.service.START");
        PendingTask task = new TelemetryClient(app).sendTelemetry(new TelemetryData(7));
        assertTrue(task.getException() instanceof UnavailableException);
        assertEquals(16, ((UnavailableException) task.getException()).getStatusCode());
    }
}
