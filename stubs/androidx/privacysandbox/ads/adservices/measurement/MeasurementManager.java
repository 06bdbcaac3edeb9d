/*
 * Stand-in for the privacy-sandbox library's measurement manager (that library and the device's ad
 * services are not brought in here). With no measurement service, measurement is off (status 0)
 * and registrations go nowhere.
 */
package androidx.privacysandbox.ads.adservices.measurement;

import android.content.Context;
import android.net.Uri;
import android.view.InputEvent;

import adservices.AdServicesVersion;

public class MeasurementManager {

    /** A manager from ad services version 5 on, else null. */
    public static MeasurementManager obtain(Context context) {
        return AdServicesVersion.get() >= 5 ? new MeasurementManager() : null;
    }

    /** 0: measurement is off. */
    public int getMeasurementApiStatus() {
        return 0;
    }

    public void registerSource(Uri attributionSource, InputEvent inputEvent) {
    }

    public void registerTrigger(Uri trigger) {
    }

    /**
     * Deletes nothing, unlike the library, which removes the matching registrations from the
     * device's measurement service.
     */
    public void deleteRegistrations(DeletionRequest deletionRequest) {
    }

    public void registerWebSource(WebSourceRegistrationRequest request) {
    }

    public void registerWebTrigger(WebTriggerRegistrationRequest request) {
    }
}
