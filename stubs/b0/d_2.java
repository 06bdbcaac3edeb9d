/*
 * Stand-in for the privacy-sandbox library's measurement manager (that library and the device's ad
 * services are not brought in here). With no measurement service, measurement is off (status 0)
 * and registrations go nowhere.
 */
package b0;

import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import adservices.AdServicesVersion;

public class d_2 {

    /** A manager from ad services version 5 on, else null. */
    public static d_2 b(Context context) {
        return AdServicesVersion.get() >= 5 ? new d_2() : null;
    }

    /** 0: measurement is off. */
    public int getMeasurementApiStatus() {
        return 0;
    }

    public void registerSource(Uri attributionSource, InputEvent inputEvent) {
    }

    public void registerTrigger(Uri trigger) {
    }

    public void deleteRegistrations(a_2 deletionRequest) {
    }

    public void registerWebSource(e_2 request) {
    }

    public void registerWebTrigger(f_2 request) {
    }
}
